package com.ralrevio.bletools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralrevio.logging.Logger;
import com.ralrevio.connection.SensorConnection;

/**
 * The AppLauncher is a helper class for launching a utility app, or its Google Play page when the app is not
 * installed.
 */
public class AppLauncher {
    
    private static final String TAG = "PulsarUtilityLauncher";
    private static final Logger LOG = new Logger(TAG);

    private static final String WAHOO_UTILITY_PACKAGE = "com.ralrevio.utility";
    private static final String WAHOO_UTILITY_PLAY_URL = "https://play.google.com/store/apps/details?id=com.ralrevio.utility";

    private static final String MAGELLAN_PACKAGE = "com.magellangps.echoutility";
    private static final String MAGELLAN_PLAY_URL = "https://play.google.com/store/apps/details?id=com.magellangps.echoutility";

    /**
     * Launches an app by package name, or opens the given Google Play URL if it is not installed
     * 
     * @param context the context used to start the activity
     * @param packageName the package of the app to launch
     * @param playUrl the Google Play page opened when the app is not installed
     * @return {@link LaunchResult}
     */
    public static final LaunchResult launchPackage(Context context, String packageName, String playUrl) {
        // The fallback opens the Play page via ACTION_VIEW and gives GOOGLE_PLAY_OPENED; any other
        // start failure is not caught here.
        LOG.info("launch");
        PackageManager manager = context.getPackageManager();
        try {
            Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                // A missing launch intent is handled the same as an uninstalled package, so both
                // reach the Play page.
                throw new PackageManager.NameNotFoundException();
            }
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(launchIntent);
            LOG.info("launch Pulsar utility installed. Opening");
            return LaunchResult.WAHOO_UTILITY_OPENED;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.info("launch Pulsar utility not installed. Go to Google Play");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(playUrl));
            context.startActivity(intent);
            return LaunchResult.GOOGLE_PLAY_OPENED;
        }
    }

    /**
     * Launches the utility app matching the connection's product, passing the connection parameters along
     * 
     * @param context the context used to start the activity
     * @param connection the connection object
     * @return {@link LaunchResult}
     */
    public static final LaunchResult launchForDevice(Context context, SensorConnection connection) {
        LOG.info("launch", connection);

        // Disconnects before launching, so the sensor link is dropped even when only the Play page
        // opens.
        connection.disconnect();

        String packageName;
        String playUrl;

        // Magellan products launch their own utility app
        switch (connection.getProductType()) {
            case MAGELLAN_BOISE:
            case MAGELLAN_ECHO:
                packageName = MAGELLAN_PACKAGE;
                playUrl = MAGELLAN_PLAY_URL;
                break;
            default:
                packageName = WAHOO_UTILITY_PACKAGE;
                playUrl = WAHOO_UTILITY_PLAY_URL;
                break;
        }

        PackageManager manager = context.getPackageManager();
        try {
            Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                throw new PackageManager.NameNotFoundException();
            }
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // The receiving app reads the serialized parameters under the key "connectionParams".
            launchIntent.putExtra("connectionParams", connection.getParams().serialize());

            context.startActivity(launchIntent);
            LOG.info("launch Pulsar utility installed. Opening");
            return LaunchResult.WAHOO_UTILITY_OPENED;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.info("launch Pulsar utility not installed. Go to Google Play");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(playUrl));
            context.startActivity(intent);
            return LaunchResult.GOOGLE_PLAY_OPENED;
        }
    }

}
