/*
 * The constructor builds the whole view tree in code: a coloured title bar, a single-line name
 * field, a divider and a row with cancel and submit buttons of equal width. Both buttons share one
 * click handler. Submit dismisses the dialog before handing over the trimmed name. Any other
 * button goes through cancel, so the OnCancelListener reports the cancellation, and the back key
 * takes the same path.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.penup.DrawableIds;
import com.samsung.android.penup.ImageIds;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.StringIds;

/**
 * Asks for the name of a new collection (1 to 25 characters). Submit hands the name to the
 * callback; cancel or back reports the cancellation.
 */
class CollectionNameDialog extends BaseDialog implements View.OnClickListener,
        DialogInterface.OnCancelListener {
    final CollectionNameCallback callback;
    EditText nameEdit;
    Button submitButton;
    Button cancelButton;

    private CollectionNameDialog(PenupClient client, CollectionNameCallback callback) {
        super(client);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog, so it can only be left through the two
        // buttons or the back key.
        setCanceledOnTouchOutside(false);
        // Registering this dialog as its own cancel listener sends the cancel button and the back
        // key into the same callback.
        setOnCancelListener(this);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, DrawableIds.background));

        TextView title = new TextView(context);
        title.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        title.setText(context.getString(StringIds.collection_list_add_collection_title));
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor("#85c8da"));
        title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        title.setPadding(dp(16), 0, dp(16), 0);
        // The size is given in pixels because dp has already converted it; passing the dp value
        // with the default unit would scale it twice.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(18));
        root.addView(title);

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(dp(12), dp(16), dp(12), dp(16));
        nameEdit = new EditText(context);
        nameEdit.setLayoutParams(editParams);
        nameEdit.setHint(StringIds.collection_list_add_collection_hint);
        nameEdit.setHintTextColor(ContextCompat.getColor(context, DrawableIds.artwork_title_hint));
        nameEdit.setTextColor(ContextCompat.getColor(context, DrawableIds.artwork_title));
        nameEdit.setBackgroundResource(ImageIds.edit_text);
        nameEdit.setSingleLine(true);
        // The filter caps both typed and pasted text at 25 characters.
        nameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(25)});
        root.addView(nameEdit);

        addDivider(root);
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = createButton(StringIds.dialog_cancel);
        buttonRow.addView(cancelButton);
        addSpacer(buttonRow);
        submitButton = createButton(StringIds.dialog_submit);
        buttonRow.addView(submitButton);
        root.addView(buttonRow);

        setContentView(root);
    }

    /**
     * Each call builds a new dialog with its own views through the private constructor.
     */
    static CollectionNameDialog create(PenupClient client, CollectionNameCallback callback) {
        return new CollectionNameDialog(client, callback);
    }

    private Button createButton(int textId) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        Button button = new Button(context);
        button.setLayoutParams(params);
        button.setText(textId);
        button.setTextColor(ContextCompat.getColor(context, DrawableIds.text));
        button.setBackgroundColor(ContextCompat.getColor(context, DrawableIds.background));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // An empty name is not sent; the dialog stays open.
            String name = nameEdit.getText().toString().trim();
            // For example, an input of three spaces trims to length 0 and returns here.
            if (name.length() == 0) {
                return;
            }
            // Dismissing instead of cancelling keeps onCancel from running, so a successful submit
            // never also reports a cancellation.
            dismiss();
            callback.createCollection(name);
        } else {
            // Only the two buttons use this listener, so any click that is not submit is cancel;
            // cancel() dismisses the dialog and fires onCancel.
            cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs once per cancel, whether it came from the cancel button or from the back key.
        callback.onCollectionNameCancelled();
    }
}
