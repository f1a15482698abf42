// Stand-in for com.eques.icvss.core.module.alarm.AlarmType of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.core.module.alarm;

public enum AlarmType {
}
