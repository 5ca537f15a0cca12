/*
 * This long-press handler does nothing: returning false tells the framework the long press was not
 * consumed.
 */
package com.brinevik.android.widget.keyboard.board;

import android.view.View;

class KeyLongClickListener implements View.OnLongClickListener {
    
    final KeyboardBase owner;
    KeyLongClickListener(KeyboardBase board) {
        this.owner = board;
    };
    
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
