/*
 * Declares a public class with no fields or methods.
 */
package com.talsavia.data;

public class PTDECache {
}
