/*
 * Produces a bounded random walk of integers that starts at a random value. SimDevice uses it for
 * the simulated heart rate.
 */
package com.ralrevio.ble.sim;

class RandomWalkValue {

    final int minValue;

    final int maxValue;

    final int maxStep;

    int value;

    public RandomWalkValue(int minValue, int maxValue, int maxStep) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.maxStep = maxStep;

        // nextInt excludes its bound, so for 60 and 160 the start is 60 to 159.
        value = SimDevice.random.nextInt(maxValue - minValue) + minValue;
    }

    int next() {
        // With maxStep 5, each step is -4 to +4, and 0 is possible.
        int delta = SimDevice.random.nextInt(maxStep) *
                (SimDevice.random.nextBoolean() ? +1 : -1);

        SimDevice.log.verbose("next ", delta);

        int next = value + delta;

        // A step leaving the range is taken in the opposite direction
        if ((next > maxValue) || (next < minValue)) {
            // For example, value 158 with delta +4 gives 162, which is above 160, so value becomes
            // 154.
            value -= delta;

        } else {
            value = next;
        }

        return value;
    }

}
