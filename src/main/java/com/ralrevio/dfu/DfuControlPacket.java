/*
 * Base type for packets arriving on the DFU control point. parse reads the raw packet's op code
 * and hands the payload to the matching packet class.
 */
package com.ralrevio.dfu;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.response.DfuResponsePacket;

public abstract class DfuControlPacket extends Packet {
    
    protected final static int NO_VALUE = 0;

    public DfuControlPacket(PacketType packetType) {
        super(packetType);
    }

    public static DfuControlPacket parse(RawPacket packet) {
        
        byte[] bytes     = packet.getPayload();
        byte   opCode    = packet.getOpCode();
        
        // Unknown bytes map to NULL and reach default, so parse returns null for any op code
        // except these three. RESPONSE_CODE can also yield null from fromBytes, so callers must
        // check.
        DfuControlOpCode rspOp = DfuControlOpCode.fromCode(opCode);

        switch (rspOp) {
        case RESPONSE_CODE:             return DfuResponsePacket.fromBytes(bytes);
        case RECEIPT_NOTIFICATION:      return new DfuReceiptNotificationPacket(bytes);
        case REQUEST_PRODUCT_ID:        return new DfuRequestProductIdPacket(bytes);
        default:                        return null;
        }
    }
}
