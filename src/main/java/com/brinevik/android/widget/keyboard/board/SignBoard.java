/*
 * A symbol keyboard that puts 32 symbol labels on fixed key views and takes input through a touch
 * listener on its root view, not per-key clicks. Keys are made non-clickable so touches reach that
 * listener. The listener hit-tests them with findButtonAt and keeps the pressed key in
 * selectedButton. Delete and the two switch keys stay clickable and go to SignClickListener.
 */
package com.brinevik.android.widget.keyboard.board;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brinevik.android.widget.keyboard.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 标识符号键盘
 *
 */
public class SignBoard extends KeyboardBase {

    private int[] keyIds = {
            R.id.key_board_sign_1,
            R.id.key_board_sign_2,
            R.id.key_board_sign_3,
            R.id.key_board_sign_4,
            R.id.key_board_sign_5,
            R.id.key_board_sign_6,
            R.id.key_board_sign_7,
            R.id.key_board_sign_8,
            R.id.key_board_sign_9,
            R.id.key_board_sign_10,
            R.id.key_board_sign_11,
            R.id.key_board_sign_12,
            R.id.key_board_sign_13,
            R.id.key_board_sign_14,
            R.id.key_board_sign_15,
            R.id.key_board_sign_16,
            R.id.key_board_sign_17,
            R.id.key_board_sign_18,
            R.id.key_board_sign_19,
            R.id.key_board_sign_20,
            R.id.key_board_sign_21,
            R.id.key_board_sign_22,
            R.id.key_board_sign_23,
            R.id.key_board_sign_24,
            R.id.key_board_sign_25,
            R.id.key_board_sign_26,
            R.id.key_board_sign_27,
            R.id.key_board_sign_28,
            R.id.key_board_sign_29,
            R.id.key_board_sign_30,
            R.id.key_board_sign_31,
            R.id.key_board_sign_32
    };

    private Button[] keyButtons = new Button[keyIds.length];

    private Button changeNumberButton;
    private Button changeAbcButton;
    private Button deleteButton;

    /**
     * Parallel to keyIds: in the plain layout key i shows labelResIds[i]. Both bind methods index
     * it with values below keyButtons.length, so it needs at least as many entries as keyIds.
     */
    private int[] labelResIds = {
            R.string.char_33, R.string.char_64, R.string.char_35, R.string.char_36, R.string.char_37, R.string.char_94, R.string.char_38, R.string.char_42, R.string.char_40, R.string.char_41,
            R.string.char_39, R.string.char_34, R.string.char_61, R.string.char_95, R.string.char_58, R.string.char_59, R.string.char_63, R.string.char_126, R.string.char_124, R.string.char_96,
            R.string.char_43, R.string.char_45, R.string.char_92, R.string.char_47, R.string.char_91, R.string.char_93, R.string.char_123, R.string.char_125, R.string.char_44, R.string.char_46,
            R.string.char_60, R.string.char_62
    };

    private View.OnClickListener functionKeyListener = new SignClickListener(this);

    /**
     * Shared with SignTouchListener: set on ACTION_DOWN and on each key change during ACTION_MOVE,
     * cleared on ACTION_UP or ACTION_CANCEL, and null while the finger is over no key.
     */
    Button selectedButton = null;

    private View.OnTouchListener touchListener = new SignTouchListener(this);

    /**
     * 实例化标识符号键盘
     *
     * @param builder 键盘参数
     */
    public SignBoard(Builder builder) {
        super(builder);
        initViews();
    }

    /**
     * 初始化键盘
     */
    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.keyboard_sign, null);
        // The root view's touch listener is the only path by which the symbol keys send text.
        view.setOnTouchListener(touchListener);
        deleteButton = view.findViewById(R.id.btnSignBoardDel);
        changeNumberButton = view.findViewById(R.id.btnSignBoardChangeNumber);
        changeAbcButton = view.findViewById(R.id.btnSignBoardChangeAbc);
        deleteButton.setOnClickListener(functionKeyListener);
        deleteButton.setOnLongClickListener(longClickListener);
        changeNumberButton.setOnClickListener(functionKeyListener);
        changeAbcButton.setOnClickListener(functionKeyListener);
        populateKeys();
    }

    @Override
    protected void bindKeys() {
        for (int i = 0; i < keyButtons.length; i++) {
            keyButtons[i] = view.findViewById(keyIds[i]);
            setKeyHighlight(keyButtons[i], false);
            keyButtons[i].setText(context.getResources().getString(labelResIds[i]));
            // Non-clickable keys don't consume the touch, so the press falls through to the root
            // view's listener.
            if (keyButtons[i] != null)
                keyButtons[i].setClickable(false);
        }
    }

    @Override
    protected void styleKey(Button button) {

    }

    @Override
    protected void bindShuffledKeys() {
        // Builds a permutation of 0..31 as NumberBoard does, drawing until each index has been
        // kept once.
        Random random = new SecureRandom();
        List<Integer> randoms = new ArrayList<Integer>();
        while (randoms.size() < keyButtons.length) {
            int r = random.nextInt(keyButtons.length);
            if (!randoms.contains(r)) {
                randoms.add(r);
            }
        }
        for (int i = 0; i < keyIds.length; i++) {
            keyButtons[i] = view.findViewById(keyIds[i]);
            setKeyHighlight(keyButtons[i], false);
            // Shuffling moves labels, not key views: key i shows labelResIds[randoms.get(i)], so a
            // permutation starting with 5 gives the first key the sixth label.
            keyButtons[i].setText(context.getResources().getString(labelResIds[randoms.get(i)]));
            if (keyButtons[i] != null)
                keyButtons[i].setClickable(false);
        }
    }

    /**
     * Scans every key and returns the last one whose on-screen rectangle strictly contains the raw
     * point, or null if none does. Edges are excluded: a 50x60 key at (100, 200) matches (120,
     * 230) but not (100, 230). Raw event coordinates and getLocationOnScreen both use screen
     * pixels.
     */
    Button findButtonAt(float rawX, float rawY) {
        Button found = null;
        for (int i = 0; i < keyButtons.length; i++) {
            Button button = keyButtons[i];
            int[] location = new int[2];
            button.getLocationOnScreen(location);
            if (rawX > location[0] && rawX < location[0] + button.getWidth()
                    && rawY > location[1] && rawY < location[1] + button.getHeight()) {
                found = button;
            }
        }
        return found;
    }

    /**
     * The touch listener calls this with null when no key is under the finger, and with the old
     * key when the pressed key changes.
     */
    void setKeyHighlight(Button key, boolean highlihght) {
    }
}
