/*
 * Runs DisplayCfgDataStore for ECHO through saving, naming, selecting, copying and removing. Ids
 * are handed out in order as nine-digit zero-padded strings. Name lookups ignore ids, a selection
 * pointing at an invalid configuration is ignored, and removing the selected configuration clears
 * the selection for that profile.
 */
package com.ralrevio.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayCfgDataStoreTest {

    @Test
    public void idsNamesValidityAndSelection() {
        DisplayCfgDataStore store = new DisplayCfgDataStore(DisplayConfigType.ECHO, RuntimeEnvironment.getApplication());

        DisplayConfiguration road = store.createDefaultConfiguration("Road", false);
        store.saveConfiguration(road);
        // The first configuration saved in a fresh store gets 000000001, so counting starts at
        // one.
        assertEquals("000000001", road.getId());
        assertTrue(store.containsName("Road"));
        // containsName searches names only, so the id string is not found among them.
        assertFalse(store.containsName(road.getId()));
        store.setSelectedConfigurationId("profile", road.getId());

        // an empty configuration keeps only the hardware page buttons, and is invalid: never selected
        DisplayConfiguration empty = store.createDefaultConfiguration("Empty", true);
        store.saveConfiguration(empty);
        assertEquals("hardwarePageLeft", empty.getButtons().getAction(ButtonPosition.NORTH_WEST));
        assertEquals("", empty.getButtons().getAction(ButtonPosition.SCREEN));
        assertFalse(store.isValid(empty.getId()));
        store.setSelectedConfigurationId("profile", empty.getId());
        // The attempt to select the empty configuration changed nothing, and "profile" still
        // points at road.
        assertEquals(road.getId(), store.getSelectedConfigurationId("profile"));

        // a copy gets the next id and the new name; the original stays
        store.copyConfiguration(road.getId(), "Road copy");
        // Listed in ascending order: 1 is Road, 2 is Empty, 3 is the copy.
        assertEquals(Arrays.asList("000000001", "000000002", "000000003"), store.listConfigurationIds());
        assertEquals("Road copy", store.loadConfiguration("000000003").getName());
        // The copy keeps Road's two visible pages.
        assertEquals(2, store.loadConfiguration("000000003").getVisiblePages().size());

        store.removeConfiguration(road.getId());
        // Removing the configuration that "profile" pointed at leaves that profile with no
        // selection, so the getter returns null.
        assertNull(store.getSelectedConfigurationId("profile"));
        assertFalse(store.containsName("Road"));
    }
}
