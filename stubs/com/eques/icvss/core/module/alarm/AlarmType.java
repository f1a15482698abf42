// Stand-in for com.eques.icvss.core.module.alarm.AlarmType of the Eques ICVSS door-peephole SDK (not served here).
// The codes only tell the kinds apart; no alarm list arrives here to carry server codes.
package com.eques.icvss.core.module.alarm;

public enum AlarmType {
    PIR_IMAGE(0), PIR_ZIP(1), PIR_VIDEO(2);

    public final int code;

    AlarmType(int code) {
        this.code = code;
    }
}
