/*
 * Gathers summary-list packets into one byte stream, then parses it into session summaries sorted
 * by start time. append stores each packet and counts it. percentComplete compares the packets
 * received with the expected total, and buildActivities decodes the whole buffer in 14-byte
 * records.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.activitydata.ActivitySummary;
import com.ralrevio.c.f.txcp.SessionSummary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ActivityListBuilder {
        public int index;
        private final int total;
        private final ByteArrayOutputStream buffer;
        private int packetCount;

        public ActivityListBuilder(int total) {
            this.buffer = new ByteArrayOutputStream();
            this.total = total;
        }

        /**
         * Progress counts packets, not bytes: with total 8 and 2 packets appended, 2*100/8 = 25.
         * total must be non-zero, or the division throws ArithmeticException.
         */
        public int percentComplete() {
            return packetCount * 100 / total;
        }

        public void append(byte[] data) {
            try {
				buffer.write(data);
			} catch (IOException ioe) {
				// this IOException should never happen
				throw new AssertionError(ioe.getMessage());
			}
            // The count rises only after the write has succeeded.
            ++packetCount;
        }

        final List<ActivitySummary> buildActivities() {
            List result = null;
            List summaries = new ArrayList();
            ByteDecoder reader = new ByteDecoder(buffer.toByteArray());
            // Summaries are read as whole 14-byte records. A buffer whose length is not a multiple
            // of 14, such as 30 bytes, is logged and yields null. An empty buffer passes, since 0
            // % 14 == 0, and yields an empty list.
            if (reader.getRemaining() % 14 == 0) {
                while (reader.getRemaining() > 0) {
                    SessionSummary summary = SessionSummary.createSummary(0, reader);
                    DeviceSyncManager.LOG.info("build", summary);
                    summaries.add(summary);
                    // Alignment is checked again after every record. A summary that consumed some
                    // other number of bytes stops parsing and returns null, dropping the summaries
                    // already read.
                    if (reader.getRemaining() % 14 != 0) {
                        DeviceSyncManager.LOG.error(new Object[] {
                                "build invalid number of bytes", Integer.valueOf(reader.getRemaining())
                            });
                        return result;
                    }
                }
                // The list is ordered earliest start first before it becomes the result.
                Collections.sort(summaries, new ActivityTimeComparator(this));
                result = summaries;
            }
            else {
                DeviceSyncManager.LOG.error(new Object[] {
                        "build invalid number of bytes", Integer.valueOf(reader.getRemaining())
                    });
            }
            return result;
        }

    }
