/*
 * Maps the status bytes of DFU control responses to named results and back.
 */
package com.ralrevio.dfu.response;

public enum DfuResponseCode {

    CRC_ERROR(0x05),
    
    INVALID_STATE(0x2),
    
    NOT_SUPPORTED(0x3),
    
    NULL(0x0),
    
    OPERATION_FAILED(0x6),
    
    SIZE_EXCEEDS_LIMIT(0x4),
    
    SUCCESS(0x1),
    
    /**
     * 0xFF narrows to the byte -1; fromCode compares bytes, so a received 0xFF still matches this
     * constant.
     */
    UNSPECIFIED_ERROR(0xFF);

    private static final DfuResponseCode[] VALUES = values();

    private final byte code;

    private DfuResponseCode(int i) {
        this.code = (byte) i;
    }

    public byte getCode() {
        return code;
    }

    /**
     * @return the response code matching byteCode, or UNSPECIFIED_ERROR
     */
    public static DfuResponseCode fromCode(byte byteCode) {
        // An unmatched byte falls back to UNSPECIFIED_ERROR, so any unknown status counts as
        // failure in isSuccess.
        for (DfuResponseCode code : VALUES) {
            if (code.getCode() == byteCode)
                return code;
        }
        return UNSPECIFIED_ERROR;
    }
}
