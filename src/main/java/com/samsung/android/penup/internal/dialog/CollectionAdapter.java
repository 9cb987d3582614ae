/*
 * Both kinds of row are the platform's simple spinner views with their text replaced. The
 * drop-down reads the owner's spinner selection each time a row is bound, so the colours follow
 * the current choice whenever the list opens.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.penup.DrawableIds;
import com.samsung.android.penup.model.Category;

/**
 * Spinner adapter over the collections of the post dialog; each row shows the collection name
 * (kept in Category.url), and the drop-down marks the selected one.
 */
class CollectionAdapter extends ArrayAdapter<Category> {
    final PostDialog owner;

    CollectionAdapter(PostDialog owner, Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The label is set from getUrl, because ArrayAdapter would otherwise show the item's
        // toString.
        view.setText(getItem(position).getUrl());
        view.setTextColor(ContextCompat.getColor(getContext(), DrawableIds.collection_list_item));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getUrl());
        // The colour is set on every bind, so a recycled view that once showed the selected colour
        // gets the normal colour when it is reused for another row.
        view.setTextColor(ContextCompat.getColor(getContext(),
                position == owner.collectionSpinner.getSelectedItemPosition()
                        ? DrawableIds.collection_list_selected : DrawableIds.collection_list_item));
        return view;
    }
}
