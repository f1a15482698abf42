/*
 * A process-wide singleton wraps one MediaActionSound. getInstance creates it on the first call
 * under the class lock and ignores the context after that, and playAudioFile maps the class's two
 * constants to platform sounds.
 */
package com.belsalin.iot.iot_library.ezviz.utils;

import android.content.Context;
import android.media.MediaActionSound;

/**
 * Plays the short sounds of the live view: the shutter sound of a capture and the start sound of
 * a recording.
 */
public class AudioPlayUtil {
    public static final int CAPTURE_SOUND = 0;
    public static final int RECORD_SOUND = 1;

    private static AudioPlayUtil instance;
    private final MediaActionSound sound = new MediaActionSound();

    private AudioPlayUtil(Context context) {
    }

    public static synchronized AudioPlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayUtil(context);
        }
        return instance;
    }

    public void playAudioFile(int type) {
        // Any type other than RECORD_SOUND, CAPTURE_SOUND included, plays the shutter click.
        sound.play(type == RECORD_SOUND ? MediaActionSound.START_VIDEO_RECORDING : MediaActionSound.SHUTTER_CLICK);
    }
}
