// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.utils;

/**
 * Unique, increasing ids: milliseconds since 2020-01-01 shifted left, with a per-millisecond sequence.
 */
public class SnowFlakeUtil {
    private static final long EPOCH = 1577836800000L;
    private static final int SEQUENCE_BITS = 12;
    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;
    private static long lastTime = -1L;
    private static long sequence = 0L;

    public static synchronized Long getId() {
        long now = System.currentTimeMillis();
        if (now < lastTime) {
            now = lastTime;
        }
        if (now == lastTime) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                while (now <= lastTime) {
                    now = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTime = now;
        return ((now - EPOCH) << SEQUENCE_BITS) | sequence;
    }
}
