/*
 * Empty package-private class with no members or behaviour.
 */
package com.ralrevio.packet;

class CpmmCompactPacketMarker {
}
