/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.samsung.smartcalli.brush.brushattr;

class AttrPlaceholder {

}
