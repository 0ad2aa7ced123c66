/*
 * A two-slot holder: setPending stages a value, and commit moves it into current and empties the
 * staging slot. Committing with nothing staged makes hasValue false.
 */
package com.ralrevio.firmware.upgrade;

class PendingValue<T> {
    private T current;
    private T pending;

    public boolean hasValue() {
        return this.current != null;
    }

    void commit() {
        this.current = this.pending;
        this.pending = null;
    }

    T get() {
        return this.current;
    }

    void setPending(T t) {
        this.pending = t;
    }
}
