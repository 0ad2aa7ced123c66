/*
 * Holds the progress counters, the config hash and the data for one transfer. The CRC-16 of the
 * hash and the combined length are computed once, at construction.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.codec.ByteUtils;

class TransferProgress {

    int dataOffset = 0;

    int hashOffset = 0;

    int retries = 0;

    int bytesSent = 0;

    final byte[] hash;

    final int checksum;

    final int totalLength;

    final byte[] data;

    public TransferProgress(byte[] configHash, byte[] data) {
        this.hash = configHash;
        this.checksum = ByteUtils.crc16(configHash);
        this.data = data;
        this.totalLength = (configHash.length + data.length);
    }

    /**
     * Example: 150 of 600 bytes gives 25, and the result is capped at 100. Empty hash and data
     * make totalLength zero, so the division throws.
     */
    public int getPercent() {
        return Math.min(100, this.bytesSent * 100 / this.totalLength);
    }
}
