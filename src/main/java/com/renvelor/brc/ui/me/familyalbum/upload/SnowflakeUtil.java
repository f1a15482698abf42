/*
 * Generates 64-bit ids that grow over time; PostObject uses them as unique object names.
 * nextLongId packs the milliseconds since twepoch into bits 22 and up, datacenterId into bits
 * 17-21, workerId into bits 12-16 and a per-millisecond sequence into bits 0-11. All state is
 * static and shared by the whole process, and the synchronized method on the class guards it.
 * Worker and datacenter ids stay 0 unless the constructor runs, which writes them for all later
 * calls.
 */
package com.renvelor.brc.ui.me.familyalbum.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 雪花算法ID生成器
 */
public class SnowflakeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 机器唯一标识id {0-31}
     **/
    private static long workerId;

    /**
     * 数据中心id {0-31}
     **/
    private static long datacenterId;

    /**
     * 毫秒内的序列号 {0-4095}
     **/
    private static long sequence;

    /**
     * 起始的时间戳
     */
    private static final long twepoch = 1420041600000L;

    /**
     * 序列号配置
     **/
    private static final long sequenceBits = 12L;

    /**
     * 机器id配置
     **/
    private static final long workerIdBits = 5L;

    /**
     * 数据标识id配置
     **/
    private static final long datacenterIdBits = 5L;

    /**
     * 最大的机器id
     **/
    private static final long maxWorkerId = 31L;

    /**
     * 最大的数据标识id
     **/
    private static final long maxDatacenterId = 31L;

    /**
     * 序列号最大值
     **/
    private static final long sequenceMask = 4095L;

    /**
     * 机器id偏移量
     **/
    private static final long workerIdShift = 12L;

    /**
     * 数据标识偏移量
     **/
    private static final long datacenterIdShift = 17L;

    /**
     * 时间戳偏移量
     **/
    private static final long timestampLeftShift = 22L;

    /**
     * 上次生成ID的时间戳
     **/
    private static long lastTimestamp = -1L;

    /**
     * @param workerId     终端ID {0-31}
     * @param datacenterId 数据中心ID {0-31}
     */
    public SnowflakeUtil(long workerId, long datacenterId) {
        // Both ids must fit 5 bits (0-31), or they would spill into the neighbouring fields of the
        // packed id.
        if (workerId > maxWorkerId || workerId < 0) {
            throw new IllegalArgumentException(
                    String.format("worker Id can't be greater than %d or less than 0", maxWorkerId));
        }
        if (datacenterId > maxDatacenterId || datacenterId < 0) {
            throw new IllegalArgumentException(
                    String.format("datacenter Id can't be greater than %d or less than 0", maxWorkerId));
        }
        SnowflakeUtil.workerId = workerId;
        SnowflakeUtil.datacenterId = datacenterId;
    }

    /**
     * 以String类型获取生成的ID
     */
    public static String nextId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 6490,
                new Class[] {}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Decimal text of the same id that nextLongId returns.
        return String.valueOf(nextLongId());
    }

    /**
     * 以Long类型获取生成的ID
     */
    public static synchronized long nextLongId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 6491,
                new Class[] {}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long timestamp = timeGen();
        // A wall clock that has moved behind the last issued timestamp throws instead of risking a
        // repeated id.
        if (timestamp < lastTimestamp) {
            throw new RuntimeException(String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds",
                    (lastTimestamp - timestamp)));
        }

        if (lastTimestamp == timestamp) {
            // Within one millisecond the sequence counts up modulo 4096; 4095 + 1 masks to 0,
            // which means this millisecond is exhausted, so the code waits for the next one.
            sequence = (sequence + 1) & sequenceMask;
            if (sequence == 0) {
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else {
            // A new millisecond restarts the sequence at 0.
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // E.g. 1000 ms after twepoch with both ids 0 and sequence 3 gives 1000 << 22 | 3 =
        // 4194304003.
        return ((timestamp - twepoch) << timestampLeftShift) | (datacenterId << datacenterIdShift) | (workerId << workerIdShift)
                | sequence;
    }

    /**
     * 等待直到时间戳大于上个时间戳
     *
     * @param lastTimestamp 上个时间戳
     * @return 当前时间戳
     */
    public static long tilNextMillis(long lastTimestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Long(lastTimestamp) }, null,
                changeQuickRedirect, true, 6492, new Class[] { Long.TYPE }, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Busy-waits, polling timeGen until the clock passes lastTimestamp.
        long timestamp = timeGen();
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    public static long timeGen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 6493,
                new Class[] {}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Wall-clock time, so turning the device clock back triggers the exception in nextLongId.
        return System.currentTimeMillis();
    }

}
