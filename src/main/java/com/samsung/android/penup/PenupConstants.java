/*
 * An empty final class with no fields, methods or declared constructors.
 */
package com.samsung.android.penup;

public final class PenupConstants {
}
