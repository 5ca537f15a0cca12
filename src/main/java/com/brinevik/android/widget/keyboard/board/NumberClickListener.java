/*
 * Maps clicks on the number board's function keys to listener events by view id. Digit keys are
 * handled by the shared key listener, and nothing is sent while no listener is set.
 */
package com.brinevik.android.widget.keyboard.board;

import android.view.View;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.board.KeyboardBase.ActionKey;
import com.brinevik.android.widget.keyboard.board.KeyboardBase.SwitchKey;

class NumberClickListener implements View.OnClickListener {
    
    final NumberBoard owner;
    NumberClickListener(NumberBoard board) {
        this.owner = board;
    };
    
    @Override
    public void onClick(View view) {
        if (owner.listener == null)
            return;
        int id = view.getId();
        if (id == R.id.btnNumBoardClean) {
            owner.listener.onAction(ActionKey.CLEAN);
        } else if (id == R.id.btnNumBoardChangeAbc) {
            owner.listener.onSwitch(SwitchKey.CHANGE_ABC);
        } else if (id == R.id.btnNumBoardPoint) {
            // The point key sends the text of the string resource char_46 rather than a literal.
            owner.listener.onText(owner.context.getResources().getString(R.string.char_46));
        } else if (id == R.id.btnNumX) {
            // The X key sends the uppercase letter as text.
            owner.listener.onText("X");
        } else if (id == R.id.btnNumBoardDel) {
            owner.listener.onAction(ActionKey.DELETE);
        }
    }
}
