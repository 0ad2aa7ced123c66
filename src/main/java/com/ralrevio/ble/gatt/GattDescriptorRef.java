/*
 * Wraps an Android BluetoothGattDescriptor together with its DescriptorType, which is identified
 * from the short code inside the descriptor's UUID. Instances come only from the static
 * fromDescriptor factory, which returns null when the UUID cannot be parsed or its code has no
 * DescriptorType. Equality and hashing use the owning characteristic's UUID, the descriptor's UUID
 * and the type rather than object identity, so two wrappers of the same descriptor taken from
 * separate discoveries compare equal.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class GattDescriptorRef {

    public static GattDescriptorRef fromDescriptor(BluetoothGattDescriptor descriptor) {
        try {
            String uuid = descriptor.getUuid().toString();
            // eg. 00002902-0000-1000-8000-00805f9b34fb
            String descriptorCodeStr = uuid.substring(4, 8);
            // Characters 4 to 7 of the UUID string hold the short code. For the example above, the
            // substring is "2902", which parses as hex to 10498, and fromCode maps that to
            // CLIENT_CHARACTERISTIC_CONFIGURATION.
            int descriptorCodeInt = Integer.parseInt(descriptorCodeStr, 16);
            DescriptorType descriptorType = DescriptorType.fromCode(descriptorCodeInt);
            if (descriptorType != null) {
                return new GattDescriptorRef(descriptor, descriptorType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private final BluetoothGattDescriptor descriptor;

    private final BluetoothGattCharacteristic characteristic;

    private final DescriptorType type;

    private GattDescriptorRef(BluetoothGattDescriptor descriptor, DescriptorType type) {
        this.descriptor = descriptor;
        // The owning characteristic is captured once so that hashCode and equals can compare its
        // UUID.
        this.characteristic = descriptor.getCharacteristic();
        this.type = type;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    public DescriptorType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type.name();
    }

    public boolean isType(DescriptorType type) {
        return this.type.equals(type);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((characteristic == null) ? 0 : characteristic.getUuid().hashCode());
        result = prime * result + ((descriptor == null) ? 0 : descriptor.getUuid().hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        GattDescriptorRef other = (GattDescriptorRef) obj;
        if (characteristic == null) {
            if (other.characteristic != null) {
                return false;
            }
        } else if (!characteristic.getUuid().equals(other.characteristic.getUuid())) {
            return false;
        }
        if (descriptor == null) {
            if (other.descriptor != null) {
                return false;
            }
        } else if (!descriptor.getUuid().equals(other.descriptor.getUuid())) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        return true;
    }
}
