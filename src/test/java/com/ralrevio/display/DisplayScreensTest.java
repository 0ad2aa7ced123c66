/*
 * Drives the RFLKT display configuration screens through Robolectric and checks what they saved
 * through a DisplayCfgDataStore on the same application. The helpers walk the view tree to find
 * views, act on the most recent alert dialog, and send taps. Each dialog action is followed by
 * idling the main looper, so work the screen posted runs before the next check. The tests cover
 * the list screen (add, rename, copy, delete, select), the edit screen's pages, buttons and
 * settings tabs, and the page editor's touch-to-edit flow.
 */
package com.ralrevio.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.support.v4.view.ViewPager;
import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayElementString;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.support.Id;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The display configuration screens, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class DisplayScreensTest {

    /**
     * Built on the same application the activities run in, so what the screens save can be read
     * back here, and configurations saved here show up on the screens.
     */
    private final DisplayCfgDataStore store =
            new DisplayCfgDataStore(DisplayConfigType.RFLKT, RuntimeEnvironment.getApplication());

    /**
     * Walks the tree depth first and adds a view before its children, so get(0) returns the first
     * match in tree order, the root included. Results are added to the list passed in, and that
     * same list is returned.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    private static AlertDialog dialog() {
        // Always the most recently shown dialog, so each helper acts on whatever the previous step
        // opened.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Types the text into the latest dialog's field and presses OK. */
    private static void enter(String text) {
        // Fills only the first EditText in the dialog. Nothing is typed key by key, only setText
        // is called.
        find(dialog().getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pick(int index) {
        // Clicks the entry at this index in the dialog's list.
        shadowOf(dialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and the same time make a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private ActivityController<DisplayCfgListActivity> list() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayCfgListActivity.class)
                .putExtra("DisplayCfgType", "RFLKT").putExtra("workoutProfile", "cycling");
        // setup runs the activity up to resumed and visible. The extras pick the RFLKT type and
        // the "cycling" workout profile.
        return Robolectric.buildActivity(DisplayCfgListActivity.class, intent).setup();
    }

    private View row(Activity activity, int position) {
        ListView listView = find(activity.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        // Builds a fresh row from the adapter's current data, with no view to reuse. The row shown
        // on screen is not returned, so each call reflects the data as it is at that moment.
        return listView.getAdapter().getView(position, null, listView);
    }

    private String saved(String name) {
        for (String id : store.listConfigurationIds()) {
            // Returns the first id whose name matches, or null when no configuration has that
            // name.
            if (name.equals(store.getConfigurationName(id))) return id;
        }
        return null;
    }

    @Test
    public void newConfigurationIsListedSelectedAndOpened() {
        ActivityController<DisplayCfgListActivity> controller = list();
        shadowOf(controller.get()).clickMenuItem(Id.display_cfg_list_action_add);
        find(dialog().getWindow().getDecorView(), RadioButton.class, new ArrayList<>()).get(1).setChecked(true); // Default
        enter("Road");

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DisplayCfgEditActivity.class.getName(), started.getComponent().getClassName());
        // The new configuration gets the first id, the editor is opened on it, and it becomes the
        // selection for the "cycling" profile from the list intent.
        assertEquals("000000001", started.getStringExtra("configurationId"));
        assertEquals("000000001", store.getSelectedConfigurationId("cycling"));

        // Pausing and resuming lets the list reload, so row 0 shows the configuration that was
        // just added.
        controller.pause().resume();
        RadioButton radio = row(controller.get(), 0).findViewById(Id.dclvi_checkbox);
        assertEquals("Road", radio.getText().toString());
        assertTrue(radio.isChecked());
        assertTrue(radio.isEnabled());

        // a taken name is refused
        shadowOf(controller.get()).clickMenuItem(Id.display_cfg_list_action_add);
        enter("Road");
        // The second "Road" is refused, so the store still holds one configuration.
        assertEquals(1, store.listConfigurationIds().size());
    }

    @Test
    public void renameCopyDeleteAndActivate() {
        store.saveConfiguration(store.createDefaultConfiguration("Road", false));
        store.saveConfiguration(store.createDefaultConfiguration("Empty", true));
        ActivityController<DisplayCfgListActivity> controller = list();
        Activity activity = controller.get();

        row(activity, 0).findViewById(Id.dclvi_settings).performClick();
        pick(0); // rename
        enter("Tour");
        assertEquals("Tour", store.getConfigurationName("000000001"));

        row(activity, 0).findViewById(Id.dclvi_settings).performClick();
        pick(2); // copy
        enter("Tour copy");
        // The copy adds a third id, and row 0 is still the renamed Tour.
        assertEquals(3, store.listConfigurationIds().size());

        // the empty configuration has no pages: it shows a warning and cannot be chosen
        View empty = row(activity, 1);
        assertEquals(View.VISIBLE, empty.findViewById(Id.dclvi_warning).getVisibility());
        assertFalse(empty.findViewById(Id.dclvi_checkbox).isEnabled());

        ((RadioButton) row(activity, 2).findViewById(Id.dclvi_checkbox)).setChecked(true);
        // Checking the radio button of row 2, the copy, selects it for "cycling". saved looks up
        // the copy's id by its name.
        assertEquals(saved("Tour copy"), store.getSelectedConfigurationId("cycling"));

        row(activity, 0).findViewById(Id.dclvi_settings).performClick();
        pick(3); // delete
        // Deleting asks for confirmation first, and the positive button confirms it.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, saved("Tour"));
        // The list now shows the two remaining configurations.
        assertEquals(2, find(activity.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0).getAdapter().getCount());
    }

    private DisplayCfgEditActivity edit() {
        DisplayConfiguration config = store.createDefaultConfiguration("Road", false);
        store.saveConfiguration(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayCfgEditActivity.class)
                .putExtra("DisplayConfigurationType", "RFLKT").putExtra("configurationId", config.getId());
        // Saves a fresh Road first, so in a new store it gets 000000001, the id that stored()
        // reads back.
        return Robolectric.buildActivity(DisplayCfgEditActivity.class, intent).setup().get();
    }

    private DisplayConfiguration stored() {
        return store.loadConfiguration("000000001");
    }

    @Test
    public void preConfiguredPageIsAddedToThePagesTab() {
        DisplayCfgEditActivity editor = edit();
        ListView pages = editor.findViewById(Id.dcefp_listview);
        // The default Road configuration starts with two pages.
        assertEquals(2, pages.getAdapter().getCount());

        shadowOf(editor).clickMenuItem(Id.display_cfg_edit_menu_pages_action_add);
        // The add action starts the picker for a result. The test builds the picker from that
        // intent and later passes its result back with receiveResult.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        DisplayPreCfgPageListActivity picker =
                Robolectric.buildActivity(DisplayPreCfgPageListActivity.class, request).setup().get();
        ListView choices = find(picker.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        // Clicks position 1 with id 1, and no view is needed.
        choices.performItemClick(null, 1, 1); // "Speed"
        assertTrue(picker.isFinishing());

        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(3, pages.getAdapter().getCount());
        // The page is already saved once the result arrives, with no separate save step.
        assertEquals(3, stored().getVisiblePages().size());
        // The new page is appended after the two existing ones, at index 2.
        assertTrue(stored().getPage(2).getComment().startsWith("Speed"));
    }

    @Test
    public void buttonActionIsChangedAndSaved() {
        DisplayCfgEditActivity editor = edit();
        ((ViewPager) editor.findViewById(Id.dcea_viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        Button bottomLeft = editor.findViewById(Id.dcefb_bottomleft);
        assertEquals("Lap", bottomLeft.getText().toString());

        bottomLeft.performClick();
        pick(0); // the first action: toggle backlight
        // The bottom-left button is stored under SOUTH_WEST, and its label follows the action just
        // chosen.
        assertEquals("TOGGLE_BACKLIGHT", stored().getButtons().getAction(ButtonPosition.SOUTH_WEST));
        assertEquals(DisplayValueResourceMapper.getButtonFunctionLabel(editor, DisplayAction.TOGGLE_BACKLIGHT,
                DisplayConfigType.RFLKT), bottomLeft.getText().toString());
    }

    @Test
    public void settingIsToggledAndSaved() {
        DisplayCfgEditActivity editor = edit();
        ((ViewPager) editor.findViewById(Id.dcea_viewpager)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        BacklightPrefsFragment settings = null;
        for (android.app.Fragment f : editor.getFragmentManager().getFragments()) {
            if (f instanceof BacklightPrefsFragment) settings = (BacklightPrefsFragment) f;
        }
        PreferenceScreen screen = settings.getPreferenceScreen();
        // A click on the first preference turns the backlight on, and the setting is read back
        // from the stored configuration.
        screen.onItemClick(null, null, 0, 0); // backlight on
        assertTrue(new DisplaySettings(stored()).isBacklightOn());
    }

    @Test
    public void pageDataFieldIsChanged() {
        DisplayPage page = store.createDefaultConfiguration("Road", false).getPage(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayPageEditorActivity.class)
                .putExtra("DisplayConfigurationType", "RFLKT").putExtra("DisplayPage", page.toJson().toString());
        DisplayPageEditorActivity editor = Robolectric.buildActivity(DisplayPageEditorActivity.class, intent).setup().get();
        ImageView image = find(editor.getWindow().getDecorView(), ImageView.class, new ArrayList<>()).get(0);

        // touch the heart rate widget (screen point 64,20)
        android.graphics.Point p = RflktBitmap.screenPointToBitmapPoint(64, 20, RflktBitmap.boundsSecond);
        // Scales the bitmap point by the view's size over 485 by 700 to get view coordinates.
        float x = p.x * image.getWidth() / 485f, y = p.y * image.getHeight() / 700f;
        touch(image, x, y);
        // The first tap opens the widget dialog, which is cancelled here.
        dialog().cancel();
        // a touch beside the display's screen edits no widget, not even the one touched before
        touch(image, 0, 0);
        // The latest dialog is still the cancelled one, so isShowing false shows that the
        // off-screen tap opened nothing new.
        assertFalse(dialog().isShowing());
        touch(image, x, y);
        pick(0); // data
        pick(DisplayDataType.SPEED_CURRENT.ordinal()); // TEMPLATE, left out of the list, comes later

        Intent result = shadowOf(editor).getResultIntent();
        // The result is set as soon as the last item is picked, with the edited page as JSON under
        // EDITED_PAGE_JSON_KEY.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        DisplayPage edited = DisplayPage.fromJsonString(result.getStringExtra("EDITED_PAGE_JSON_KEY"));
        // The first group's value element now holds the text 35.8.
        assertEquals("35.8", ((DisplayElementString) edited.getGroups().get(0).findElementByKey("value")).getValue());
    }
}
