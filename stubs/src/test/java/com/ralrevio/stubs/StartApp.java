package com.ralrevio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevio.utility.R;
import com.ralrevio.utility.service.MainService;
import com.ralrevio.utility.ui.MainActivity;
import com.ralrevio.utility.ui.devicedetails.DeviceDetailsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The app's start here, under Robolectric as its host (not a test; the README's start command runs
 * it): the update and form server stand-in listens on loopback, a heart rate strap stand-in advertises, the launcher activity starts and discovers it, and
 * the text of its screen is printed; then the strap's row is tapped and the device details screen
 * is printed twice, ten seconds apart, with the live heart rate.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final FirmwareServer server = new FirmwareServer().start().useForApp();
        final ServiceController<MainService> service = hostService();
        new HeartRateStrap("00:11:22:33:44:55", "HR Strap 4455");

        final Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3);
        print(launcher);

        ((ViewGroup) launcher.findViewById(R.id.df_discovered)).getChildAt(0).performClick();
        // The tap only records the intent here, so the details screen is built by hand, unlike
        // Android, which starts it itself.
        final Activity details = Robolectric.buildActivity(DeviceDetailsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        idle(8);
        print(details);
        idle(10);
        print(details);
        service.destroy();
        server.stop();
    }

    /** Creates the app's service and binds every screen to it, as Android does; destroy it at the end. */
    public static ServiceController<MainService> hostService() {
        final ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), service.get().onBind(null));
        return service;
    }

    /**
     * Clock time passes only inside this call here, so the strap's once-a-second ticks run only
     * while idling, unlike a device, where time runs on its own.
     */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Prints the activity's title and the text of every view shown below it, one per line. */
    public static void print(Activity activity) {
        final StringBuilder text = new StringBuilder("=== ").append(activity.getTitle()).append(" ===\n");
        collect(activity.findViewById(android.R.id.content), text);
        System.out.println(text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
