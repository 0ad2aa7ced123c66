/*
 * Reads every static int field of the listed holder classes by reflection. For each value that
 * looks like an app resource id, it checks that the resources give that id the field's name and
 * the expected type. The id's type byte picks the expected type name from TYPES, and counting the
 * checked fields catches a run that skips them all.
 */
package com.ralrevio.utility;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every number that the code holds for a resource resolves to the resource of that name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Resource type names by the type byte of an id (0x7fTTnnnn); null where none is written yet. */
    private static final String[] TYPES = {null, "attr", "drawable", "layout", "anim", null, "string",
            "bool", "style", "id", "color", "dimen", "menu"};

    /**
     * Only static int fields of these classes are read; fields of other types and instance fields
     * are passed over.
     */
    private static final Class<?>[] HOLDERS = {
            AnimResources.class, AttrResources.class, ColorResources.class, DimenResources.class,
            DrawableIds.class, DrawableResources.class, IntegerResources.class, LayoutIds.class,
            MenuIds.class, ResourceIds.class, StyleIds.class, ViewIds.class,
            com.ralrevio.support.Anim.class, com.ralrevio.support.Attr.class, com.ralrevio.support.Bool.class,
            com.ralrevio.support.Color2.class, com.ralrevio.support.Dimen.class, com.ralrevio.support.Drawable2.class,
            com.ralrevio.support.Id.class, com.ralrevio.support.Layout.class, com.ralrevio.support.Menu2.class,
            com.ralrevio.support.Raw.class, com.ralrevio.support.Style.class, com.ralrevio.support.SupportResourceIds.class,
            com.ralrevio.resources.DrawableIds.class, com.ralrevio.resources.LayoutIds.class,
            com.ralrevio.resources.StringIds.class, com.ralrevio.connector.BoolResources.class,
            com.ralrevio.connector.DrawableResources.class, com.ralrevio.connector.LayoutResources.class,
            com.ralrevio.connector.StringResources.class, com.ralrevio.connector.StyleResources.class };

    @Test
    public void pinnedIdsResolveToTheirNames() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> holder : HOLDERS) {
            for (Field f : holder.getDeclaredFields()) {
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                // Passing null as the target works because only static fields get this far.
                int id = f.getInt(null);
                // Ids outside package 0x7f, and ids whose TYPES slot is null, are skipped;
                // 0x7f060012, for example, has type byte 0x06 and is checked as "string". A type
                // byte above 0x0c lies past the end of TYPES and throws.
                if (id >>> 24 != 0x7f || TYPES[(id >> 16) & 0xff] == null) continue;
                String name = holder.getSimpleName() + "." + f.getName();
                assertEquals(name, TYPES[(id >> 16) & 0xff], res.getResourceTypeName(id));
                // The field name must match the entry name exactly, and on a mismatch the message
                // names the holder and the field.
                assertEquals(name, f.getName(), res.getResourceEntryName(id));
                checked++;
            }
        }
        // Requiring more than 500 checks means a change that makes the filters skip most fields
        // fails here.
        assertEquals(true, checked > 500);
    }
}
