package com.ralrevio.support.ant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

import com.ralrevio.logging.Logger;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.support.SupportResourceIds;

/**
 * Creates a helper activity that can be used to notify the user to install one or more packages
 * (the radio service, plugins service, or both). It creates the view elements and handles the
 * provided install buttons.
 */
public class AntCheckActivity extends Activity {

    /**
     * Package names are used both for install checks and to build the store links below, so a
     * change here affects both.
     */
    private static final String RADIO_PACKAGE = "com.dsi.ant.service.socket";
    
    static final String RADIO_STORE_URL = "https://play.google.com/store/apps/details?id=" + RADIO_PACKAGE;
    
    private static final String PLUGINS_PACKAGE = "com.dsi.ant.plugins.antplus";
    
    static final String PLUGINS_STORE_URL = "https://play.google.com/store/apps/details?id=" + PLUGINS_PACKAGE;
    
    private static final Logger log = new Logger("AntCheckActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(Layout.ant_check_activity);
        setTitle(SupportResourceIds.ant_check_activity_title);
        
        // Listeners are attached once here; text and enabled state are set in onResume so they
        // reflect installs made while the user was away in the store.
        findViewById(Id.ant_plugins_install).setOnClickListener(new PluginsInstallListener(this));
        findViewById(Id.ant_radio_install).setOnClickListener(new RadioInstallListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume because the user typically leaves for the store and returns
        // after installing.
        refreshButtons();
    }

    /**
     * An installed package gets a disabled "installed" button so it cannot be reinstalled from
     * here; a missing one gets an enabled "install" button.
     */
    private void refreshButtons() {
        final Button pluginBtn = (Button) findViewById(Id.ant_plugins_install);
        final Button radioBtn = (Button) findViewById(Id.ant_radio_install);

        if (isPackageInstalled(this, PLUGINS_PACKAGE)) {
            pluginBtn.setText(SupportResourceIds.ant_installed);
            pluginBtn.setEnabled(false);
        } else {
            pluginBtn.setText(SupportResourceIds.ant_install);
            pluginBtn.setEnabled(true);
        }

        if (isPackageInstalled(this, RADIO_PACKAGE)) {
            radioBtn.setText(SupportResourceIds.ant_installed);
            radioBtn.setEnabled(false);
        } else {
            radioBtn.setText(SupportResourceIds.ant_install);
            radioBtn.setEnabled(true);
        }
    }
    
    public static void launch(Activity activity) {
        log.info("launch");
        final Intent intent = new Intent(activity, AntCheckActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * Checks if either the radio or the plugins service is not installed.
     * 
     * @return true if either package is not installed else false
     */
    public static boolean shouldBeLaunched(Context ctx) {
        final boolean pluginsInstalled = isPackageInstalled(ctx, PLUGINS_PACKAGE);
        final boolean radioInstalled = isPackageInstalled(ctx, RADIO_PACKAGE);
        log.info("shouldBeLaunched pluginsInstalled=", pluginsInstalled, "radioInstalled=", radioInstalled);
        return !pluginsInstalled || !radioInstalled;
    }

    /**
     * Checks if the specified package is installed.
     * 
     * @return true if package is installed
     */
    private static boolean isPackageInstalled(Context ctx, String fullPackageName) {
        final PackageManager pm = ctx.getPackageManager();
        try {
            // Only presence matters; the returned info is discarded and NameNotFoundException is
            // the sole signal of absence.
            pm.getPackageInfo(fullPackageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
