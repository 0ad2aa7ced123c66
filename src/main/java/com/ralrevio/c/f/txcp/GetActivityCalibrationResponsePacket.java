/*
 * Reads a per-activity calibration block in numbered parts: buildRequest encodes the request, and
 * the constructor decodes the matching reply for one activity type and part.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

import java.util.Arrays;

public class GetActivityCalibrationResponsePacket extends TxcpResponsePacket {

    private final ActivityType activityType;
    private final int part;
    private final byte[] data;

    public GetActivityCalibrationResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_GetActivityCalibrationPacket, resultCode);

        // Activity type and part are read whatever the result code, before the success check; only
        // the calibration bytes depend on success, and a failed reply leaves data null.
        activityType = ActivityType.fromCodeOrThrow(decoder.readUInt8());
        part = decoder.readUInt8();

        if (isSuccess())
            data = decoder.getRemainingBytes();
        else
            data = null;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public int getPart() {
        return part;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TXCPR_GetActivityCalibrationPacket [activityType=" + activityType + ", part=" + part + ", data="
                + Arrays.toString(data) + ", getRspCode()=" + getResponseCode() + "]";
    }

    /**
     * The request is the opcode, the activity type code, then the part; the int part keeps only
     * its low eight bits, so part 300 is sent as 44.
     */
    public static byte[] buildRequest(ActivityType activityType, int part) {
        return new byte[] { OpCode.GetActivityCalibration.getCode(), activityType.getCode(), (byte) part };
    }

}
