package com.ralrevio.ble.gatt;

/**
 * Arbitrates which GattStateMachine may use a shared resource. A claim can be taken over by
 * another machine once it is 30 s old.
 */
class ConnectionOwner {

    private static final long kExpiredTimeMs = 30000;    // Max 30 secs before an owner expires

    private GattStateMachine owner;

    private long claimedAt;

    /**
     * @return true on success, false if already owned by another machine whose claim has not expired
     */
    synchronized boolean tryAcquire(GattStateMachine machine) {
        boolean success = true;

        if (owner == null) {
            owner = machine;
            claimedAt = System.currentTimeMillis();

        } else if (!owner.equals(machine)) {
            // Example: a claim made at t=0 can be taken by another machine at t>=30000 ms, even if
            // its owner never released it.
            if (System.currentTimeMillis() - claimedAt >= kExpiredTimeMs) {
                owner = machine;
                claimedAt = System.currentTimeMillis();
            } else {
                success = false;
            }
        }

        return success;
    }

    synchronized void release(GattStateMachine machine) {
        // Releasing by a non-owner has no effect, so a machine whose claim was taken over cannot
        // free the new owner's claim.
        if (machine.equals(owner)) {
            owner = null;
            claimedAt = 0;
        }
    }

}
