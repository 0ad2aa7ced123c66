/*
 * Memberless class, used as the packet type that SensorStatusSource.accept takes.
 */
package com.ralrevio.activitydata;

public class EmptyData {

}
