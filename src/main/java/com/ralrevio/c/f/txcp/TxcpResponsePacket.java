/*
 * Base class for all response packets, and their decoder. parse reads the opcode byte and the
 * result code byte, then passes the result code and the same decoder to the subclass chosen by
 * opcode, whose constructor reads the rest. The result code is kept here, and isSuccess lets each
 * subclass branch inside its own constructor. An unknown opcode or result code is logged and gives
 * a null packet instead of an exception.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.logging.Logger;

/**
 * For a packet in the format...
 * <ol>
 * <li>[TxcpPacketType.ResponsePacket] [OpCode] [RspCode] [<i>P</i>]
 * </ol>
 * ...where <i>P</i> is the optional packet payload, read only when the RspCode
 * indicates success.
 */
public abstract class TxcpResponsePacket extends TxcpPacket {

    private static final String TAG = "TXCPR_Packet";
    private static final Logger LOG = new Logger(TAG);

    /**
     * Set before any subclass constructor body runs, because super is called first; subclasses
     * rely on this when they call isSuccess during construction.
     */
    private final ResultCode responseCode;

    protected TxcpResponsePacket(PacketType packetType, ResultCode responseCode) {
        super(packetType);
        this.responseCode = responseCode;
    }

    public ResultCode getResponseCode() {
        return responseCode;
    }

    /**
     * Throws NullPointerException if the packet was built with a null result code; parse only
     * constructs packets with a non-null code.
     */
    public boolean isSuccess() {
        return responseCode.isSuccess();
    }

    public static TxcpResponsePacket parse(ByteDecoder decoder) {
        TxcpResponsePacket packet = null;

        decoder.checkPosition(1);

        byte opCodeByte = (byte) decoder.readUInt8();
        OpCode opCode = OpCode.fromCode(opCodeByte);
        // On an unknown opcode the result code byte is left unread and null is returned, so
        // without the log the caller cannot tell this case apart from an unknown result code.
        if (opCode == null) {
            LOG.error("create invalid op code", opCodeByte);
        } else {
            byte responseCodeByte = (byte) decoder.readUInt8();
            ResultCode resultCode = ResultCode.fromCode(responseCodeByte);
            if (resultCode == null) {
                LOG.error("create invalid rsp code", responseCodeByte);
            } else {
                // Example: the bytes 0x2A, a result code and four time bytes select
                // GetActivityResponsePacket, which reads the start time and, on success, the
                // format and size from the same decoder, continuing right after the result code.
                switch (opCode) {
                case AbortOperation:
                    packet = new AbortOperationResponsePacket(resultCode, decoder);
                    break;
                case EraseActivities:
                    packet = new EraseActivitiesResponsePacket(resultCode, decoder);
                    break;
                case GetActivity:
                    packet = new GetActivityResponsePacket(resultCode, decoder);
                    break;
                case GetActivityCalibration:
                    packet = new GetActivityCalibrationResponsePacket(resultCode, decoder);
                    break;
                case GetActivityType:
                    packet = new GetActivityTypeResponsePacket(resultCode, decoder);
                    break;
                case GetAppConfig:
                    packet = new GetAppConfigResponsePacket(resultCode, decoder);
                    break;
                case GetCurrentSummary:
                    packet = new GetCurrentSummaryResponsePacket(resultCode, decoder);
                    break;
                case GetDeviceTime:
                    packet = new GetDeviceTimeResponsePacket(resultCode, decoder);
                    break;
                case GetDump:
                    packet = new GetDumpResponsePacket(resultCode, decoder);
                    break;
                case GetSummaries:
                    packet = new GetSummariesResponsePacket(resultCode, decoder);
                    break;
                case ResetActivityCalibration:
                    packet = new ResetActivityCalibrationPacket(resultCode, decoder);
                    break;
                case ResetAppConfig:
                    packet = new ResetAppConfigPacket(resultCode, decoder);
                    break;
                case SetActivityCalibration:
                    packet = new SetActivityCalibrationPacket(resultCode, decoder);
                    break;
                case SetActivityType:
                    packet = new SetActivityTypePacket(resultCode, decoder);
                    break;
                case SetAppConfig:
                    packet = new SetAppConfigPacket(resultCode, decoder);
                    break;
                case SetDeviceTime:
                    packet = new SetDeviceTimePacket(resultCode, decoder);
                    break;
                case StopActivity:
                    packet = new StopActivityPacket(resultCode, decoder);
                    break;
                case Vibrate:
                    packet = new VibratePacket(resultCode, decoder);
                    break;
                // All eighteen OpCode constants have a case above, so this is reached only after a
                // constant is added without one.
                default:
                    throw new AssertionError("Unexpected op code " + opCode);
                }
            }
        }

        return packet;
    }
}
