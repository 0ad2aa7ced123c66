package com.ralrevio.firmware.upgrade;

/**
 * A two-step value: set stages it and clear commits it, making it current. Committing with nothing
 * staged clears the current value to null.
 */
class PendingValue<T> {
    private T current;
    private T pending;

    public boolean isSet() {
        return this.current != null;
    }

    /**
     * Clears the staged value, so a second commit with no new set leaves isSet false.
     */
    void clear() {
        this.current = this.pending;
        this.pending = null;
    }

    T get() {
        return this.current;
    }

    void set(T t) {
        this.pending = t;
    }
}
