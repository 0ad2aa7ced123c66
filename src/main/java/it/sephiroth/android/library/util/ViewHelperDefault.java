/*
 * The fallback view helper: it posts runnables with plain post, scrolls through scrollTo while
 * keeping the vertical scroll, logs each scroll and always reports no hardware acceleration.
 */
package it.sephiroth.android.library.util;

import android.util.Log;
import android.view.View;

public class ViewHelperDefault extends ViewHelper {

    public ViewHelperDefault(final View view) {
        super(view);
    }

    @Override
    public void postOnAnimation(Runnable run) {
        view.post(run);
    }

    @Override
    public void setScrollX(int x) {
        Log.d("ViewHelper", "setScrollX: " + x);
        view.scrollTo(x, view.getScrollY());
    }

    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }
}
