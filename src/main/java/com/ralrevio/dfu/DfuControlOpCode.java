/*
 * Maps DFU control op codes to the single byte each has on the wire, and maps received bytes back
 * to a constant.
 */
package com.ralrevio.dfu;

public enum DfuControlOpCode {

    ACTIVATE_AND_RESET(0x05),
    
    EXIT_DFU(0x31),
    
    HARD_RESET(0x32),
    
    INIT_DFU_PARAMS(0x02),
    
    NULL(0x00), 
    
    RECEIPT_NOTIFICATION(0x11),
    
    RECEIPT_NOTIFICATION_REQUEST(0x08),
    
    RECEIVE_FIRMWARE_IMAGE(0x03),
    
    REPORT_RECEIVED_SIZE(0x07),
    
    REQUEST_PRODUCT_ID(0x30),
    
    RESET_SYSTEM(0x06),
    
    RESPONSE_CODE(0x10),
    
    START_DFU(0x01),
    
    VALIDATE_FIRMWARE(0x04);

    /**
     * Cached once because values() builds a new array on every call, and fromCode runs for every
     * packet.
     */
    private static final DfuControlOpCode[] VALUES = values();

    private final byte code;

    private DfuControlOpCode(int i) {
        // Narrowed to a byte; every listed code is below 0x80, so each stays positive.
        this.code = (byte) i;
    }

    public byte getCode() {
        return code;
    }

    /**
     * @return the op code matching byteCode, or NULL
     */
    public static DfuControlOpCode fromCode(byte byteCode) {
        // Linear scan; an unmatched byte such as 0x7F yields the NULL constant rather than a null
        // reference, so a switch on the result does not throw.
        for (DfuControlOpCode opCode : VALUES) {
            if (opCode.getCode() == byteCode)
                return opCode;
        }
        return NULL;
    }
}
