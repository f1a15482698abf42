/*
 * Starts one worker thread that opens a streaming AudioTrack and keeps pulling frames from the
 * shared CustomBuffer until stopped. AudioPlayStart and AudioPlayStop are synchronized, and the
 * volatile playing flag links them to the worker, so a second start while playing does nothing.
 */
package com.peldelia.activity.ipc.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the camera's audio (8 kHz mono 16-bit PCM) taken from a CustomBuffer on its own thread.
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 8000;
    private final CustomBuffer buffer;
    /**
     * Volatile so the worker loop sees a false written by AudioPlayStop from another thread.
     */
    private volatile boolean playing;
    private Thread thread;

    public AudioPlayer(CustomBuffer buffer) {
        this.buffer = buffer;
    }

    public boolean isAudioPlaying() {
        return playing;
    }

    public synchronized void AudioPlayStart() {
        if (playing) {
            return;
        }
        playing = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The track buffer is the platform minimum but never under 2048 bytes; for
                // example, a minimum of 1280 becomes 2048.
                int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048), AudioTrack.MODE_STREAM);
                track.play();
                while (playing) {
                    CustomBufferData data = buffer.RemoveData();
                    // RemoveData never waits, so an empty buffer makes the worker sleep 10 ms and
                    // poll again.
                    if (data == null) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            break;
                        }
                    } else {
                        // The header's length, not the array length, decides how many bytes are
                        // played.
                        track.write(data.data, 0, data.head.length);
                    }
                }
                track.stop();
                track.release();
            }
        });
        thread.start();
    }

    public synchronized void AudioPlayStop() {
        playing = false;
        if (thread != null) {
            // The interrupt wakes a sleeping worker at once, and its catch leaves the loop the
            // same way a false flag does.
            thread.interrupt();
            thread = null;
        }
    }
}
