/*
 * Maps protocol codes to the icon shown for each protocol.
 */
package com.ralrevio.widget;

import com.ralrevio.support.Drawable2;

enum ProtocolType {

    ANT_PLUS(0, Drawable2.ic_protocol_ant), BLE(1, Drawable2.ic_protocol_btle_blue);

    private int code;
    private int iconResId;

    ProtocolType(int code, int iconResId) {
        this.code = code;
        this.iconResId = iconResId;
    }

    int getIconResId() {
        return iconResId;
    }

    /**
     * Any code that matches no constant falls back to BLE, the same result as the default code 1.
     */
    static ProtocolType fromCode(int code) {
        ProtocolType expected = BLE;
        for (ProtocolType t : values()) {
            if (t.code == code) {
                expected = t;
                break;
            }
        }
        return expected;
    }

}
