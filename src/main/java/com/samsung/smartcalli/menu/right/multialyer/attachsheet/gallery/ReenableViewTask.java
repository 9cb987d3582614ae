/*
 * Posted with a delay by OpenButtonClickListener to enable its button again; a null view is
 * skipped.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.view.View;

class ReenableViewTask implements Runnable {
    final OpenButtonClickListener parentListener;
    final View view;

    ReenableViewTask(OpenButtonClickListener parent, View view) {
        this.parentListener = parent;
        this.view = view;
    }

    @Override
    public void run() {
        if(view != null){
            view.setEnabled(true);
        }
    }
}
