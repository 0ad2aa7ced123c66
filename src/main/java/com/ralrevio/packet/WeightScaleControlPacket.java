/*
 * Tags a weight scale control point packet; the constructor ignores the raw value's bytes.
 */
package com.ralrevio.packet;

import com.ralrevio.ble.gatt.RawPacket;

public class WeightScaleControlPacket extends Packet
{
	public WeightScaleControlPacket(RawPacket value)
	{
		super(PacketType.WeightScaleControlPointPacket);
	}

}
