/*
 * Reads raw advertising data as a sequence of length, type and value fields, collects the service
 * types named by 16-bit and 128-bit UUID fields, then picks one sensor type from that set.
 * parseServiceUuids walks the bytes with a single index that each field advances past its value.
 * sensorTypeFromScanRecord calls it and checks the services in a fixed priority order.
 */
package com.ralrevio.bletools.adapter;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.logging.Logger;
import com.ralrevio.connector.SensorType;
import com.ralrevio.ble.gatt.GattServiceType;

import java.util.Collection;
import java.util.HashSet;

public class ScanRecordParser {

    private static final Logger LOG = new Logger("BTLEScanRecord");

    public static Collection<GattServiceType> parseServiceUuids(byte[] adv_data) {

        Collection<GattServiceType> serviceUuids = new HashSet();

        int i = 0;
        while (i < adv_data.length) {
            // Lengths are read as signed bytes, so a zero byte, such as padding at the end of a
            // record, or a length above 127 stops parsing.
            int field_len = adv_data[i++];
            if (field_len <= 0) break; //shouldn't have len 0
            if (field_len > adv_data.length - i) break; // field runs past the end of the record
            int type_id = adv_data[i++];

            int uuid = -1;
            AdvertisingDataType type = AdvertisingDataType.fromCode(type_id);
            if (type != null) {
                switch (type) {
                    case COMPLETE_LOCAL_NAME:
                    case SHORT_LOCAL_NAME:
                        break;

                    case COMPLETE_UUIDS_16:
                    case INCOMPLETE_UUIDS_16:
                        // Only the first UUID in the field is read; field_len - 1 is the value
                        // length after the type byte. For {0x03, 0x03, 0x0D, 0x18} the value bytes
                        // 0x0D and 0x18 are passed on, and the next field would start at index 4.
                        if (field_len - 1 >= 2) {
                            uuid = ByteUtils.toUnsignedInt16(adv_data[i], adv_data[i + 1]);
                        }
                        break;

                    case COMPLETE_UUIDS_128:
                    case INCOMPLETE_UUIDS_128:
                        if (field_len - 1 >= 14) {
                            // In a 128-bit UUID sent least significant byte first, value bytes 12
                            // and 13 hold the 16-bit part of a base UUID, so one lookup serves
                            // both forms.
                            uuid = ByteUtils.toUnsignedInt16(adv_data[i + 12], adv_data[i + 13]);
                        }
                        break;

                    case COMPLETE_UUIDS_32:
                    case INCOMPLETE_UUIDS_32:
                        break;

                    case FLAGS:
                        break;
                }
            }

            // -1 marks a field with no UUID read; codes unknown to GattServiceType are logged and
            // left out of the set.
            if (uuid != -1) {
                GattServiceType serviceType = GattServiceType.fromCode(uuid);
                if (serviceType != null) {
                    serviceUuids.add(serviceType);
                } else {
                    LOG.error("getServicesFromScanRecord unrecognized service uuid", uuid);
                }
            }

            // the field length includes the type byte, which has already been consumed
            i += field_len - 1;
        }

        return serviceUuids;
    }

    public static SensorType sensorTypeFromScanRecord(byte[] scanRecord) {

        SensorType sensorType = null;

        Collection<GattServiceType> serviceUuids = ScanRecordParser.parseServiceUuids(scanRecord);

        // The first match wins, so a device advertising both heart rate and cycling speed services
        // is reported as HEARTRATE; null is returned when nothing matches.
        if (serviceUuids.contains(GattServiceType.HEARTRATE)) {
            sensorType = SensorType.HEARTRATE;
        } else if (serviceUuids.contains(GattServiceType.CYC_SPEED_CADENCE)) {
            sensorType = SensorType.BIKE_SPEED_CADENCE;
        } else if (serviceUuids.contains(GattServiceType.CYC_POWER_METER)) {
            sensorType = SensorType.BIKE_POWER;
        } else if (serviceUuids.contains(GattServiceType.DISPLAY)) {
            sensorType = SensorType.DISPLAY;
        } else if (serviceUuids.contains(GattServiceType.RUN_SPEED_CADENCE)) {
            sensorType = SensorType.FOOTPOD;
        } else if (serviceUuids.contains(GattServiceType.TIMEX)) {
            sensorType = SensorType.DISPLAY;
        }

        return sensorType;
    }
}
