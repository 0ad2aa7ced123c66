/*
 * One updatable display string element paired with one attribute. It can report the element's full
 * name, apply a new value and build the element's update bytes for that attribute. Equality and
 * hash depend only on the element index, fixed at construction.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.display2.DisplayElementString;
import com.ralrevio.display2.ElementAttribute;

import java.io.ByteArrayOutputStream;

class PageQueueItem {

    private final ElementAttribute dataType;

    private final DisplayElementString page;

    private final int hash;

    public PageQueueItem(DisplayElementString page, ElementAttribute dataType) {
        this.dataType = dataType;
        this.page = page;
        this.hash = page.getIndex();
    }

    /**
     * Two items are equal when their element indexes match, whatever their attribute. PageQueue
     * relies on this when it removes and re-adds an item.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        PageQueueItem other = (PageQueueItem) obj;
        return this.hash == other.hash;
    }

    public ByteArrayOutputStream getUpdateData() {
        try {
            return this.page.updateDataForProperty(this.dataType);
        } catch (Exception e) {
            RflktDisplayControl.LOG.error(new Object[]{"getUpdateData", e.getMessage()});
        }

        return null;
    }

    public String getName() {
        return this.page.getFullName();
    }

    /**
     * Example: index 4 gives 35. This agrees with equals because both use only the index.
     */
    @Override
    public int hashCode() {
        int result = 31;

        result += this.hash;

        return result;
    }

    public boolean matches(String name, ElementAttribute attribute) {
        return (getName().equals(name)) && (this.dataType.equals(attribute));
    }

    public boolean applyValue(String value) {
        boolean changed = !this.page.getValue().equals(value);
        if (changed) {
            this.page.setValue(value);
        }
        return changed;
    }
}
