/*
 * Declares an empty package-private class that has no members.
 */
package com.ralrevio.connection.params;

class ConnectionParamsMarker {
}
