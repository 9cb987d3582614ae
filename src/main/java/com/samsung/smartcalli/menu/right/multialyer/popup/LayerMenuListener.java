/*
 * Actions of the layer popup menu, each given the index of the layer the menu was opened on.
 */
package com.samsung.smartcalli.menu.right.multialyer.popup;

public interface LayerMenuListener {

    void onDelete(int position);
    void onMerge(int position);
    void onMergeAll(int position);
    void onDuplicate(int position);
    void onClear(int position);
    void onInsert(int position);
    void onEdit(int position);
    void onChange(int position);
    void onPhotoLayerDelete(int position);
}
