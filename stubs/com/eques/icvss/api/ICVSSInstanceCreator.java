// Stand-in for com.eques.icvss.api.ICVSSInstanceCreator of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.api;

public class ICVSSInstanceCreator {
}
