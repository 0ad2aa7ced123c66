package com.ralrevio.units;

/**
 * Anything that stands for an instant in UTC milliseconds, such as a Timestamp.
 */
public interface IUtcTimeSource {
    /**
     * Instants from different sources compare directly, because all are given in UTC milliseconds.
     */
    long getMillis();
}
