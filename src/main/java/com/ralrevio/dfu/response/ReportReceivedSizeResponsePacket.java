/*
 * Reply to a REPORT_RECEIVED_SIZE request. It carries the base status and, when that is SUCCESS, a
 * 32-bit image size read from four bytes starting at SIZE_INDEX.
 */
package com.ralrevio.dfu.response;

import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.DfuControlOpCode;
import com.ralrevio.codec.ByteUtils;

public class ReportReceivedSizeResponsePacket extends DfuResponsePacket {
    
    private final long reportedImageSize;

    public ReportReceivedSizeResponsePacket(byte[] rawBytes) {
        super(PacketType.DFUCPR_ReportReceivedSizePacket, rawBytes);
        // The size is read only on success, so a failed reply may be two bytes long; a successful
        // one needs six, or indexing throws.
        if (isSuccess()) {
            reportedImageSize = ByteUtils.toUnsignedInt32(rawBytes[SIZE_INDEX + 0], rawBytes[SIZE_INDEX + 1], 
                                                        rawBytes[SIZE_INDEX + 2], rawBytes[SIZE_INDEX + 3]);
        } else {
            // -1 marks that no size was reported, so callers should check isSuccess or this value
            // before using it.
            reportedImageSize = -1L;
        }
    }

    public static byte getOpCode() {
        return DfuControlOpCode.REPORT_RECEIVED_SIZE.getCode();
    }

    public long getReportedImageSize() {
        return reportedImageSize;
    }

    @Override
    public String toString() {
        return "DFUCPR_ReportReceivedSizePacket [mReportedImageSize=" + reportedImageSize + ", getRspCode()=" + getStatus() + "]";
    }
}
