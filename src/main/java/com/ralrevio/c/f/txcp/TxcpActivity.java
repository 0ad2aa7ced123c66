/*
 * Turns a decrypted activity transfer into a session summary plus a read-only list of heart rate
 * and cadence datums. decode reads, in order: a format byte and summary, a 16-bit CRC over them, a
 * recording scheme that must be 0, and an interval in seconds. Then come blocks of up to 50
 * three-byte datums, each closed by a checksum byte, and a 3-byte footer holding a discard count
 * and its checksum. decodeBlocks reads the same layout from the recording scheme on, using a
 * summary the caller supplies. A framing or header failure returns null, while a bad block
 * checksum drops only that block.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.codec.ByteUtils;
import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.ActivityLap;
import com.ralrevio.activitydata.ActivityInfo;
import com.ralrevio.activitydata.ActivitySummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An activity summary together with the datums decoded from a TXCP activity transfer.
 */
public class TxcpActivity implements ActivityInfo {

    private static final String LOG_TAG = "TXCP_Activity";

    private static final Logger LOG = new Logger(LOG_TAG);

    /**
     * Starting value for every one-byte checksum here. The checksum is this seed plus the sum of
     * the covered bytes, keeping the low 8 bits.
     */
    private static final int CHECKSUM_SEED = 0x65;

    /**
     * Number of datums after which a block ends and its checksum byte is read.
     */
    private static final int MAX_DATUMS_PER_BLOCK = 50;

    private final ActivitySummary summary;

    private final List<ActivityLap> datums;

    /**
     * Wraps the list read-only, so callers of getLaps cannot add or remove datums.
     */
    private TxcpActivity(ActivitySummary summary, List<ActivityLap> datumList) {
        this.summary = summary;
        this.datums = Collections.unmodifiableList(datumList);
    }

    @Override
    public ActivitySummary getActivity() {
        return summary;
    }

    @Override
    public List<ActivityLap> getLaps() {
        return datums;
    }

    @Override
    public String toString() {
        return "TXCP_Activity [summary=" + summary.getStartTime() + ", datums=" + datums.size() + "]";
    }

    /**
     * Decodes activity blocks and the discard footer, with datum times starting at the summary's device time.
     */
    private static TxcpActivity decodeBlocks(ActivitySummary ss, byte[] decryptedDataBytes) {

        // Byte 0 is the recording scheme and byte 1 the interval in seconds. Datums start at index
        // 2.
        final int recordingScheme = ByteUtils.toUnsignedInt8(decryptedDataBytes[0]);

        if (recordingScheme != 0x00) {
            LOG.error("decode invalid recordingScheme", recordingScheme);
            return null;
        }

        final long recordingIntervalMs = ByteUtils.toUnsignedInt8(decryptedDataBytes[1]) * 1000L;

        long datumTimeMs = ss.getStartTime().getMillis();

        List<ActivityLap> datums = new ArrayList<ActivityLap>();

        int i = 2;
        // A block starts only while more than the 3 footer bytes remain. With 7 bytes left, one
        // datum (3 bytes) is read, leaving 4. That puts 1 byte before the footer, so the inner
        // loop stops: that byte is the block checksum, and the last 3 are the footer.
        while (decryptedDataBytes.length - i > 3) { // Activity Block
            LOG.verbose("decode new block", decryptedDataBytes.length - i);
            List<ActivityLap> _datums = new ArrayList<ActivityLap>();
            int checksumOffset = i;
            int j = 0;
            do {
                int bytesLeftBeforeDataFooter = decryptedDataBytes.length - i - 3;

                if (bytesLeftBeforeDataFooter < 1) {
                    LOG.error("decode bytesLeftBeforeDataFooter in block parse < 1", decryptedDataBytes.length, i,
                            decryptedDataBytes.length - i, bytesLeftBeforeDataFooter);
                    return null;
                }
                else if (bytesLeftBeforeDataFooter == 1) {
                    break;
                }

                int dataIndex = i;
                dataIndex++;
                // Each datum is three bytes: a flags byte whose bit 0 marks a double tap, then
                // heart rate, then cadence.
                int _hasdDoubleTap = ByteUtils.toUnsignedInt8(decryptedDataBytes[dataIndex - 1]);
                int _bpm = ByteUtils.toUnsignedInt8(decryptedDataBytes[dataIndex]);
                dataIndex++;
                int _cadence = ByteUtils.toUnsignedInt8(decryptedDataBytes[dataIndex]);
                dataIndex++;

                _datums.add(new Datum(datumTimeMs, _bpm, _cadence, (_hasdDoubleTap & 0x01) > 0));
                i = dataIndex;
                // Time advances for every datum read, including those in blocks later rejected by
                // their checksum. A rejected block therefore leaves a gap in time rather than
                // shifting the datums after it.
                datumTimeMs += recordingIntervalMs;
                j++;

            } while (j < MAX_DATUMS_PER_BLOCK);

            // A block with bytes 01 50 5A sums to 0x65 + 0x01 + 0x50 + 0x5A = 0x110, so its
            // checksum byte must be 0x10.
            int checksum = CHECKSUM_SEED;

            for (int checksumIndex = checksumOffset; checksumIndex < i; checksumIndex++) {
                checksum += ByteUtils.toUnsignedInt8(decryptedDataBytes[checksumIndex]);
            }

            checksum = checksum & 0xFF;

            int footerChecksumByte = ByteUtils.toUnsignedInt8(decryptedDataBytes[i]);
            i++;

            if (checksum == footerChecksumByte) {
                LOG.verbose("decode block checksum ok");
                datums.addAll(_datums);
            }
            else {
                LOG.error("decode block checksum error", checksum, footerChecksumByte);
            }

        }

        // The last 3 bytes are the discard footer. A checksum mismatch sets the count to 0, so
        // nothing is trimmed.
        int discardCount = ByteUtils.toUnsignedInt16(decryptedDataBytes[decryptedDataBytes.length - 3],
                decryptedDataBytes[decryptedDataBytes.length - 2]);

        int footerChecksum = ByteUtils.toUnsignedInt8(decryptedDataBytes[decryptedDataBytes.length - 1]);

        // the two bytes of the discard count are added as signed values
        final int calculatedCheckSum = CHECKSUM_SEED
                + (byte) discardCount + (byte) (discardCount >> 8);

        if (calculatedCheckSum != footerChecksum) {
            LOG.error("decode checksum failed", calculatedCheckSum, footerChecksum);
            discardCount = 0;
        }
        else {
            LOG.debug("decode checksum OK");
        }

        // Trimming needs more datums than the count. 120 datums with a count of 5 keep the first
        // 115, while 5 datums with a count of 5 are all kept.
        if (discardCount > 0 && datums.size() > discardCount) {
            datums = new ArrayList<ActivityLap>(datums.subList(0, datums.size() - discardCount));
            LOG.info("decode discarded datums from end of session", discardCount);
        }
        else {
            LOG.info("decode not discarding datums from end of session this time");
        }

        LOG.debug("decode OK SO FAR");

        return new TxcpActivity(ss, datums);
    }

    /**
     * Decodes a session summary followed by activity blocks and the discard footer.
     */
    public static TxcpActivity decode(ActivitySummary ss, byte[] decryptedDataBytes) {
        ByteDecoder bd = new ByteDecoder(decryptedDataBytes);

        // Taken before the format byte, so the CRC below covers the format byte and the whole
        // summary.
        int snapStart = bd.getPosition();

        int summaryFormat = bd.readUInt8();
        LOG.info("decode summaryFormat", summaryFormat);

        SessionSummary sessionSummary = null;

        try {
            // Any exception while parsing the summary is logged and ends decoding with null.
            sessionSummary = SessionSummary.createSummary(summaryFormat, bd);
            LOG.info("decode summary", sessionSummary);
        }
        catch (Exception e) {
            LOG.error("decode failed to parse TXCP_Summary");
            e.printStackTrace();
            return null;
        }

        int snapEnd = bd.getPosition();

        int summaryHeaderLen = snapEnd - snapStart;

        LOG.debug("decode summaryHeaderLen", summaryHeaderLen);

        // The 16-bit CRC follows the summary and is not covered by itself. A mismatch rejects the
        // whole transfer.
        int summaryCrc = bd.readUInt16();

        byte summaryHeaderData[] = bd.getBytes(0, summaryHeaderLen);

        LOG.debug("decode summaryHeaderData", Arrays.toString(summaryHeaderData));

        int crc = ByteUtils.crc16(summaryHeaderData) & 0xffff;

        if (crc != summaryCrc) {
            LOG.error("decode summaryHeaderData CRC failed rcvd=", summaryCrc, "calc=", crc);
            return null;
        }

        int recordingScheme = bd.readUInt8();
        LOG.debug("decode recordingScheme", recordingScheme);

        if (recordingScheme != 0x00) {
            LOG.error("decode unexpected recordingScheme", recordingScheme);
            return null;
        }

        int recordingIntervalSec = bd.readUInt8();
        LOG.debug("decode recordingIntervalSec", recordingIntervalSec);

        // Datum times count in whole seconds from the decoded summary's start time and are stored
        // as milliseconds.
        long timeSec = (long) sessionSummary.getStartTime().getSeconds();
        LOG.debug("decode startTimeSec", timeSec);

        List<ActivityLap> datums = new ArrayList<ActivityLap>();

        while (bd.getRemaining() > 3) { // Activity Block

            List<ActivityLap> _datums = new ArrayList<ActivityLap>();

            int blockStart = bd.getPosition();

            long datumsUnpacked = 0;

            do {
                // Same framing as decodeBlocks. Exactly 1 byte before the 3-byte footer is the
                // block checksum; fewer means the data is cut short, and decode returns null.
                int bytesLeftBeforeDataFooter = bd.getRemaining() - 3;

                if (bytesLeftBeforeDataFooter < 1) {
                    LOG.error("decode zero or negative bytesLeftBeforeDataFooter");
                    return null;
                }
                else if (bytesLeftBeforeDataFooter == 1) {
                    LOG.debug("decode 1 bytesLeftBeforeDataFooter get outta here");
                    break;
                }

                if (recordingScheme != 0x00) {
                    LOG.error("decode recordingScheme is not supported");
                    return null;
                }

                int dataFlags = bd.readUInt8();
                int bpm = bd.readUInt8();
                int cadence = bd.readUInt8();

                Datum datum = new Datum(timeSec * 1000, bpm, cadence, (dataFlags & 0x01) > 0);

                timeSec += recordingIntervalSec;
                _datums.add(datum);

                datumsUnpacked++;

                if (datumsUnpacked >= MAX_DATUMS_PER_BLOCK) {
                    LOG.info("decode datumsUnpacked", datumsUnpacked, "block done");
                    break;
                }

            } while (true);

            int blockEnd = bd.getPosition();

            int checksum = CHECKSUM_SEED;

            for (int j = blockStart; j < blockEnd; j++) {
                // Whether the elements add as signed or unsigned values, the sums differ only by
                // multiples of 256, which the 0xff mask removes.
                checksum += bd.getData()[j];
            }

            int calculatedChecksum = checksum & 0xff;
            int rcvdChecksum = bd.readUInt8();

            if (calculatedChecksum == rcvdChecksum) {
                datums.addAll(_datums);
            }
            else {
                LOG.error("decode block checksum failed rcvd=", rcvdChecksum, "calc", calculatedChecksum);
            }
        }

        int discardCount = bd.readUInt16();
        int discardFooterChecksum = bd.readUInt8();

        // A discard count of 5 gives 5 + 0x65 + 0 = 106, so the footer checksum byte must be 106.
        int calculatedDiscardFooterChecksum = discardCount + CHECKSUM_SEED + (discardCount >> 8);

        if (calculatedDiscardFooterChecksum != discardFooterChecksum) {
            discardCount = 0; // Data integrity issue
            LOG.error("decode discardCount checksum failed rcvd=", discardFooterChecksum, "calc=",
                    calculatedDiscardFooterChecksum);
        }

        LOG.info("decode discardCount", discardCount);

        // As in decodeBlocks, the last discardCount datums are removed only when more than that
        // many exist.
        if (discardCount > 0 && datums.size() > discardCount) {
            List<ActivityLap> reducedDatums = new ArrayList<ActivityLap>(datums.subList(0, datums.size() - discardCount));
            LOG.warn("decode discarding", discardCount, "datums from end of session");
            datums = reducedDatums;
        }

        return new TxcpActivity(sessionSummary, datums);
    }
}
