package com.google.a.c.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics tracker that the app sends its events to (the library is not served
 * here). It keeps the events it is sent in memory and sends nothing anywhere.
 */
public class s {

    private static final s INSTANCE = new s();

    /** The events sent so far, oldest first. */
    public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

    public static s a(Context context) {
        return INSTANCE;
    }

    /** Sends one event: records it. */
    public synchronized void a(Map<String, String> event) {
        sent.add(event);
    }
}
