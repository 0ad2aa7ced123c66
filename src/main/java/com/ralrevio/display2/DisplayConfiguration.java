/*
 * Holds a display layout (ordered pages, global strings and sounds, a button-to-page mapping and
 * custom key/values) read from JSON text, files, streams or Android raw resources, and written
 * back to JSON or to a versioned byte stream. Every page-list mutator runs hydrate, which moves
 * visible pages ahead of hidden ones, rebuilds visiblePages and renumbers pages and elements.
 * Before encoding, toBinary assigns slots: versions 1 and 2 number pages and elements locally,
 * while version 3 also resolves strings and sounds to system codes or 1-based global slots. The
 * binary writers read those slots, so assignment must happen first in the same call.
 */
package com.ralrevio.display2;

import android.content.res.Resources;

import com.ralrevio.codec.UuidUtils;
import com.ralrevio.logging.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display configuration made of pages, global strings, sounds, a button mapping and custom values.
 *
 * It can be read from and written to JSON, and translated to bytes according to a binary version.
 */
public class DisplayConfiguration {

    private static final Logger                     LOG                     = new Logger("DisplayConfiguration");

    /**
     * Written as a page's options when its sound key matches neither a system sound nor a global
     * sound.
     */
    private static final int MAX_UNSIGNED_BYTE = 255;

    private String                                  id;
    private String                                  name;
    private ButtonConfig                            buttons                 = new ButtonConfig();
    private Map<String,String>                      customValues            = new HashMap<>();
    private List<DisplayPage>                       pages                   = new ArrayList<>();
    private List<DisplayObject>                     sounds                  = new ArrayList<>();
    private List<DisplayObject>                     strings                 = new ArrayList<>();

    /**
     * Derived by hydrate from pages; the same list object is cleared and refilled on each hydrate,
     * so changes to pages show here only after one.
     */
    private List<DisplayPage>                       visiblePages            = new ArrayList<>();

    public DisplayConfiguration() {

    }

    public DisplayConfiguration(String id) {
        this.id = id;
    }

    public void addPage(DisplayPage page) {
        LOG.debug("addPage");

        // AssertionError is an Error, so catch (Exception) blocks around this call do not catch a
        // duplicate.
        if (pages.contains(page)) {
            throw new AssertionError("Page already exists. Duplicates not permitted");
        } else {
            pages.add(page);
            // hydrate may move the new page: a visible page added after hidden pages ends up ahead
            // of them.
            hydrate();
        }
    }

    /**
     * @return an object-specific byte representation which corresponds to the version.
     */
    public byte[] toBinary(int version) throws IOException {
        LOG.info("binaryRepresentationForVersion", version);
        byte[] bytes = null;

        // Versions 1 and 2 share one layout, which always writes 1 as its version byte; any other
        // value, such as 0 or 4, uses the version 3 layout with the caller's number as the version
        // byte.
        switch (version) {
            case 1:
            case 2:
                // Slots are assigned before serialising because element bytes include getSlot.
                assignPageIndices();
                bytes = toBinaryV2(version);
                break;
            case 3:
                assignElementIndices();
                bytes = toBinaryV3(version);
                break;
            default:
                LOG.error("binaryRepresentationForVersion unrecognized version", version, "Using version3");
                assignElementIndices();
                bytes = toBinaryV3(version);
                break;
        }

        return bytes;
    }

    public void clearPages() {
        LOG.debug("clearPages");
        pages.clear();
        hydrate();
    }

    public void clearVisiblePages() {
        LOG.debug("clearVisiblePages");
        // The loop walks visiblePages rather than pages, so removing from pages does not disturb
        // it; hydrate then rebuilds visiblePages without the removed pages.
        for (DisplayPage page : getVisiblePages()) {
            pages.remove(page);
        }
        hydrate();
    }

    /**
     * Gathers matches from every page in page order; the result is empty when nothing matches.
     */
    public List<DisplayElement> findElements(String name) {
        List<DisplayElement> elements = new ArrayList<>();
        for (DisplayPage page : pages) {
            List<DisplayElement> groupElements = page.getElementsByGroup(name);
            elements.addAll(groupElements);
        }
        return elements;
    }

    public ButtonConfig getButtons() {
        return buttons;
    }

    public String getCustomValue(String key) {
        return customValues.get(key);
    }

    public DisplaySound findSound(String key) {
        DisplaySound displaySound = null;

        // A sound defined in the configuration takes priority over a system sound with the same
        // key.
        for (DisplayObject displayObject : sounds) {
            if (displayObject.getKey().equals(key)) {
                displaySound = (DisplaySound)displayObject;
                break;
            }
        }

        // The fallback builds a new DisplaySound on each call, pointing at the system code; the
        // result stays null when the key is neither configured nor a known system sound.
        if (displaySound == null) {
            SystemSound systemSound = SystemSound.fromName(key);

            if (systemSound != null && systemSound != SystemSound.UNKNOWN) {
                displaySound = new DisplaySound();
                displaySound.setDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_SYSTEM);
                displaySound.setSlot(systemSound.getCode());
            }
        }

        return displaySound;
    }

    public List<DisplayElement> findElementsByName(String key) {
        return findElements(key);
    }

    /**
     * Filters on each page's current hidden flag rather than on visiblePages, so it reflects flag
     * changes made since the last hydrate.
     */
    public List<DisplayPage> getHiddenPages() {
        List<DisplayPage> hidden = new ArrayList<>();
        for (DisplayPage page : pages) {
            if (page.isHidden()) {
                hidden.add(page);
            }
        }
        return hidden;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A negative or too-large index is logged and gives null instead of throwing.
     */
    public DisplayPage getPage(int index) {
        DisplayPage page;
        try {
            page = pages.get(index);
        } catch (IndexOutOfBoundsException e) {
            LOG.error("getPage", e.getMessage());
            e.printStackTrace();
            page = null;
        }
        return page;
    }

    public DisplayPage findPage(String name) {
        DisplayPage page = null;

        for (DisplayPage displayPage : pages) {
            // The first page whose key equals name wins; with no match the result is null.
            if (displayPage.getKey().equals(name)) {
                page = displayPage;
                break;
            }
        }

        return page;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns this so calls can be chained with setCustomValue.
     */
    public DisplayConfiguration setName(String name) {
        this.name = name;
        return this;
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * Returns the live list; changing it directly skips hydrate, so visiblePages and page indices
     * stay as they were until the next mutator runs.
     */
    public List<DisplayPage> getPages() {
        return pages;
    }

    public List<DisplayPage> getVisiblePages() {
        return visiblePages;
    }

    public void insertPage(DisplayPage page, int index) {
        LOG.debug("insertPage", index);
        if (pages.contains(page)) {
            throw new AssertionError("Page already exists. Duplicates not permitted");
        } else {
            // List.add throws outside 0..size, and hydrate can move the page afterwards: with [A
            // visible, H hidden], inserting visible V at 2 gives [A, H, V], which hydrate turns
            // into [A, V, H].
            pages.add(index, page);
            hydrate();
        }
    }

    public boolean movePage(DisplayPage page, int index) {
        boolean success = true;
        LOG.debug("movePage", page, index);

        // The target index applies after removal, so moving the first of three pages to index 2
        // puts it last, subject to hydrate's visible-first reordering.
        if (pages.contains(page)) {
            pages.remove(page);
            pages.add(index, page);
            hydrate();
        } else {
            LOG.error("movePage page not found", page);
            success = false;
        }

        return success;
    }

    public void populateFromJson(JSONObject json) {
        try {
            // Buttons, id, name and custom values are replaced, but pages, strings and sounds are
            // appended to what the lists already hold.
            buttons = DisplayJsonHelper.parseButtons(json);
            id = DisplayJsonHelper.optString(json, "id", "");
            name = DisplayJsonHelper.optString(json, "name", "");

            customValues = DisplayJsonHelper.getStringMap(json, "custom");

            if (json.has("pages")) {
                JSONArray pagesArray = json.getJSONArray("pages");
                for (int i=0; i < pagesArray.length(); i++) {
                    JSONObject object = pagesArray.getJSONObject(i);
                    DisplayPage page = DisplayPage.fromJson(object);
                    // A page that fails to parse throws, which skips the remaining pages, all
                    // strings and sounds, and hydrate; pages added before it stay in the list.
                    if (page != null) {
                        this.pages.add(page);
                    } else {
                        throw new JSONException("fromJson DisplayPage.fromJson FAILED");
                    }
                }
            }

            if (json.has("strings")) {
                JSONArray stringsArray = json.getJSONArray("strings");
                for (int i=0; i < stringsArray.length(); i++) {
                    JSONObject object = stringsArray.getJSONObject(i);
                    DisplayGlobalString global = DisplayGlobalString.fromJson(object);
                    this.strings.add(global);
                }
            }

            if (json.has("sounds")) {
                JSONArray soundsArray = json.getJSONArray("sounds");
                for (int i=0; i < soundsArray.length(); i++) {
                    JSONObject object = soundsArray.getJSONObject(i);
                    DisplaySound sound = DisplaySound.fromJson(object);
                    this.sounds.add(sound);
                }
            }

            // Runs only when every section parsed, giving the loaded pages their order and
            // indices.
            hydrate();
        } catch (JSONException e) {
            LOG.error("populateFromJson " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void removePage(DisplayPage page) {
        // The logged index comes from the last hydrate, read before the page is removed.
        LOG.debug("removePage", page.getPageIndex());
        pages.remove(page);
        hydrate();
    }

    public void removePage(int index) {
        LOG.debug("removePage", index);
        // The int overload removes by position and throws for an out-of-range index.
        pages.remove(index);
        hydrate();
    }

    public DisplayConfiguration setCustomValue(String key, String value) {
        // A null value deletes the key, so this method never stores a null value.
        if (value != null) {
            customValues.put(key, value);
        } else {
            customValues.remove(key);
        }
        return this;
    }

    public JSONObject toJson() {
        // Returns null if building any part fails, and toJsonString calls toString on whatever
        // comes back.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("buttons", buttons.toJson());
            // JSONObject.put with a null value removes the key, so a null id or name is left out
            // of the output.
            json.put("id", this.id);
            json.put("name", this.name);

            JSONArray pagesArray = new JSONArray();
            for (DisplayPage page : pages) {
                pagesArray.put(page.toJson());
            }
            json.put("pages", pagesArray);

            JSONArray stringsArray = new JSONArray();
            for (DisplayObject string : this.strings) {
                stringsArray.put(string.toJson());
            }
            json.put("strings", stringsArray);

            JSONArray soundsArray = new JSONArray();
            for (DisplayObject sound : this.sounds) {
                soundsArray.put(sound.toJson());
            }
            json.put("sounds", soundsArray);

            JSONObject custom = new JSONObject();
            for (Map.Entry<String, String> entry : customValues.entrySet()) {
                custom.put(entry.getKey(), entry.getValue());
            }
            json.put("custom", custom);

        } catch (JSONException e) {
            LOG.error("toJson " + e.getMessage());
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    /**
     * Gives each string or sound a slot. A system code above zero marks it SYSTEM with that code.
     * Otherwise a key already seen in this section reuses its global slot, and a new key takes the
     * next global slot, counting from 1. For non-system keys a, b, a, the slots are GLOBAL 1, 2,
     * 1. The returned map holds only global keys and their slots.
     */
    private Map<String, Integer> assignIndices(DisplaySection displaySection) {
        List<DisplayObject> displayObjects = null;

        switch (displaySection) {
            case WF_DISPLAY_SECTION_SOUNDS:
                displayObjects = this.sounds;
                break;
            case WF_DISPLAY_SECTION_STRINGS:
                displayObjects = this.strings;
                break;
        }

        Map<String, Integer> indexMap = new HashMap<>();
        // Global slots count from 1.
        int nextGlobalSlot = 1;

        for (DisplayObject displayObject : displayObjects) {

            Integer index = null;

            switch (displaySection) {
                case WF_DISPLAY_SECTION_SOUNDS:
                    index = (int)SystemSound.fromName(displayObject.getKey()).getCode();
                    break;
                case WF_DISPLAY_SECTION_STRINGS:
                    index = (int)SystemString.fromName(displayObject.getKey()).getCode();
                    break;
            }
            if (index > 0) {
                displayObject.setDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_SYSTEM);
                displayObject.setSlot(index);
            } else if ((index = indexMap.get(displayObject.getKey())) != null) {
                displayObject.setDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_GLOBAL);
                displayObject.setSlot(index);
            } else {
                displayObject.setDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_GLOBAL);
                displayObject.setSlot(nextGlobalSlot);
                indexMap.put(displayObject.getKey(), displayObject.getSlot());
                nextGlobalSlot++;
            }
        }

        return indexMap;
    }

    /**
     * Used for versions 1 and 2: pages are numbered from 0 in list order, and each page's
     * flattened elements restart at 0. No strings or sounds are resolved.
     */
    private void assignPageIndices() {
        byte maxPageIndex = 0;
        for (DisplayPage page : pages) {
            page.setSlot(maxPageIndex++);

            int i=0;
            for (DisplayElement element : page.getFlattenedElements()) {
                element.setSlot(i);
                i++;
            }
        }
    }

    /**
     * Used for version 3. Global string and sound tables are built first so pages and elements can
     * look up keys. A page's sound becomes its options: a system code, then a global slot, else
     * INVALID with 255. Each element takes a system string code, then a global string slot, else
     * the next local slot. Example page [system-string key, rect, string with global slot 2, rect]
     * gives SYSTEM code, DEFAULT 0, GLOBAL 2, DEFAULT 1, because only DEFAULT elements advance the
     * local counter.
     */
    private void assignElementIndices() {
        Map<String, Integer> stringLookup = assignIndices(DisplaySection.WF_DISPLAY_SECTION_STRINGS);
        Map<String, Integer> soundLookup = assignIndices(DisplaySection.WF_DISPLAY_SECTION_SOUNDS);

        int pageIndex = 0;
        for (DisplayPage page : pages) {
            page.setSlot(pageIndex);

            SystemSound systemSound = SystemSound.fromName(page.getSoundKey());
            // A system sound wins over a global sound with the same key.
            if (systemSound != SystemSound.UNKNOWN) {
                page.setPageDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_SYSTEM);
                Integer soundIndex = (int)systemSound.getCode();
                page.setOptions(soundIndex);
            } else if (soundLookup.get(page.getSoundKey()) != null) {
                page.setPageDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_GLOBAL);
                Integer soundIndex = soundLookup.get(page.getSoundKey());
                page.setOptions(soundIndex);
            } else {
                page.setPageDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_INVALID);
                page.setOptions(MAX_UNSIGNED_BYTE);
            }

            int localElementIndex = 0;
            for (DisplayElement element : page.getFlattenedElements()) {
                SystemString systemString = SystemString.fromName(element.getKey());

                if (systemString != SystemString.UNKNOWN) {
                    Integer index = (int)systemString.getCode();
                    element.setDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_SYSTEM);
                    element.setSlot(index);
                } else {
                    Integer stringIndex = null;

                    // Only string elements may take a global string slot; other kinds whose key
                    // matches a global string still get a local slot.
                    if (element instanceof DisplayElementString) {
                        stringIndex = stringLookup.get(element.getKey());
                    }

                    if (stringIndex != null) {
                        // Global slots already start at 1
                        element.setDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_GLOBAL);
                        element.setSlot(stringIndex);
                    } else {
                        element.setDataSource(DataSource.WF_DISPLAY_DATA_SOURCE_DEFAULT);
                        element.setSlot(localElementIndex);
                        localElementIndex++;
                    }
                }
            }
            pageIndex++;
        }
    }

    /**
     * Encodes one section as its code byte, then UuidUtils.intToBytes of the byte length, then of
     * the object count, then the object bytes. An empty section, or one with no list here such as
     * bitmaps, contributes no bytes at all, not even the code.
     */
    private byte[] sectionBytes(DisplaySection displaySection, int binaryVersion) throws IOException {
        List<DisplayObject> displayObjects = null;

        switch (displaySection) {
            case WF_DISPLAY_SECTION_STRINGS:
                displayObjects = strings;
                break;
            case WF_DISPLAY_SECTION_SOUNDS:
                displayObjects = sounds;
                break;
            default:
                break;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (displayObjects != null && !displayObjects.isEmpty()) {
            int displayObjectCount = 0;
            // Compile
            ByteArrayOutputStream sectionByteStream = new ByteArrayOutputStream();
            for (DisplayObject displayObject : displayObjects) {
                byte[] objectBytes = displayObject.toBytes(binaryVersion);
                // Objects whose toBytes returns null are skipped and left out of the count.
                if (objectBytes != null) {
                    displayObjectCount++;
                    sectionByteStream.write(objectBytes);
                }
            }

            // The header is written after the objects are compiled, because length and count are
            // known only once every object is encoded.
            bos.write((int)displaySection.getCode());
            byte[] countBytes = UuidUtils.intToBytes(sectionByteStream.size());
            bos.write(countBytes); // Push the total number of bytes of this section

            byte[] objectCountBytes = UuidUtils.intToBytes(displayObjectCount);
            bos.write(objectCountBytes); // Push the total number of objects in this section

            bos.write(sectionByteStream.toByteArray());
        }

        return bos.toByteArray();
    }

    /**
     * Binary format (versions 1 and 2):
     * Byte 1: Binary Version Number = 0x01
     * Byte 2: ID bytes length
     * Next bytes: ID bytes
     * Then: Page array section marker = 0x04
     * Then: four button page indices (one byte each)
     * Then: Page count
     * Then each page object, variable length, until page count exhausted
     */
    private byte[] toBinaryV2(int version) throws IOException {
        // String.getBytes() uses the platform default charset, and the length is written in a
        // single byte.
        byte[] idBytes = id.getBytes();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The version byte is 1 even when toBinary was asked for version 2.
        bos.write(1); // Version

        bos.write(idBytes.length);
        bos.write(idBytes);

        bos.write(4); // Section 4 (Page array)

        bos.write(buttons.getHardwarePageIndex(ButtonPosition.NORTH_EAST));
        bos.write(buttons.getHardwarePageIndex(ButtonPosition.NORTH_WEST));
        bos.write(buttons.getHardwarePageIndex(ButtonPosition.SOUTH_EAST));
        bos.write(buttons.getHardwarePageIndex(ButtonPosition.SOUTH_WEST));

        int totalPageCount = pages.size();
        // The page count takes a single byte.
        bos.write(totalPageCount);

        for (DisplayPage page : this.pages) {
            byte[] pageArray = page.toBytes(version);
            bos.write(pageArray);
        }

        return bos.toByteArray();
    }

    /**
     * Layout: version byte, id length and id bytes, the count 5, five button page indices, page
     * count, page objects, then the strings, sounds and bitmaps sections in that order.
     */
    private byte[] toBinaryV3(int version) throws IOException {
        LOG.debug("binaryRepresentationForVersion3");

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(version);

        {
            byte[] idBytes = id.getBytes();
            bos.write(idBytes.length);
            bos.write(idBytes);
        }

        DisplaySection[] sections = new DisplaySection[] {
                DisplaySection.WF_DISPLAY_SECTION_STRINGS,
                DisplaySection.WF_DISPLAY_SECTION_SOUNDS,
                DisplaySection.WF_DISPLAY_SECTION_BITMAPS
        };

        {
            bos.write(5); // Number of button page indices that follow

            bos.write(buttons.getHardwarePageIndex(ButtonPosition.NORTH_EAST));
            bos.write(buttons.getHardwarePageIndex(ButtonPosition.NORTH_WEST));
            bos.write(buttons.getHardwarePageIndex(ButtonPosition.SOUTH_EAST));
            bos.write(buttons.getHardwarePageIndex(ButtonPosition.SOUTH_WEST));
            bos.write(buttons.getHardwarePageIndex(ButtonPosition.SCREEN));

            // Number of pages comes before actual page objects
            int totalPageCount = pages.size();
            bos.write(totalPageCount);
            LOG.info("binaryRepresentationForVersion3 PAGE#", byteToHex((byte)totalPageCount));

            for (DisplayPage page : this.pages) {
                byte[] pageArray = page.toBytes(version);
                bos.write(pageArray);
            }

        }

        // The sections always come after the pages, in the fixed order above.
        for (DisplaySection section : sections) {
            byte[] sectionArray = this.sectionBytes(section, version);
            bos.write(sectionArray);
        }

        return bos.toByteArray();
    }

    /**
     * Sort the pages (visible first, then hidden) and attach elements to their pages and groups.
     */
    private void hydrate() {
        // The reorder keeps relative order: [H1, V1, H2, V2] becomes [V1, V2, H1, H2] with page
        // indices 0 to 3. Element indices then run across the whole configuration, each group
        // before its children: page 0 [rect, group{a, b}] and page 1 [string] give rect 0, group
        // 1, a 2, b 3, string 4.
        LOG.verbose("hydrate");

        int elementIndex = 0;

        if (pages != null) {
            visiblePages.clear();

            List<DisplayPage> nondisplayedPages = new ArrayList<>();

            for (DisplayPage page : pages) {
                if (page.isHidden()) {
                    nondisplayedPages.add(page);
                } else {
                    visiblePages.add(page);
                }
            }

            // Clearing and refilling keeps the same list object, so references obtained from
            // getPages still see the new order.
            pages.clear();
            pages.addAll(visiblePages);
            pages.addAll(nondisplayedPages);

            for (int i=0; i < pages.size(); i++) {
                DisplayPage page = pages.get(i);
                page.setPageIndex(i);

                for (DisplayElement element : page.getElements()) {
                    element.attach(elementIndex, page, null);
                    elementIndex++;

                    if (element instanceof DisplayElementGroup) {
                        DisplayElementGroup group = (DisplayElementGroup)element;
                        for (DisplayElement groupElement : group.getElements()) {
                            groupElement.attach(elementIndex, page, group);
                            elementIndex++;
                        }
                    }
                }
            }

        }
    }

    /**
     * Gives space-separated uppercase hex with a trailing space, e.g. {0x0A, -1} gives "0A FF "; a
     * null array gives "null".
     */
    private static String bytesToHex(byte[] bytes) {
        String str = "null";
        if (bytes != null) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(byteToHex(b)).append(" ");
            }
            str = sb.toString();
        }

        return str;
    }

    private static String byteToHex(byte b) {
        // For a Byte argument, %X formats negative values as unsigned, so -1 prints FF.
        return String.format("%02X", b);
    }

    public static DisplayConfiguration fromFile(File file) {
        LOG.debug("fromFile");

        DisplayConfiguration config = null;
        try {
            InputStream is = new FileInputStream(file);
            // Returns null when the file cannot be opened or its content fails to read or parse as
            // JSON.
            config = fromStream(is);
        } catch (FileNotFoundException e) {
            LOG.error("fromFile", e.getMessage());
            e.printStackTrace();
        }

        return config;
    }


    public static DisplayConfiguration fromJson(JSONObject json) {
        // Always returns an object, but a JSON failure inside populateFromJson leaves it only
        // partly filled.
        DisplayConfiguration config = new DisplayConfiguration();
        config.populateFromJson(json);
        return config;
    }

    public static DisplayConfiguration fromJsonString(String jsonString) {
        LOG.debug("fromJsonString");
        DisplayConfiguration config = null;

        try {
            // Malformed JSON text is logged and gives null rather than throwing.
            JSONObject json = new JSONObject(jsonString);
            config = fromJson(json);
        } catch (JSONException e) {
            LOG.error("fromJsonString " + e.getMessage());
            e.printStackTrace();
        }

        return config;
    }

    public static DisplayConfiguration fromResources(Resources resources, int identifier) {
        InputStream is = resources.openRawResource(identifier);

        DisplayConfiguration config = DisplayConfiguration.fromStream(is);

        try {
            // The raw resource stream is closed after reading, and a failure to close is ignored.
            is.close();
        } catch (IOException e) {}

        return config;
    }

    public static DisplayConfiguration fromStream(InputStream stream) {
        LOG.debug("fromSteam");
        DisplayConfiguration config = null;
        try {
            // Uses the platform default charset; line breaks are dropped as the lines are joined,
            // and this method does not close the stream.
            InputStreamReader reader = new InputStreamReader(stream);
            StringBuilder out = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(reader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                out.append(line);
            }

            String jsonString = out.toString();
            config = fromJsonString(jsonString);
        } catch (IOException e) {
            LOG.error("fromStream " + e.getMessage());
            e.printStackTrace();
        }

        return config;
    }
}
