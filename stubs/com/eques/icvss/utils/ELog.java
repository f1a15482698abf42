// Stand-in for com.eques.icvss.utils.ELog of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.utils;

public class ELog {
}
