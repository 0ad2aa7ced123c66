package it.sephiroth.android.library.a.c;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * View helper for JELLY_BEAN and later: runs posted work on the next animation frame.
 */
public class a extends it.sephiroth.android.library.a.b.a {

    public a(View view) {
        super(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void a(Runnable run) {
        a.postOnAnimation(run);
    }
}
