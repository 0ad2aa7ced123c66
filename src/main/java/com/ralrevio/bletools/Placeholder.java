/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralrevio.bletools;

class Placeholder {}
