package com.ralrevio.ble.gatt;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Commands wait in FIFO order. No field here is synchronized.
 */
class OperationQueue {
    boolean busy = false;
    BtleCommand current;
    final Queue<BtleCommand> queue = new LinkedList<BtleCommand>();
}
