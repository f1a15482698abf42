/*
 * Follows one frequency across successive time indexes as a track of FrequencyMatch entries.
 * checkFreq is called once per index with that index's candidate peaks. It either appends the
 * nearest candidate through addTime, or ends the track by returning false with a code in
 * endReason. The running statistics that addTime keeps (peak indexes, type counts and last types)
 * are what checkFreq's rules read. removeSmallMatch can later cut times down to a short contiguous
 * run around the peak.
 */
package voice.decoder;

import java.util.Set;

/**
 * 频率段的信息
 *
 */
public class FrequencyInfo implements Comparable<FrequencyInfo>{
    int frequencyY;    //频率值
    MyArrayList<FrequencyMatch> times = new MyArrayList<>();    //频率覆盖的所有时间信息
    /**
     * removeSmallMatch rebinds times to a new list, after which realTimes still holds the full
     * track.
     */
    MyArrayList<FrequencyMatch> realTimes = times;    //初始时与times为同一列表
    /**
     * Indexes into times, with -1 meaning none yet.
     */
    int maxAmplitudeIdx = -1;    //最高点的索引
    int maxRelativeIdx = -1;
    boolean preDowning = false;
    boolean isNested = false;   // 表示当前事件是否被另外一个事件嵌套
    int nestedBy = -1; // 表示嵌套当前事件的事件
    /**
     * Set by checkFreq when it ends the track: 1 means two misses in a row, 2 to 6 mean a rejected
     * peak pattern, and 8 means a jump of more than 5 from the last matched frequency.
     */
    int endReason = 0;  //终止原因
    int nestReason = 0; //被嵌套原因
    int preciseFreqCount = 0;   //表示本频率的出现次数，这里要求频率位数完全匹配的Frequency
    int shortFreqCount = 0;  //连续未匹配到频率的次数
    float avgMatchDistance = -1.0f;  //当前频率覆盖的所有点的平均距离
    /**
     * Start at 1 so the first candidate is not judged as following a type-2 peak.
     */
    int prePeakType = 1;    //上一次覆盖频率的最高峰状态
    int preOrderType = 1;   //上一次覆盖频率的独立峰状态
    int idx = 0;    //事件的次序
    int bigMatchCount = 0;   //大峰覆盖频率的次数
    int orderMatchCount = 0; //独立峰覆盖频率的次数

    FrequencyInfo(int frequency){
        this.frequencyY = frequency;
    }

    FrequencyInfo(int frequency, long idx, FreqAmplitude frequencyAmp) {
        this.frequencyY = frequency;
        addTime(idx, frequencyAmp);
    }

    @Override
    public int compareTo(FrequencyInfo other) {
        return frequencyY - other.frequencyY;
    }

    //获取时间的长度
    public long howLongTime(){
        // Inclusive span of time indexes; a track matched at 10 and 14 lasts 5.
        return times.last().timeIdx - times.first().timeIdx + 1;
    }

    //获取时间的长度
    public long realHowLongTime(){
        return realTimes.last().timeIdx - realTimes.first().timeIdx + 1;
    }

    public float avgMatchDistance(){
        // Once a mean is computed it is cached and returned as is, because addTime does not clear
        // it; with no matches the result is NaN, which fails this test and is recomputed.
        if(avgMatchDistance >= 0){
            return avgMatchDistance;
        }
        float totlaDistance = 0.0f;
        for(int i = 0; i < times.size(); i ++){
            int d = Math.abs(frequencyY - times.get(i).frequency.frequencyY);
            totlaDistance += d;
        }
        avgMatchDistance = totlaDistance / times.size();
        return avgMatchDistance;
    }

    public boolean checkFreq(long idx, Set<FreqAmplitude> freqAmpList){
        FreqAmplitude findFreq = null;
        int minDistance = Integer.MAX_VALUE;
        int diff;
        // Picks the closest candidate within 5 of frequencyY, and on a tie the first one iterated
        // wins. For frequencyY 100 and candidates 97, 104 and 106 the distances are 3, 4 and 6, so
        // 97 is chosen.
        for(FreqAmplitude tmpfreq: freqAmpList){
            diff = Math.abs(this.frequencyY - tmpfreq.frequencyY);
            if(diff > 5){
                continue;   //如果差值大于5，则不是可接受频率
            }
            if(diff < minDistance){
                findFreq = tmpfreq;
                minDistance = diff;
            }
        }
        if(findFreq != null){   //确实找到了匹配的
            // Drift is also limited against the last matched frequency, so a candidate near
            // frequencyY but more than 5 from the previous match ends the track.
            if(times.size() > 0 &&
                    (Math.abs(times.last().frequency.frequencyY - findFreq.frequencyY) > 5)){
                endReason = 8;  //与上一次匹配的频率相差过大
                return false;
            }

            boolean isInDowning = false;    //判断是否下降中
            // Falling means the last two amplitudes drop and the candidate is lower than at least
            // one of them.
            if(times.size() >= 2){
                if(times.get(times.size() - 2).frequency.amplitude > times.get(times.size() - 1).frequency.amplitude
                        && (times.get(times.size() - 1).frequency.amplitude > findFreq.amplitude
                        || times.get(times.size() - 2).frequency.amplitude > findFreq.amplitude)){
                    isInDowning = true;
                }
            }

            // A two-match track of only type-2 peaks, with no order-1 match, ends if it keeps
            // falling.
            if(isInDowning && this.orderMatchCount == 0 && this.times.size() == 2
                    && findFreq.peakType == 2
                    && times.last().frequency.peakType == 2
                    && times.first().frequency.peakType == 2) {
                endReason = 2;
                return false;
            }

            //如果本次和上一次的峰类型都是2，则也不接受
            if(findFreq.peakType == 2 &&
                    prePeakType == 2){
                // Codes 3 and 4 still add the candidate before the track ends, unlike the other
                // endings.
                if(this.bigMatchCount >= 2){
                    addTime(idx, findFreq);
                    endReason = 3;
                    return false;
                }
                if(orderMatchCount >= 2 && preOrderType == 2
                        && findFreq.order == 2){
                    addTime(idx, findFreq);
                    endReason = 4;
                    return false;
                }
            }

            //如果原来是下降中，而且突然有一个反弹到之前的水平之上，则直接终止。考虑到可能是之前一个串的尾巴，则剥掉不要
            if(times.size() > 0 && preDowning && times.last().frequency.amplitude < findFreq.amplitude
                    && (bigMatchCount > 0 && times.last().frequency.peakType == 2
                    || bigMatchCount == 0 && orderMatchCount > 0 &&
                    times.last().frequency.order == 2)){
                endReason = 5;
                return false;
            }

            // After at least six matches, a type-2 candidate that rises right after a dip ends the
            // track.
            if(times.size() >= 6 &&
                    times.last().frequency.amplitude < times.get(times.size() - 2).frequency.amplitude
                    && times.last().frequency.amplitude < findFreq.amplitude
                    && findFreq.peakType == 2){
                endReason = 5;
                return false;
            }

            if(times.size() > 3 && findFreq.peakType == 1
                    && times.last().frequency.peakType == 2
                    && times.get(times.size() - 2).frequency.peakType == 1
                    && times.get(times.size() - 3).frequency.peakType == 1){
                //本次与之前第二、三次的峰类型为1，而上一次为2，直接终止
                endReason = 6;
                return false;
            }

            addTime(idx, findFreq);
            preDowning = isInDowning;
            return true;
        }else{
            // A miss counts as a fall. The first miss keeps the track alive; a second miss in a
            // row ends it, because only addTime resets shortFreqCount.
            preDowning = true;
            shortFreqCount ++;
            if(shortFreqCount >= 2){
                endReason = 1;
                return false;
            }else{
                return true;
            }
        }
    }

    public void addTime(long idx, FreqAmplitude amplitude){
        addTime(new FrequencyMatch(idx, amplitude));
    }

    public FrequencyInfo removeSmallMatch(){
        if(times.last().timeIdx - times.first().timeIdx + 1 <= 5){
            //如果时间比较短，则不用管了
            return this;
        }
        int begin = 0;
        int end = 0;

        // Growth starts at the highest relative value when the highest-amplitude match has order 2
        // and an order-1 match exists; otherwise it starts at the highest amplitude.
        if(times.get(maxAmplitudeIdx).frequency.order == 2
                && orderMatchCount > 0){
            begin = maxRelativeIdx;
            end = maxRelativeIdx;
        }else{
            begin = maxAmplitudeIdx;
            end = maxAmplitudeIdx;
        }
        while((begin >= 0 || end < times.size())){
            FreqAmplitude bgFreq = null;
            FreqAmplitude edFreq = null;
            // Only a neighbour exactly one time index away can join, so the run stays contiguous.
            if(begin - 1 >= 0
                    && (times.get(begin).timeIdx - times.get(begin - 1).timeIdx == 1)){
                bgFreq = times.get(begin - 1).frequency;
            }
            if(end + 1 < times.size()
                    && (times.get(end + 1).timeIdx - times.get(end).timeIdx == 1)){
                edFreq = times.get(end + 1).frequency;
            }

            if(bgFreq != null && edFreq == null){
                //如果开端有频率，则先扩展开端
                begin --;
            }else if(bgFreq == null && edFreq != null){
                end ++;
            }else if(bgFreq != null && edFreq != null) {
                // When both sides can grow, an order-1 neighbour wins. Otherwise the larger
                // relative value wins, and a tie goes to the start.
                if(bgFreq.order == 1
                        && edFreq.order == 2){
                    begin --;
                }else if(bgFreq.order == 2
                        && edFreq.order == 1){
                    end ++;
                }else{
                    if(bgFreq.relative >= edFreq.relative){
                        begin = begin - 1;
                    }else{
                        end = end + 1;
                    }
                }
            }else{
                break;  //都没有，则不用继续
            }
            // Each pass adds one index, so for a contiguous track seeded at 4, four passes give 5
            // indexes, such as 2..6.
            if(times.get(end).timeIdx - times.get(begin).timeIdx + 1 >= 5){
                //如果已经够长了，则直接退出
                break;
            }
        }

        MyArrayList<FrequencyMatch> matches = new MyArrayList<>(end - begin + 1);
        for(int i = begin; i <= end; i ++){
            matches.add(times.get(i));
        }
        // Only times is replaced; maxAmplitudeIdx and maxRelativeIdx keep positions from the
        // previous list.
        times = matches;
        return this;
    }

    public void addTime(FrequencyMatch freqMatch){
        times.add(freqMatch);
        // The index is reset when it is unset or outside the list, and moved only on a strictly
        // larger value, so the earliest maximum is kept.
        if((maxAmplitudeIdx < 0 || maxAmplitudeIdx >= times.size())
                || (freqMatch.frequency.amplitude >
                times.get(maxAmplitudeIdx).frequency.amplitude)){
            maxAmplitudeIdx = times.size() - 1;
        }
        if((maxRelativeIdx < 0 || maxRelativeIdx >= times.size())
                || freqMatch.frequency.relative >
                times.get(maxRelativeIdx).frequency.relative){
            maxRelativeIdx = times.size() - 1;
        }
        // peakType 1 counts as a big peak and order 1 as an independent peak; checkFreq's ending
        // rules read these counts.
        if(freqMatch.frequency.peakType == 1){
            bigMatchCount ++;
        }
        if(freqMatch.frequency.order == 1){
            orderMatchCount ++;
        }
        // Any accepted match clears the run of misses and becomes the previous peak and order type
        // for the next checkFreq.
        shortFreqCount = 0;
        prePeakType = freqMatch.frequency.peakType;
        preOrderType = freqMatch.frequency.order;

        if(frequencyY == freqMatch.frequency.frequencyY){
            //如果是绝对匹配的，则加1
            preciseFreqCount ++;
        }
    }
}
