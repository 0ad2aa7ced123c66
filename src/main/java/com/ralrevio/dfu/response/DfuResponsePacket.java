/*
 * Base for replies to DFU control commands. fromBytes reads the op code at index 0 and builds the
 * matching subclass, whose constructor passes the bytes here so the status at index 1 is decoded.
 * Subclasses may read more fields from SIZE_INDEX onward.
 */
package com.ralrevio.dfu.response;

import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.DfuControlOpCode;
import com.ralrevio.dfu.DfuControlPacket;
import com.ralrevio.logging.Logger;

public abstract class DfuResponsePacket extends DfuControlPacket {
    
    private static final String TAG = "DFUCPR_Packet";
    
    private static final Logger LOG = new Logger(TAG);
    
    /**
     * Reply layout: op code at 0, status at 1, and any size field at 2 onward.
     */
    protected final static int OP_CODE_INDEX = 0;
    
    protected final static int STATUS_INDEX = 1;
    
    protected final static int SIZE_INDEX = 2;
    
    private final DfuResponseCode status;

    public DfuResponsePacket(PacketType packetType, byte[] rawBytes) {
        super(packetType);
        // Needs at least two bytes. An unknown status becomes UNSPECIFIED_ERROR, so isSuccess is
        // false for it.
        status = DfuResponseCode.fromCode(rawBytes[STATUS_INDEX]);
    }
    
    public boolean isSuccess() {
        return status == DfuResponseCode.SUCCESS;
    }

    public DfuResponseCode getStatus() {
        return status;
    }

    public static DfuResponsePacket fromBytes(byte[] packet) {

        // An empty array throws here; a byte that matches no op code maps to NULL and reaches the
        // logging branch.
        DfuControlOpCode rspOp = DfuControlOpCode.fromCode(packet[0]);

        switch (rspOp) {
        case START_DFU:                 return new StartDfuResponsePacket(packet);
        case INIT_DFU_PARAMS:           return new InitDfuParamsResponsePacket(packet);
        case RECEIVE_FIRMWARE_IMAGE:    return new ReceiveFirmwareImageResponsePacket(packet);
        case VALIDATE_FIRMWARE:         return new ValidateFirmwareResponsePacket(packet);
        case REPORT_RECEIVED_SIZE:      return new ReportReceivedSizeResponsePacket(packet);

        case RECEIPT_NOTIFICATION:
        case ACTIVATE_AND_RESET:
        case RESET_SYSTEM:
        case EXIT_DFU:
        case HARD_RESET:
        case RECEIPT_NOTIFICATION_REQUEST:
        case REQUEST_PRODUCT_ID:
        case NULL:
        case RESPONSE_CODE:
        // Op codes with no reply class, including unknown ones, are logged and yield null, which
        // parse passes on unchanged.
        default:
            LOG.error("create unexpected FCPR op code", rspOp);
            return null;
        }
    }
}
