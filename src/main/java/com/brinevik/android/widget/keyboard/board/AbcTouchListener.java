/*
 * Turns touches on the letter board into key presses by hit-testing raw screen coordinates against
 * the board's keys, instead of relying on each key's own click handling. The pressed key lives in
 * the board's selectedButton from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. The highlight and
 * preview follow it as the finger slides, and only release sends the key's label as text.
 */
package com.brinevik.android.widget.keyboard.board;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class AbcTouchListener implements View.OnTouchListener {
    
    final AbcBoard owner;
    AbcTouchListener(AbcBoard board) {
        this.owner = board;
    };
    
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            owner.selectedButton = owner.findButtonAt(e.getRawX(), e.getRawY());
            if (owner.selectedButton != null) {
                owner.setKeyHighlight(owner.selectedButton, true);
                if (owner.preview != null)
                    owner.preview.show(owner.selectedButton);
            }
            break;
            
        case MotionEvent.ACTION_MOVE:
            Button current = owner.findButtonAt(e.getRawX(), e.getRawY());
            // This is true when the finger crosses onto another key or off every key; current may
            // then be null, and show returns at once on null, so sliding off leaves no preview.
            if (current != owner.selectedButton) {
                owner.setKeyHighlight(owner.selectedButton, false);
                owner.selectedButton = current;
                owner.setKeyHighlight(owner.selectedButton, true);
                if (owner.preview != null) {
                    // Dismiss must come first because show does nothing while the preview is still
                    // attached.
                    owner.preview.dismiss();
                    owner.preview.show(current);
                }
            }
            break;
    
        case MotionEvent.ACTION_UP:
            if (owner.preview != null)
                owner.preview.dismiss();
            if (owner.listener != null && owner.selectedButton != null) {
                owner.listener.onText(owner.selectedButton.getText().toString());
            }
            owner.setKeyHighlight(owner.selectedButton, false);
            owner.selectedButton = null;
            break;

        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture sends nothing, but the preview and the highlight go as on release.
            if (owner.preview != null)
                owner.preview.dismiss();
            owner.setKeyHighlight(owner.selectedButton, false);
            owner.selectedButton = null;
            break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }
}
