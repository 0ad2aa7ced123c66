/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralrevio.connector;

public class ConnectionPlaceholder {
}
