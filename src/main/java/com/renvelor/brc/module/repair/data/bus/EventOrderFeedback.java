/*
 * Event that wraps one RepairOrder, which RepairFeedbackActivity posts on the EventBus after its
 * feedback is saved.
 */
package com.renvelor.brc.module.repair.data.bus;

import com.renvelor.brc.module.repair.data.RepairOrder;

public class EventOrderFeedback {
    private RepairOrder mRepairOrder;

    public EventOrderFeedback(RepairOrder repairOrder) {
        mRepairOrder = repairOrder;
    }
}
