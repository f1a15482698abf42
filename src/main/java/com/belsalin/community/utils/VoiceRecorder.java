/*
 * Records microphone audio to a file with MediaRecorder and reports how long each recording ran.
 * start(path) prepares and starts a recorder and stamps the start time. stop() stops and releases
 * the recorder and returns the elapsed milliseconds, and discard() and release() both go through
 * stop(). The recorder instance, the recording flag and the two timestamps are shared across these
 * calls, so stop() returns a nonzero length only after a start() that succeeded.
 */
package com.belsalin.community.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    
    
    private final String EXT = ".aac";
    private long startTime;
    private long endTime;
    private String path;
    private boolean isRecordering = false;
    private MediaRecorder mRecorder = null;
    
    
    /**
     * Makes sure the voice directory exists, so that start() can create files inside it.
     */
    public VoiceRecorder() {
        File dir = new File(Utils.getVoiceDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
    
    public boolean isRecordering() {
        return isRecordering;
    }
    
    public void setRecordering(boolean isRecordering) {
        this.isRecordering = isRecordering;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Checks storage, creates the target file, configures the microphone source and the AAC
     * encoder, and then starts; recording begins only if both prepare() and start() succeed.
     */
    public void start(String path) {
        String sdState = Environment.getExternalStorageState();
        // 判断sd卡是否存在
        if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage nothing is recorded and path keeps its previous
            // value.
            return;
        }
        File file = new File(path);   //创建录音文件
        try {
            if (!file.exists()){
                file.createNewFile();
            }
        } catch (IOException e) {
            System.out.print(e.getMessage());
        }
        // A recorder is created only when none is held; stop() clears the field after releasing
        // it.
        if (mRecorder == null) {  //创建MediaRecorder
            mRecorder = new MediaRecorder();
        }
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(path);

        try {
            mRecorder.prepare();
            mRecorder.start();
            startTime = System.currentTimeMillis();
            isRecordering = true;
        } catch (IllegalStateException e) {
            // On failure the recorder is dropped and the flag is cleared, so a later stop()
            // returns 0; path is still set below.
            isRecordering = false;
            mRecorder = null;
            System.out.print(e.getMessage());
        } catch (IOException e) {
            isRecordering = false;
            mRecorder = null;
            System.out.print(e.getMessage());
        }
        this.path = path;
    }
    
    
    public int stop() {
        int ms = 0;
        if (mRecorder == null || !isRecordering) {
            return ms;
        }
        isRecordering = false;
        endTime = System.currentTimeMillis();
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            System.out.print(e.getMessage());
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
        // For example, a start at 1000 and a stop at 4500 give 3500 ms. A call that hits the guard
        // above returns 0.
        ms = (int) (endTime - startTime);
        return ms;
    }
    
    public void discard() {
        stop();
        isRecordering = false;
        path = null;
    }
    
    public void release() {
        stop();
        mRecorder = null;
    }
    
    
    /**
     * Names the file after the current time in milliseconds plus EXT, inside the voice directory.
     */
    public void start() {
        start(Utils.getVoiceDir() + System.currentTimeMillis() + EXT);
    }
}
