/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralrevio.connector;

public final class ConnectorUtils {
}
