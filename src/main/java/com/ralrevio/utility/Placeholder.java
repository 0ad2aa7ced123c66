/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.ralrevio.utility;

public final class Placeholder { }
