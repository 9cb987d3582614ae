/*
 * Gives a Button pressed feedback using the PostDialog's colours. On touch down it swaps in the
 * pressed background at 30% alpha; on up or cancel it restores the text colour, the background and
 * full opacity. Views that are not Buttons are ignored.
 */
package com.samsung.android.penup.internal.dialog;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.samsung.android.penup.DrawableIds;

class ButtonTouchListener implements View.OnTouchListener {
    final PostDialog owner;

    ButtonTouchListener(PostDialog owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof Button) {
            Button button = ((Button) v);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The text colour is left as is on down; only up or cancel sets it.
                    button.setBackgroundColor(
                            ContextCompat.getColor(owner.context, DrawableIds.button_pressed));
                    button.setAlpha(0.3f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    button.setTextColor(ContextCompat.getColor(
                            owner.context, DrawableIds.text));
                    button.setBackgroundColor(ContextCompat.getColor(
                            owner.context, DrawableIds.background));
                    button.setAlpha(1f);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
