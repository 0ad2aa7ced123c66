/*
 * Decodes a receipt notification whose payload carries a count of bytes the device reports as
 * received.
 */
package com.ralrevio.dfu;

import com.ralrevio.packet.PacketType;
import com.ralrevio.bletools.ByteUtils;

public class DfuReceiptNotificationPacket extends DfuControlPacket {
    
    private final long reportedBytesReceived;

    public DfuReceiptNotificationPacket(byte[] packet) {
        super(PacketType.DFUCP_ReceiptNotificationPacket);
        // The first four payload bytes are passed to combineLE32 in index order, so a payload
        // shorter than four bytes throws ArrayIndexOutOfBoundsException.
        this.reportedBytesReceived = ByteUtils.combineLE32(packet[0], packet[1], packet[2], packet[3]);
    }

    public long getReportedBytesReceived() {
        return reportedBytesReceived;
    }

    @Override
    public String toString() {
        return "DFUCP_ReceiptNotificationPacket [mReportedBytesReceived=" + reportedBytesReceived + "]";
    }

}
