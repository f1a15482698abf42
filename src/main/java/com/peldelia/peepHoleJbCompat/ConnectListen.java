/*
 * Callback pair that reports whether a connection attempt succeeded or failed, with its cause.
 */
package com.peldelia.peepHoleJbCompat;

public interface ConnectListen {
    void connectSuccess();

    void connectFailed(Throwable cause);
}
