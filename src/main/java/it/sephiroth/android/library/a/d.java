package it.sephiroth.android.library.a;

import android.util.Log;
import android.view.View;

public class d extends c_2 {

    public d(final View view) {
        super(view);
    }

    @Override
    public void a(Runnable run) {
        a.post(run);
    }

    @Override
    public void a(int x) {
        // Keeps the current vertical scroll and changes only horizontal.
        Log.d("ViewHelper", "setScrollX: " + x);
        a.scrollTo(x, a.getScrollY());
    }

    @Override
    public boolean a() {
        // This fallback always reports no hardware acceleration.
        return false;
    }
}
