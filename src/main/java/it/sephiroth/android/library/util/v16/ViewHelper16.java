package it.sephiroth.android.library.util.v16;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import it.sephiroth.android.library.util.v14.ViewHelper14;

/**
 * View helper for JELLY_BEAN and later: runs posted work on the next animation frame.
 */
public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(View view) {
        super(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void postOnAnimation(Runnable run) {
        // Unlike the post() fallback, run waits for the next animation frame.
        view.postOnAnimation(run);
    }
}
