package com.google.a.c.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's event builder (the library is not served here): it builds
 * the field map of one event for the tracker stand-in {@link s}.
 */
public class bb {

    private final Map<String, String> fields = new HashMap<String, String>();

    public static bb a(String category, String action, String label, Long value) {
        bb builder = new bb();
        builder.fields.put("category", category);
        builder.fields.put("action", action);
        builder.fields.put("label", label);
        builder.fields.put("value", value == null ? null : value.toString());
        return builder;
    }

    public Map<String, String> a() {
        return fields;
    }
}
