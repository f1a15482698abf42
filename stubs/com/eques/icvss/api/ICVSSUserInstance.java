// Stand-in for com.eques.icvss.api.ICVSSUserInstance of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.api;

public interface ICVSSUserInstance {
}
