package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics tracker that the app sends its events to (the library is not served
 * here). It keeps the events it is sent in memory and sends nothing anywhere.
 */
public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    /** The events sent so far, oldest first. */
    public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    /** Sends one event: records it. */
    public synchronized void send(Map<String, String> event) {
        sent.add(event);
    }
}
