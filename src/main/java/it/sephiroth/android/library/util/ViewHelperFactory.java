package it.sephiroth.android.library.util;

import android.os.Build;
import android.view.View;

import it.sephiroth.android.library.util.v14.ViewHelper14;
import it.sephiroth.android.library.util.v16.ViewHelper16;

public class ViewHelperFactory {

    private static final String LOG_TAG = "ViewHelper";

    /**
     * Checks the highest SDK level first, so newer platforms get the most capable helper; below
     * ICE_CREAM_SANDWICH, ViewHelperDefault is the fallback.
     */
    public static final ViewHelper create(View view) {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            return new ViewHelper16(view);
        } else if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ViewHelper14(view);
        }

        // Reached on any SDK below ICE_CREAM_SANDWICH. Each call returns a new helper; nothing is
        // cached.
        return new ViewHelperDefault(view);
    }
}
