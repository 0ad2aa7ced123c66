package com.ralrevio.display2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ralrevio.support.Raw;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayConfigurationTest {

    /**
     * The default RFLKT configuration, read from the raw resource on each call so that tests never
     * share one object.
     */
    private static DisplayConfiguration loadDefault() {
        return DisplayConfiguration.fromResources(RuntimeEnvironment.getApplication().getResources(),
                Raw.display_cfg_rflkt_default);
    }

    @Test
    public void jsonRoundTripKeepsPagesAndBytes() throws Exception {
        DisplayConfiguration config = loadDefault();
        config.getPage(1).setHidden(true);
        // Page 1 is hidden and then moved to the front, so the round trip has to reorder it.
        config.movePage(config.getPage(1), 0);

        DisplayConfiguration copy = DisplayConfiguration.fromJsonString(config.toJsonString());

        assertEquals(config.toJsonString(), copy.toJsonString());
        // The version 3 output must match byte for byte, not only the JSON.
        assertArrayEquals(config.toBinary(3), copy.toBinary(3));
        // hidden pages (pop-ups) sort after the visible ones
        assertEquals(1, copy.getVisiblePages().size());
        assertEquals("Workout", copy.getPage(0).getComment());
        assertEquals("Bike", copy.getHiddenPages().get(0).getComment());
        assertEquals("125", ((DisplayElementString) copy.getPage(0).getElementsByGroup("HR_CURRENT.value").get(0)).getValue());
    }

    @Test
    public void binaryHasVersionIdButtonPagesAndPageHeaders() throws Exception {
        byte[] id = "default_rflkt".getBytes();
        // One version byte and one id-length byte come first. "default_rflkt" is 13 bytes, so the
        // button section starts at 15.
        int at = 2 + id.length;

        byte[] v2 = loadDefault().toBinary(2);
        assertArrayEquals(new byte[] {1, (byte) id.length}, Arrays.copyOf(v2, 2));
        assertArrayEquals(id, Arrays.copyOfRange(v2, 2, at));
        // page section, then NE (page right), NW (page left), SE, SW, then the page count
        assertArrayEquals(new byte[] {4, 2, 1, 0, 0, 2}, Arrays.copyOfRange(v2, at, at + 6));
        // page: type, slot, hidden, element count (three widgets of four and the page number)
        assertArrayEquals(new byte[] {1, 0, 0, 13}, Arrays.copyOfRange(v2, at + 6, at + 10));

        byte[] v3 = loadDefault().toBinary(3);
        // Version 3 writes its own number as the first byte, whereas version 2 writes 1.
        assertEquals(3, v3[0]);
        // five button indices (the screen button last), the page count, then the first page with
        // its data source (none: no sound) and options
        assertArrayEquals(new byte[] {5, 2, 1, 0, 0, 0, 2, 1, 0, 0, 13, (byte) 255, (byte) 255},
                Arrays.copyOfRange(v3, at, at + 13));
    }
}
