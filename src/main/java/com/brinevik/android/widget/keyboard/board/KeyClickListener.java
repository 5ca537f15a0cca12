/*
 * Sends a clicked key's current label as text, so a shuffled key sends the label it shows; the
 * clicked view must be a Button for the cast to succeed.
 */
package com.brinevik.android.widget.keyboard.board;

import android.view.View;

class KeyClickListener implements View.OnClickListener {
    
    final KeyboardBase owner;
    KeyClickListener(KeyboardBase board) {
        this.owner = board;
    };
    
    @Override
    public void onClick(View view) {
        if (owner.listener != null)
            owner.listener.onText(((android.widget.Button) view).getText().toString());
    }
}
