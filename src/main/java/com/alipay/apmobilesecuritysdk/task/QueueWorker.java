/*
 * Drains a TaskQueue's task list on the calling thread, running tasks head-first until the list is
 * empty, then reports to the queue that this worker has finished.
 */
package com.alipay.apmobilesecuritysdk.task;

import android.os.Process;

/**
 * <p/>
 * 一个worker，轮询tasks，获取任务并执行，直至tasks中没有任务
 *
 */
public final class QueueWorker implements Runnable {
    final TaskQueue queue;

    QueueWorker(TaskQueue taskQueue) {
        this.queue = taskQueue;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            // 轮询任务队列
            while (!queue.tasks.isEmpty()) {
                // Reads the head and then removes it, so tasks run in insertion order; null
                // entries are dropped without running.
                Runnable runnable = queue.tasks.get(0);
                queue.tasks.remove(0);
                if (runnable == null) {
                    continue;
                }

                runnable.run();
            }

        } catch (Exception e) {

        } finally {
            // 通知队列该worker已结束
            TaskQueue.onWorkerFinished(queue);
        }
    }
}
