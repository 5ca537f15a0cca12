/*
 * Maps clicks on the symbol board's delete and switch keys to listener events by view id. The
 * symbol keys themselves never reach it, and it sends nothing while no listener is set.
 */
package com.brinevik.android.widget.keyboard.board;

import android.view.View;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.board.KeyboardBase.ActionKey;
import com.brinevik.android.widget.keyboard.board.KeyboardBase.SwitchKey;

class SignClickListener implements View.OnClickListener {
    
    final SignBoard owner;
    SignClickListener(SignBoard board) {
        this.owner = board;
    };
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (owner.listener == null) return;
        if (id == R.id.btnSignBoardDel) {
            // Delete becomes an action; the other two keys become switches to the number and
            // letter boards.
            owner.listener.onAction(ActionKey.DELETE);
        } else if (id == R.id.btnSignBoardChangeNumber) {
            owner.listener.onSwitch(SwitchKey.CHANGE_NUMBER);
        } else if (id == R.id.btnSignBoardChangeAbc) {
            owner.listener.onSwitch(SwitchKey.CHANGE_ABC);
        }
    }
}
