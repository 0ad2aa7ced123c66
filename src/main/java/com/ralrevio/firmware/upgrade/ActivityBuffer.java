/*
 * Collects the raw bytes of one activity download, reports how much of the expected size has
 * arrived, and decodes the bytes against the activity's summary.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityInfo;
import com.ralrevio.activitydata.ActivitySummary;
import com.ralrevio.c.f.txcp.TxcpActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ActivityBuffer {
    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    final ActivitySummary activity;
    int nextSequence;
    long totalBytes;

    ActivityBuffer(ActivitySummary activity) {
        this.activity = activity;
    }

    ActivityInfo toActivity() {
        return TxcpActivity.decode(activity, buffer.toByteArray());    
    }

    int percentComplete() {
        // With totalBytes still zero, it reports 0 instead of dividing by zero. Otherwise the
        // result is bytes received over bytes expected: 512 of 2048 gives 51200 / 2048 = 25.
        if (totalBytes == 0) return 0;
        return (int) (buffer.size() * 100 / totalBytes);
    }

    void append(byte[] data) {
        try {
            // ByteArrayOutputStream does not throw here, so the checked exception becomes an
            // AssertionError.
            buffer.write(data);
        }
        catch (IOException e) {
            throw new AssertionError(e.getMessage());
        }            
    }
}
