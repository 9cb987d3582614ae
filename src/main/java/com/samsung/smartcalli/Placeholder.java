/*
 * Empty final class with no fields or methods.
 */
package com.samsung.smartcalli;

public final class Placeholder {
}
