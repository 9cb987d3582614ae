/*
 * Callback that receives the brush chosen as the current selection.
 */
package com.samsung.smartcalli.fragment;

import com.samsung.smartcalli.brush.Brush;

public interface BrushSelectListener {
  void onBrushSelected(Brush selectedBrush);
}
