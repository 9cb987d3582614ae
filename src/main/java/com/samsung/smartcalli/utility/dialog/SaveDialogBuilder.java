/*
 * Collects a title and labelled buttons. create then builds a CustomDialog that stacks the title,
 * a single-line text field and a row with one button per addButton call, in call order. A button's
 * index is its place in that order. A click runs the listener stored at that index and then
 * dismisses the dialog. getInputText reads the field of the dialog this builder created last, so
 * create must run first. The static getEditText returns the field of the dialog any builder
 * created last.
 */
package com.samsung.smartcalli.utility.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Builds a name input dialog: a title, a single-line text field and the added buttons in order.
 * A click calls the button's listener with the button index, then closes the dialog.
 */
public class SaveDialogBuilder {
    /**
     * The text field of the dialog created last.
     */
    private static EditText editText;

    private final Context context;
    private EditText input;
    private String title;
    /**
     * labels and listeners are parallel lists: entry i of each belongs to button i.
     */
    private final ArrayList<String> labels = new ArrayList<>();
    private final ArrayList<Object> listeners = new ArrayList<>();

    public SaveDialogBuilder(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addButton(String label, DialogConfirmListener listener) {
        labels.add(label);
        listeners.add(listener);
    }

    public void addButton(String label, DialogCallback listener) {
        labels.add(label);
        listeners.add(listener);
    }

    public CustomDialog create() {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(input);
        // Kept in a static field so getEditText can reach it without the builder. Each create
        // overwrites it.
        editText = input;
        LinearLayout buttons = new LinearLayout(context);
        for (int i = 0; i < labels.size(); i++) {
            // Copied into a final local so each click handler keeps its own index. For example,
            // the second button added always reports 1.
            final int which = i;
            Button button = new Button(context);
            button.setText(labels.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object listener = listeners.get(which);
                    // Anything that is not a DialogConfirmListener is treated as a DialogCallback.
                    // addButton only stores these two types.
                    if (listener instanceof DialogConfirmListener) {
                        ((DialogConfirmListener) listener).onConfirm(dialog, which);
                    } else {
                        ((DialogCallback) listener).onDialogDismissed(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    public static EditText getEditText() {
        return editText;
    }

    public String getInputText() {
        return input.getText().toString();
    }
}
