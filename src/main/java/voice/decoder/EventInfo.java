/*
 * Pairs a time index with the two FreqAmplitude values found at it; only package code can
 * construct one.
 */
package voice.decoder;

/**
 * 传输的事件信息
 */
public class EventInfo {
    public long timeIdx;
    public FreqAmplitude p1;    //第一个频率的信息
    public FreqAmplitude p2;    //第二个频率的信息

    EventInfo(long time, FreqAmplitude p1, FreqAmplitude p2) {
        this.timeIdx = time;
        this.p1 = p1;
        this.p2 = p2;
    }
}
