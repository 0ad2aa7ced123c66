/*
 * Wraps a BluetoothGattCharacteristic whose UUID GattCharacteristic.fromUuid recognizes, copying
 * its value into a ByteDecoder when built and keeping only the descriptors GattDescriptorRef
 * recognizes. The value accessors all read that one copy, so later changes to the characteristic's
 * value are not seen. getData, getIntValue and getUnsignedValue reset the shared decoder before
 * reading. The create methods build read, write, notification and indication commands;
 * notification and indication need the client configuration descriptor and give null without it.
 * Equality and hashing depend on the UUID alone, so two packets with the same UUID but different
 * values are equal.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.logging.Logger;
import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.packet.PacketType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

public class RawPacket
{
    private static final String TAG = "BTLECharacteristic";
    private static final Logger log = new Logger(TAG);

    private final GattCharacteristic type;
    private final BluetoothGattCharacteristic characteristic;
    private final Collection<GattDescriptorRef> descriptors;
    private final ByteDecoder data;
    
    private RawPacket(BluetoothGattCharacteristic ch, GattCharacteristic chid) {
        
        characteristic = ch;
        type = chid;

        // The value is copied with Arrays.copyOf so that a later change to the characteristic's
        // array cannot alter this packet; a null or empty value gives an empty decoder instead.
        byte[] bytes = ch.getValue();

        if (bytes != null && bytes.length > 0) {
            this.data = new ByteDecoder(Arrays.copyOf(bytes, bytes.length));
        } else {
            this.data = new ByteDecoder(new byte[0]);
        }

        Collection<GattDescriptorRef> list = new ArrayList<GattDescriptorRef>();

        // fromDescriptor returns null for a descriptor it does not recognize; such a descriptor is
        // logged and dropped, so getDescriptor and hasDescriptor never see it.
        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {

            GattDescriptorRef c = GattDescriptorRef.fromDescriptor(descriptor);

            if (c != null) {
                list.add(c);
            }
            else {
                log.warn("construct Unsupported descriptor " + descriptor.getUuid());
            }
        }

        // Wrapped unmodifiable so that callers of getDescriptors cannot add or remove entries.
        descriptors = Collections.unmodifiableCollection(list);
    }

    /**
     * Returns null when the UUID is not a known GattCharacteristic or when construction throws;
     * the exception is only printed, so callers must check for null.
     */
    public static RawPacket fromCharacteristic(BluetoothGattCharacteristic bcc) {

        RawPacket pkt = null;

        try {
            GattCharacteristic id = GattCharacteristic.fromUuid(bcc.getUuid());

            if (id != null) {
                pkt = new RawPacket(bcc, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pkt = null;
        }

        return pkt;
    }

    public boolean hasDescriptor(DescriptorType desc) {
        return getDescriptor(desc) != null;
    }

    public boolean hasClientConfig() {
        return hasDescriptor(DescriptorType.CLIENT_CHARACTERISTIC_CONFIGURATION);
    }

    public boolean isReadable() {
        // The bitwise AND tests only the PROPERTY_READ bit of the property flags; other properties
        // set on the characteristic do not affect the result.
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0;
    }

    public BluetoothGattCharacteristic getGattCharacteristic() {
        return characteristic;
    }

    public Collection<GattDescriptorRef> getDescriptors() {
        return descriptors;
    }

    public GattDescriptorRef getDescriptor(DescriptorType desc) {

        // A linear scan that returns the first descriptor of the requested type, or null when none
        // matches.
        for (GattDescriptorRef c : descriptors) {
            if (c.isType(desc)) {
                return c;
            }
        }

        return null;
    }

    /**
     * Returns <code>true</code> if the packets type is the same as <code>dataType</code>
     */
    public boolean isType(GattCharacteristic dataType) {
        // type is never null here, because the private constructor is called only from
        // fromCharacteristic after a non-null id has been found.
        return getCharacteristic().equals(dataType);
    }


    public UUID getUuid() {
        return characteristic.getUuid();
    }

    public GattCharacteristic getCharacteristic() {
        return type;
    }

    // Parses the 16-bit short id from characters 4..8 of the UUID string
    static final int getShortUuid(UUID uuid) {
        // Example: for 0000180d-0000-1000-8000-00805f9b34fb the substring is "180d", which parses
        // to 6157.
        String hex = uuid.toString().substring(4, 8);
        return Integer.parseInt(hex, 16);
    }

    public byte getOpCode() {
        return data.peekFirstByte();
    }

    public ByteDecoder getData() {
        // The same decoder instance is returned on every call, so a read by one caller moves the
        // position that the next caller sees until reset runs again.
        data.reset();
        return data;
    }

    public byte[] getBytes() {
        return data.getData();
    }

    public byte[] getPayload() {
        return data.getBytesAfterFirst();
    }

    public String getValueHex() {
        return ByteUtils.toHexString(data.getData());
    }

    public String getString() {
        return data.asString();
    }

    public int getIntValue() {
        // The reset makes the read start from the first byte whatever earlier readers consumed;
        // getUnsignedValue does the same before reading one byte.
        data.reset();
        return data.readUInt16();
    }

    public int getUnsignedValue() {
        data.reset();
        return data.readUInt8();
    }

    public ReadCommand getReadCommand() {
        return new ReadCommand(this);
    }
    
    public BtleCommand createSetIndicate(boolean enable) {

        GattDescriptorRef client = getDescriptor(DescriptorType.CLIENT_CHARACTERISTIC_CONFIGURATION);

        SetIndicationCommand rv = null;

        // Without the client configuration descriptor the error is logged and null is returned, so
        // callers must check before queueing the command.
        if (client != null) {
            rv = new SetIndicationCommand(this, client, enable);
        }
        else {
            log.error("queueSetIndicate client config descriptor nor found");
        }

        return rv;
    }

    public BtleCommand createSetNotification(boolean enable) {

        GattDescriptorRef client = getDescriptor(DescriptorType.CLIENT_CHARACTERISTIC_CONFIGURATION);

        SetNotificationCommand rv = null;

        if (client != null) {
            rv = new SetNotificationCommand(this, client, enable);
        }
        else {
            log.error("createSetNotification client config descriptor nor found");
        }

        return rv;
    }


    public BtleCommand createWrite(byte[] v, PacketType tag) {
        // Unlike the notification and indication builders, this does no descriptor check and never
        // returns null.
        return new WriteCommand(this, v, tag);
    }



    @Override
            public String toString() {
        return type.toString();
    }

    @Override
            public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the UUID, which matches equals, so packets that differ only in their data
        // collide and compare equal.
        result = prime * result + ((getUuid() == null) ? 0 : getUuid().hashCode());
        return result;
    }

    @Override
            public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        RawPacket other = (RawPacket) obj;

        if (getUuid() == null) {
            if (other.getUuid() != null)
                return false;
        } else if (!getUuid().equals(other.getUuid()))
            return false;

        return true;
    }


}
