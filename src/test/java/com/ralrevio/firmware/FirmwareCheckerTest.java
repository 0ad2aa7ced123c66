/*
 * Parses the server reply of three firmware entries with fromJson and asks getUpgradeFirmwareName
 * what to offer devices on several versions. Devices below the version flagged current are offered
 * it, while a device already on the current or the beta version gets null.
 */
package com.ralrevio.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The server's version list decides whether, and to which version, a device is upgraded. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareCheckerTest {

    /**
     * flags is inserted as raw JSON text, so each entry carries only the flag written for it.
     */
    static String entry(String version, String flags) {
        return "{\"firmware_name\":\"Trainer\",\"firmware_directory\":\"trainer\",\"firmware_vendor\":\"w\","
                + "\"firmware_version\":\"" + version + "\",\"firmware_comment\":\"\"," + flags + "},";
    }

    // as the server writes it: trailing commas, four-part versions
    static final String REPLY = "[" + entry("3.1.2.0", "\"firmware_current_version\":false")
            + entry("3.1.3.0", "\"firmware_current_version\":true")
            + entry("3.1.4.0", "\"firmware_beta_version\":true") + "]";

    @Test
    public void recommendsTheCurrentVersionExceptToBetaOrCurrentDevices() {
        List<FirmwareVersion> versions = FirmwareVersion.fromJson(REPLY);
        assertEquals(3, versions.size());
        assertEquals("1.3.0", FirmwareChecker.getUpgradeFirmwareName("1.2.0", versions));
        assertEquals("1.3.0", FirmwareChecker.getUpgradeFirmwareName("0.9.0", versions));
        assertNull(FirmwareChecker.getUpgradeFirmwareName("1.3.0", versions));
        // 1.4.0 is the beta entry, so a device on it gets no upgrade, even though its number is
        // above the current one.
        assertNull(FirmwareChecker.getUpgradeFirmwareName("1.4.0", versions));
    }
}
