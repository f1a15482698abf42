/*
 * Serializable holder for a sensing and capture settings message: method, from and to frame the
 * message, and capture count, format, ringtone, sensitivity, sense time and volume make up its
 * content. Every value, numeric ones included, is held as a String, so callers must parse before
 * comparing. Accessors only read and write fields.
 */
package com.peldelia.bean.eques;

import java.io.Serializable;

/**
 * @ClassName：PirInfoResponse
 */
public class PirInfoResponse implements Serializable {

    private String method;
    private String from;
    /**
     * This is the only field whose name starts with a capital letter; setCapture_num assigns it
     * without this because its parameter name differs in case.
     */
    private String Capture_num;
    private String format;
    private String ringtone;
    private String sense_sensitivity;
    private String sense_time;
    private String to;
    private String volume;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCapture_num() {
        return Capture_num;
    }

    public void setCapture_num(String capture_num) {
        Capture_num = capture_num;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public String getSense_sensitivity() {
        return sense_sensitivity;
    }

    public void setSense_sensitivity(String sense_sensitivity) {
        this.sense_sensitivity = sense_sensitivity;
    }

    public String getSense_time() {
        return sense_time;
    }

    public void setSense_time(String sense_time) {
        this.sense_time = sense_time;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
