// Stand-in for com.eques.icvss.core.iface.ICVSSRoleType of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.core.iface;

public enum ICVSSRoleType {
    CLIENT, DEVICE
}
