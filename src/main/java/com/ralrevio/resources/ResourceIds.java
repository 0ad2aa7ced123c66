/*
 * Declares an empty final class with no constants or methods.
 */
package com.ralrevio.resources;

public final class ResourceIds {
    
}
