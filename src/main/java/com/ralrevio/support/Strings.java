/*
 * Declares no fields, so every reference to a Strings member fails to compile.
 */
package com.ralrevio.support;

public final class Strings {
}
