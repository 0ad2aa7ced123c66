package com.ralrevio.widget;

/**
 * Implement this interface to receive notifications when an item is moved.
 */
public interface OnItemMoveListener {
    /**
     * Called when an item is moved to a new position.
     *
     * @param fromPosition The position of the item before it was moved.
     * @param toPosition The new position of the item.
     */
    void onItemMoved(int fromPosition, int toPosition);
}
