package it.sephiroth.android.library.a;

import android.os.Build;
import android.view.View;

import it.sephiroth.android.library.a.c.a;

public class b_2 {

    private static final String a = "ViewHelper";

    /**
     * Checks the highest SDK level first, so newer platforms get the most capable helper; below
     * ICE_CREAM_SANDWICH, d is the fallback.
     */
    public static final c_2 a(View view) {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            return new a(view);
        } else if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new it.sephiroth.android.library.a.b.a(view);
        }

        return new d(view);
    }
}
