/*
 * An unbounded thread-safe FIFO: addData never blocks or drops frames, RemoveData never waits, and
 * ClearAll discards whatever is still queued.
 */
package com.peldelia.activity.ipc.utils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue of audio frames between the camera callback (adds) and the AudioPlayer thread (takes).
 */
public class CustomBuffer {
    private final LinkedBlockingQueue<CustomBufferData> queue = new LinkedBlockingQueue<>();

    public void addData(CustomBufferData data) {
        // offer on an unbounded queue always succeeds; a null frame throws NullPointerException.
        queue.offer(data);
    }

    /** The oldest frame, or null when none is queued. */
    public CustomBufferData RemoveData() {
        return queue.poll();
    }

    public void ClearAll() {
        queue.clear();
    }
}
