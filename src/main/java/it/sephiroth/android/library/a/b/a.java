package it.sephiroth.android.library.a.b;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import it.sephiroth.android.library.a.d;

public class a extends d {

    public a(View view) {
        super(view);
    }

    /**
     * Sets scroll x directly, which needs ICE_CREAM_SANDWICH or later.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void a(int x) {
        a.setScrollX(x);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean a() {
        // Reports the view's real hardware acceleration state.
        return a.isHardwareAccelerated();
    }
}
