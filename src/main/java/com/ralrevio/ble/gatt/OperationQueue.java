/*
 * Holds an enabled flag, the command now in progress, and pending commands kept in first-in
 * first-out order.
 */
package com.ralrevio.ble.gatt;

import java.util.LinkedList;
import java.util.Queue;

class OperationQueue {
    boolean enabled = false;
    BtleCommand workingCommand;
    final Queue<BtleCommand> commands = new LinkedList<BtleCommand>();
}
