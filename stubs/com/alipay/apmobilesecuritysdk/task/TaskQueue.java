// Stand-in for the Alipay security SDK task queue (com.alipay.apmobilesecuritysdk.task.TaskQueue), not served;
// only the part that the project's QueueWorker uses.
package com.alipay.apmobilesecuritysdk.task;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    final List<Runnable> tasks = new ArrayList<>();

    /** Called when a worker has left the queue; no other state is kept. */
    static void onWorkerFinished(TaskQueue queue) {
    }
}
