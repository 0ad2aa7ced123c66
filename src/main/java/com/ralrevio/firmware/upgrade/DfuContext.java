package com.ralrevio.firmware.upgrade;

import com.ralrevio.download.FileDownloader;

/**
 * Holds the context of one Nordic DFU upgrade run; each run that ends in READY starts a new one.
 */
class DfuContext {

    /**
     * The running download of the image file, if any.
     */
    FileDownloader device;

    /**
     * Reports download and flash progress; null until a file is read or a download starts.
     */
    ProgressNotifier transport;

    /**
     * The image being sent.
     */
    FirmwareImage fileInfo;

    /**
     * Reconnects that found the device not in DFU mode.
     */
    int totalCount;

    /**
     * Ticks skipped while a data chunk was still queued.
     */
    int sentCount;
}
