/*
 * Start and end notices for a background operation, with the end carrying its result.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

public interface OperationListener
{
    public void onOperationStart();

    public void onOperationEnd(Object object);
}
