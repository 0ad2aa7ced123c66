package com.ralrevio.support.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.ralrevio.logging.Logger;

/**
 * Utility to issue media commands by dispatching media key events.
 */
public class MusicControl {

    private static final Logger log = new Logger("MusicControl");

    /**
     * Allows sending a "Play Pause" keyCode via {@link AudioManager#dispatchMediaKeyEvent(KeyEvent)} when available
     * (SDK >= 19).
     * 
     * <p>
     * SDK &lt;= 18 will always return false.
     * 
     * @return true if successful
     */
    public static boolean sendPlayPause(Context context) {
        // Each call sends a full press: a key-down followed by a key-up, both dispatched through
        // the AudioManager so the current media session receives them.
        if (isMediaKeySupported()) {
            log.info("sendPlayPause");
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The down event is stamped one millisecond in the past so the up event at eventTime +
            // 1 still falls at or before the current uptime.
            long eventTime = SystemClock.uptimeMillis() - 1;
            KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                    0);
            // Without the matching ACTION_UP dispatched below, receivers would see a key held down
            // and never released.
            audioManager.dispatchMediaKeyEvent(downEvent);

            KeyEvent upEvent = new KeyEvent(eventTime + 1, eventTime + 1, KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
            audioManager.dispatchMediaKeyEvent(upEvent);

            // True means the events were dispatched; it does not report whether any player acted
            // on them.
            return true;
        } else {
            log.error("sendPlayPause not available on SDK 18 or below");
            return false;
        }
    }

    /**
     * Allows sending a "Skip" keyCode via {@link AudioManager#dispatchMediaKeyEvent(KeyEvent)} when available (SDK >=
     * 19).
     * 
     * <p>
     * SDK &lt;= 18 will always return false.
     * 
     * @return true if successful
     */
    public static boolean sendSkip(Context context) {
        if (isMediaKeySupported()) {
            log.info("sendSkip");
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Same timing as sendPlayPause: down one millisecond before now, up exactly one
            // millisecond later.
            long eventTime = SystemClock.uptimeMillis() - 1;
            KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
            audioManager.dispatchMediaKeyEvent(downEvent);

            KeyEvent upEvent = new KeyEvent(eventTime + 1, eventTime + 1, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
            audioManager.dispatchMediaKeyEvent(upEvent);

            return true;
        } else {
            log.error("sendSkip not available on SDK 18 or below");
            return false;
        }
    }

    /**
     * Call before any of the MediaKey commands in this class.
     * 
     * @return If the SDK supports the MediaKey commands.
     */
    public static boolean isMediaKeySupported() {
        // SDK 19 is the level this class treats as the first with
        // AudioManager.dispatchMediaKeyEvent.
        return Build.VERSION.SDK_INT >= 19;
    }

}
