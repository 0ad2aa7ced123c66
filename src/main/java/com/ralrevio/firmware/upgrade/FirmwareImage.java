/*
 * Holds the image bytes, its CRC and a send cursor that FlashingState advances chunk by chunk.
 */
package com.ralrevio.firmware.upgrade;

class FirmwareImage {

    byte[] data;

    int remaining;

    int offset = 0;

    byte[] crc;

    FirmwareImage(byte[] data, byte[] crc) {
        this.data = data;
        this.remaining = data.length;
        this.crc = crc;
    }

}
