/*
 * Builds an Artwork from the PostDialog's fields, starts the upload with a PostCallback, marks the
 * dialog as posted, and shows a cancelable spinner.
 */
package com.samsung.android.penup.internal.dialog;

import android.view.View;

import com.samsung.android.penup.ArtworkApi;
import com.samsung.android.penup.model.Artwork;

class PostClickListener implements View.OnClickListener {
    final PostDialog owner;

    PostClickListener(PostDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Artwork artwork = new Artwork();
        // setTitle and setDescription throw above 45 and 500 characters, before any upload starts.
        artwork.setTitle(owner.titleEdit.getText().toString());
        artwork.setDescription(owner.descriptionEdit.getText().toString());
        // Uses the name of the collection at the spinner's selected position, so collections must
        // line up with the spinner entries.
        artwork.setSourceUrl(owner.collections.get(owner.collectionSpinner.getSelectedItemPosition()).getName());
        artwork.setDownloadable((Boolean) owner.wallpaperText.getTag());

        ArtworkApi.uploadArtwork(owner.client, artwork, owner.imageUri, new PostCallback(this));

        owner.posted.set(true);
        owner.loadingDialog.show(true);
    }
}
