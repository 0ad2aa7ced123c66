/*
 * Decodes a product ID request whose payload carries the product ID in its first two bytes.
 */
package com.ralrevio.dfu;

import com.ralrevio.packet.PacketType;
import com.ralrevio.bletools.ByteUtils;

public class DfuRequestProductIdPacket extends DfuControlPacket {
    
    private final int productId;

    public DfuRequestProductIdPacket(byte[] packet) {
        super(PacketType.DFUCP_RequestProductIdPacket);
        // A payload shorter than two bytes throws ArrayIndexOutOfBoundsException here.
        this.productId = ByteUtils.combineLE16(packet[0], packet[1]);
    }

    public int getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "DFUCP_RequestProductIdPacket [mProductId=" + productId + "]";
    }

}
