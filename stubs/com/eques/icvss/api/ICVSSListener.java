// Stand-in for com.eques.icvss.api.ICVSSListener of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.api;

public interface ICVSSListener {
}
