package com.brinevik.android.widget.keyboard.board;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.android.widget.keyboard.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 字母键盘. Letter keys are not clickable: AbcTouchListener on the whole board finds the key under
 * the finger and sends its text on release, as the sign board does. Function keys (case, delete,
 * number, sign, space, ok) go through AbcClickListener.
 */
public class AbcBoard extends KeyboardBase {

    private int[] keyIds = {
            R.id.key_board_abc_a, R.id.key_board_abc_b, R.id.key_board_abc_c, R.id.key_board_abc_d,
            R.id.key_board_abc_e, R.id.key_board_abc_f, R.id.key_board_abc_g, R.id.key_board_abc_h,
            R.id.key_board_abc_i, R.id.key_board_abc_j, R.id.key_board_abc_k, R.id.key_board_abc_l,
            R.id.key_board_abc_m, R.id.key_board_abc_n, R.id.key_board_abc_o, R.id.key_board_abc_p,
            R.id.key_board_abc_q, R.id.key_board_abc_r, R.id.key_board_abc_s, R.id.key_board_abc_t,
            R.id.key_board_abc_u, R.id.key_board_abc_v, R.id.key_board_abc_w, R.id.key_board_abc_x,
            R.id.key_board_abc_y, R.id.key_board_abc_z
    };

    private Button[] keyButtons = new Button[keyIds.length];

    /** Letter shown by each key, in lower case; bindKeys keeps a..z, bindShuffledKeys permutes it. */
    private char[] letters = new char[keyIds.length];

    private boolean upperCase = false;

    private View.OnClickListener functionKeyListener = new AbcClickListener(this);

    /** The key under the finger, set and cleared by AbcTouchListener; null when none. */
    Button selectedButton = null;

    private View.OnTouchListener touchListener = new AbcTouchListener(this);

    /**
     * 实例化字母键盘
     *
     * @param builder 键盘参数
     */
    public AbcBoard(Builder builder) {
        super(builder);
        initViews();
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.keyboard_abc, null);
        view.setOnTouchListener(touchListener);
        int[] functionIds = {R.id.btnAbcBoardUpperLowSwitch, R.id.btnAbcBoardDel, R.id.btnAbcBoardChangeNumber,
                R.id.btnAbcBoardChangeSign, R.id.btnAbcBoardOk, R.id.rlayoutAbcBoardSpace};
        for (int id : functionIds) {
            view.findViewById(id).setOnClickListener(functionKeyListener);
        }
        view.findViewById(R.id.btnAbcBoardDel).setOnLongClickListener(longClickListener);
        // The space key shows the configured image and name, if any.
        if (spaceImage > 0) {
            ((ImageView) view.findViewById(R.id.ivSpaceImage)).setImageResource(spaceImage);
        }
        if (spaceName != null && spaceName.length() > 0) {
            ((TextView) view.findViewById(R.id.tvSpaceName)).setText(spaceName);
        }
        populateKeys();
    }

    @Override
    protected void bindKeys() {
        for (int i = 0; i < keyIds.length; i++) {
            letters[i] = (char) ('a' + i);
        }
        showLetters();
    }

    @Override
    protected void bindShuffledKeys() {
        Random random = new SecureRandom();
        List<Integer> randoms = new ArrayList<Integer>();
        while (randoms.size() < keyIds.length) {
            int r = random.nextInt(keyIds.length);
            if (!randoms.contains(r)) {
                randoms.add(r);
            }
        }
        for (int i = 0; i < keyIds.length; i++) {
            letters[i] = (char) ('a' + randoms.get(i));
        }
        showLetters();
    }

    private void showLetters() {
        for (int i = 0; i < keyIds.length; i++) {
            keyButtons[i] = view.findViewById(keyIds[i]);
            styleKey(keyButtons[i]);
            char c = letters[i];
            keyButtons[i].setText(String.valueOf(upperCase ? Character.toUpperCase(c) : c));
            keyButtons[i].setClickable(false);
        }
    }

    @Override
    protected void styleKey(Button button) {
        // With preview on, letter keys use the highlight selector background, as digit keys do.
        button.setBackgroundResource(showPreview
                ? R.drawable.key_number_bg_highlight_selector
                : R.drawable.key_number_bg_selector);
    }

    /** 大小写切换 */
    void toggleCase() {
        upperCase = !upperCase;
        showLetters();
    }

    /**
     * Returns the key whose on-screen bounds contain the raw point, or null if none does.
     */
    Button findButtonAt(float rawX, float rawY) {
        Button found = null;
        for (Button button : keyButtons) {
            int[] location = new int[2];
            button.getLocationOnScreen(location);
            if (rawX > location[0] && rawX < location[0] + button.getWidth()
                    && rawY > location[1] && rawY < location[1] + button.getHeight()) {
                found = button;
            }
        }
        return found;
    }

    /** Shows the key under the finger as pressed; accepts null. */
    void setKeyHighlight(Button key, boolean highlight) {
        if (key != null)
            key.setPressed(highlight);
    }
}
