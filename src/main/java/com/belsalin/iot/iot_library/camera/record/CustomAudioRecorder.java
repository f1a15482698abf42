/*
 * Captures microphone audio as 16-bit mono PCM at 8000 Hz on a worker thread that StartRecord
 * creates, and passes each chunk read into a 640-byte buffer to the AudioRecordResult given at
 * construction. StopRecord only clears the shared volatile flag and does not wait; the worker sees
 * the flag after its current read, then stops and releases the AudioRecord itself.
 */
package com.belsalin.iot.iot_library.camera.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone (8 kHz mono 16-bit PCM, the camera's talk format) on its own thread and
 * hands each chunk to the AudioRecordResult.
 */
public class CustomAudioRecorder {
    /**
     * At 8000 samples per second and 2 bytes per sample, one 640-byte read holds 320 samples,
     * which is 40 ms of sound.
     */
    private static final int SAMPLE_RATE = 8000;

    public interface AudioRecordResult {
        void AudioRecordData(byte[] pcm, int size);
    }

    private final AudioRecordResult result;
    private volatile boolean recording;
    private Thread thread;

    public CustomAudioRecorder(AudioRecordResult result) {
        this.result = result;
    }

    public synchronized void StartRecord() {
        // A second StartRecord while the flag is still set returns without starting another
        // thread.
        if (recording) {
            return;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The recorder's internal buffer is the platform minimum, raised to 640 bytes if
                // that is smaller, so one full read always fits.
                int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), 640);
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
                try {
                    record.startRecording();
                    byte[] buf = new byte[640];
                    while (recording) {
                        int len = record.read(buf, 0, buf.length);
                        if (len > 0) {
                            // Runs on the worker thread with the same array every time; only the
                            // first len bytes are valid, so a receiver that keeps them must copy
                            // them before the next read.
                            result.AudioRecordData(buf, len);
                        }
                    }
                    record.stop();
                } catch (IllegalStateException | SecurityException ignored) {
                } finally {
                    record.release();
                }
            }
        });
        thread.start();
    }

    public synchronized void StopRecord() {
        recording = false;
        thread = null;
    }
}
