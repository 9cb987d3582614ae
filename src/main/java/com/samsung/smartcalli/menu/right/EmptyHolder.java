/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.samsung.smartcalli.menu.right;

class EmptyHolder {

}
