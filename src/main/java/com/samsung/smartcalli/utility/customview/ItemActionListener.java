/*
 * Callbacks for a gallery row: a click or long click with the row's thumbnail and adapter
 * position, and a change of position.
 */
package com.samsung.smartcalli.utility.customview;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(View thumbnail, int adapterPosition);

    void onItemLongClick(View thumbnail, int adapterPosition);

    void onPositionChanged(int adapterPosition);
}
