/*
 * Wraps one GATT characteristic for a helper whose host is a ControlPointHost, and turns byte
 * writes into queued commands. Every sendPacket overload ends in the three-argument array form.
 * That form checks the inherited enabled flag, queues a write built by the characteristic, and
 * starts processing the host's queue only when the command was accepted. A disabled helper queues
 * nothing and returns QUEUE_DISABLED.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.ble.gatt.BtleGatt;
import com.ralrevio.ble.gatt.QueueResult;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.PacketType;

import java.util.UUID;

// CHECKSTYLE IGNORE ABSTRACT_CLASS_NAME FOR NEXT 1 LINE
public abstract class BaseConnection extends BaseHelper {
    
    private static final String LOG_TAG = "ControlPointHelper";
    private static final Logger log = new Logger(LOG_TAG);
    
    /**
     * The characteristic given at construction; the two overloads without a RawPacket argument
     * write to it.
     */
    private final RawPacket rp;
    
    public BaseConnection(ControlPointHost host, RawPacket characteristic) {
        super(host);
        rp = characteristic;
    }
    
    public RawPacket getCharacteristic() {
        return rp;
    }
    
    public UUID getUuid() {
        return rp.getUuid();
    }
    
    protected QueueResult sendPacket(RawPacket rp, byte value, PacketType pt) {
        return sendPacket(rp, new byte[] { value }, pt);
    }
    
    protected QueueResult sendPacket(RawPacket rp, byte[] values, PacketType pt) {
        QueueResult result;
        if (isEnabled()) {
            BtleGatt gatt = getControlPointHost().getQueue();
            result = gatt.queueCommand(rp.createWrite(values, pt));
            if (result.isSuccess()) {
                gatt.processQueue();
            }
        } else {
            log.info("executeWriteCommand cannot send, helper is disabled");
            result = QueueResult.QUEUE_DISABLED;
        }
        return result;
    }
    
    protected QueueResult sendPacket(byte value, PacketType pt) {
        return sendPacket(rp, new byte[] { value }, pt);
    }
    
    protected QueueResult sendPacket(byte[] values, PacketType pt) {
        return sendPacket(rp, values, pt);
    }
    
    /**
     * The cast relies on the host passed to the constructor, which is typed ControlPointHost,
     * being the one BaseHelper stores.
     */
    protected ControlPointHost getControlPointHost() {
        return (ControlPointHost)getHost();
    }
    
}
