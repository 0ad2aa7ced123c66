/*
 * Defines the common base for parsed Bluetooth packets and a factory that turns a raw packet into
 * the matching subclass. Each packet carries an immutable type and a millisecond timestamp set at
 * construction. The static create method reads the raw packet's characteristic, picks a parser for
 * it in one switch, and returns null instead of throwing when no parser matches or parsing fails,
 * so callers must check for null.
 */
package com.ralrevio.packet;

import com.ralrevio.logging.Logger;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.sensor.packet.battery.BatteryLevelPacket;
import com.ralrevio.sensor.packet.battery.LevelStatePacket;
import com.ralrevio.sensor.packet.battery.PowerStatePacket;
import com.ralrevio.sensor.packet.cpm.CpmControlPointPacket;
import com.ralrevio.c.f.dtcp.DtcpPacket;
import com.ralrevio.deviceinfo.FirmwareRevisionPacket;
import com.ralrevio.deviceinfo.HardwareRevisionPacket;
import com.ralrevio.deviceinfo.ManufacturerNamePacket;
import com.ralrevio.deviceinfo.ModelNumberPacket;
import com.ralrevio.deviceinfo.SerialNumberPacket;
import com.ralrevio.deviceinfo.SoftwareRevisionPacket;
import com.ralrevio.deviceinfo.SystemIdPacket;
import com.ralrevio.dfu.DfuControlPacket;
import com.ralrevio.dcp.DcpPacket;
import com.ralrevio.c.f.fcp.FcpPacket;
import com.ralrevio.c.f.appearance.AppearancePacket;
import com.ralrevio.c.f.appearance.DeviceNamePacket;
import com.ralrevio.c.f.mam.MamPacket;
import com.ralrevio.c.f.txcp.TxcpPacket;
import com.ralrevio.c.f.mac.MotionPacket;
import com.ralrevio.c.f.connection.WccpPacket;
import com.ralrevio.connector.packets.wahoocpm.WahooCpmControlPointPacket;
import com.ralrevio.bletools.ByteUtils;

/**
 * Subclasses choose their type through one of the two protected constructors. Neither field can
 * change after construction.
 */
public abstract class Packet {
	private static final String TAG = "Packet";
	private static final Logger LOG = new Logger(TAG);
	
	private final PacketType type;
	private final long timestamp; // ms
	
	/** 
	 * @param timestamp ms 
	 */
	protected Packet(PacketType type, long timestamp) {
		this.type = type;
		this.timestamp = timestamp;
	}
	
	/**
	 * Stamps the packet with the wall-clock time at which the object is built, not when the bytes
	 * arrived. Use the other constructor when a receive time is known.
	 */
	protected Packet(PacketType type) {
		this.type = type;
		this.timestamp = System.currentTimeMillis();
	}
	
	/** @return ms */
	public long getTimestamp() {
		return timestamp;
	}
	
	public PacketType getType() {
		return type;
	}
	
	/** @return true if this packet is of the given type */
	public boolean matchesType(PacketType otherType) {
		// Compares with == through getType, so a subclass that overrides getType changes the
		// result.
		return getType() == otherType;
	}
    
    /**
     * Returns null in two cases: a characteristic with no case below, or any Exception thrown
     * while reading or parsing. Unchecked Errors are not caught and still reach the caller.
     */
    public static Packet create(RawPacket rawPacket) {
    	// The bytes are read before the try block so the catch handler can log them as hex when a
    	// parser fails.
    	final byte[] bytes = rawPacket.getBytes();
    	final GattCharacteristic gattCharacteristic = rawPacket.getCharacteristic();

    	Packet packet;
    	
    	try {
    		// Cases differ in what they pass: some take the whole raw packet, some a decoder or
    		// the full byte array from byte 0, matching what each parser reads. Swapping
    		// these would shift the offsets the parser expects.
    		switch (gattCharacteristic) {
			case BATTERY_LEVEL:
				packet = new BatteryLevelPacket(rawPacket.getData());
				break;
			case BATTERY_LEVEL_STATE:
				packet = new LevelStatePacket(rawPacket.getData());
				break;
			case BATTERY_POWER_STATE:
				packet = new PowerStatePacket(rawPacket);
				break;
			case CYC_POWER_METER_CONTROL_POINT:
				packet = CpmControlPointPacket.parse(rawPacket);
				break;
			case CYC_POWER_METER_MEASUREMENT:
				packet = CpmmPacket.fromRawPacket(rawPacket);
				break;
			case CYC_POWER_METER_WAHOO_CONTROL_POINT:
				packet = WahooCpmControlPointPacket.parse(rawPacket);
				break;
			case CYC_SPEED_CADENCE_MEASUREMENT:
				packet = new CscPacket(bytes);
				break;
			case DATA_TRANSFER_CONTROL_POINT:
				packet = DtcpPacket.parse(rawPacket);
				break;
			case DEVICE_FIRMWARE_REV:
				packet = new FirmwareRevisionPacket(rawPacket);
				break;
			case DEVICE_HARDWARE_REV:
				packet = new HardwareRevisionPacket(rawPacket);
				break;
			case DEVICE_MANUFACTURER_NAME:
				packet = new ManufacturerNamePacket(rawPacket);
				break;
			case DEVICE_MODEL_NUMBER:
				packet = new ModelNumberPacket(rawPacket);
				break;
			case DEVICE_SERIAL_NUMBER:
				packet = new SerialNumberPacket(rawPacket);
				break;
			case DEVICE_SOFTWARE_REV:
				packet = new SoftwareRevisionPacket(rawPacket);
				break;
			case DEVICE_SYSTEM_ID:
				packet = new SystemIdPacket(rawPacket);
				break;
			case DISPLAY_CONTROL_POINT:
				packet = DcpPacket.parse(rawPacket);
				break;
			case FIRMWARE_CONTROL_POINT:
				packet = FcpPacket.parse(rawPacket);
				break;
			case FIRMWARE_DEBUG:
				packet = new FdPacket(rawPacket);
				break;
			case GENERAL_APPEARANCE:
				packet = new AppearancePacket(rawPacket.getData());
				break;
			case GENERAL_DEVICE_NAME:
				packet = new DeviceNamePacket(rawPacket);
				break;
			case HEARTRATE_MEASUREMENT:
				packet = new HeartRatePacket(bytes);
				break;
			case MOTION_ANALYSIS_MEASUREMENT:
				packet = new MamPacket(rawPacket.getData());
				break;
			case NORDIC_DFU_CONTROL_POINT:
				packet = DfuControlPacket.parse(rawPacket);
				break;
			case RUN_SPEED_CADENCE_MEASUREMENT:
				packet = new RunningSpeedCadencePacket(bytes);
				break;
			case SCALE_CONTROL_POINT:
				packet = new WeightScaleControlPacket(rawPacket);
				break;
			case TICKRX_CONTROL_POINT:
				packet = TxcpPacket.parse(rawPacket.getData());
				break;
			case TICKRX_MOTION_ANALYSIS_CUMULATIVE:
				packet = new MotionPacket(rawPacket.getData());
				break;
			case WAHOO_CONNECTION_CONTROL_POINT:
				packet = WccpPacket.parse(rawPacket);
				break;
			// An unsupported characteristic is logged and yields null rather than an exception. A
			// new characteristic therefore needs its own case here before it can produce packets.
			default:
				LOG.error("create packet not supported", gattCharacteristic);
				packet = null;
				break;
    		}
    	}catch (Exception e) {
    		LOG.error("create", gattCharacteristic, e.getMessage(), ByteUtils.toHexString(bytes));
    		e.printStackTrace();
    		packet = null;
    	}
    	
    	return packet;
    }
}
