/*
 * A digit keyboard whose ten keys send their labels through the shared click listener, while the
 * function keys go to NumberClickListener. The constructor stores the view type, then initViews
 * inflates the layout and wires the function keys. It then shows the extra key for the view type
 * and binds the digits in plain or shuffled order.
 */
package com.brinevik.android.widget.keyboard.board;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.assist.KeyboardViewType;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 数字键盘
 *
 */
public class NumberBoard extends KeyboardBase {

    /**
     * Position i holds the key that shows digit i in the plain layout; the array's length also
     * sizes keyButtons and the shuffle.
     */
    private int[] keyIds = {
            R.id.key_board_num_zero,
            R.id.key_board_num_one,
            R.id.key_board_num_two,
            R.id.key_board_num_three,
            R.id.key_board_num_four,
            R.id.key_board_num_five,
            R.id.key_board_num_six,
            R.id.key_board_num_seven,
            R.id.key_board_num_eight,
            R.id.key_board_num_nine
    };

    private Button[] keyButtons = new Button[keyIds.length];
    private Button cleanButton;
    private Button changeAbcButton;
    private Button deleteButton;
    private Button pointButton;
    private Button xButton;

    private View.OnClickListener functionKeyListener = new NumberClickListener(this);
    private KeyboardViewType viewType;

    /**
     * 实例化数字键盘
     *
     * @param builder   键盘参数
     * @param viewType  输入类型
     */
    public NumberBoard(Builder builder, KeyboardViewType viewType) {
        super(builder);
        this.viewType = viewType;
        initViews();
    }

    /**
     * 初始化键盘
     */
    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.keyboard_number, null);
        changeAbcButton = view.findViewById(R.id.btnNumBoardChangeAbc);
        cleanButton = view.findViewById(R.id.btnNumBoardClean);
        pointButton = view.findViewById(R.id.btnNumBoardPoint);
        xButton = view.findViewById(R.id.btnNumX);
        deleteButton = view.findViewById(R.id.btnNumBoardDel);
        changeAbcButton.setOnClickListener(functionKeyListener);
        cleanButton.setOnClickListener(functionKeyListener);
        pointButton.setOnClickListener(functionKeyListener);
        xButton.setOnClickListener(functionKeyListener);
        deleteButton.setOnClickListener(functionKeyListener);
        deleteButton.setOnLongClickListener(longClickListener);
        // Visibility is set before the digits are bound; the delete key is not hidden here.
        updateVisibility();
        populateKeys();
    }

    private void updateVisibility() {
        // All four optional keys start hidden, then at most one branch shows one:
        // change-to-letters for NUMBER_ABC, clean for NUMBER, point for MONEY, X for IDCARD. Any
        // other view type, null included, leaves all four hidden.
        cleanButton.setVisibility(View.GONE);
        changeAbcButton.setVisibility(View.GONE);
        pointButton.setVisibility(View.GONE);
        xButton.setVisibility(View.GONE);
        if (viewType == KeyboardViewType.NUMBER_ABC) {
            cleanButton.setVisibility(View.GONE);
            changeAbcButton.setVisibility(View.VISIBLE);
            pointButton.setVisibility(View.GONE);
        } else if (viewType == KeyboardViewType.NUMBER) {
            cleanButton.setVisibility(View.VISIBLE);
            changeAbcButton.setVisibility(View.GONE);
            pointButton.setVisibility(View.GONE);
        } else if (viewType == KeyboardViewType.MONEY) {
            cleanButton.setVisibility(View.GONE);
            changeAbcButton.setVisibility(View.GONE);
            pointButton.setVisibility(View.VISIBLE);
        } else if (viewType == KeyboardViewType.IDCARD) {
            cleanButton.setVisibility(View.GONE);
            changeAbcButton.setVisibility(View.GONE);
            pointButton.setVisibility(View.GONE);
            xButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindKeys() {
        for (int i = 0; i < keyButtons.length; i++) {
            keyButtons[i] = view.findViewById(keyIds[i]);
            styleKey(keyButtons[i]);
            // Labels come from the index, so key_board_num_zero shows "0" and key_board_num_nine
            // shows "9".
            keyButtons[i].setText("" + i);
            if (keyButtons[i] != null)
                keyButtons[i].setOnClickListener(clickListener);
        }
    }

    @Override
    protected void styleKey(Button button) {
        // Uses the highlight selector when previews are on and the plain selector otherwise.
        button.setBackgroundResource(showPreview
                ? R.drawable.key_number_bg_highlight_selector
                : R.drawable.key_number_bg_selector);
    }

    @Override
    public void bindShuffledKeys() {
        // Builds a random permutation of 0..9 by drawing indices and keeping each value only the
        // first time it appears, ending once all ten are kept. For example, draws 3, 7, 3, 0 keep
        // 3, 7, 0, so key_board_num_zero shows "3" and the next key "7".
        Random random = new SecureRandom();
        List<Integer> randoms = new ArrayList<Integer>();
        while (randoms.size() < keyButtons.length) {
            int r = random.nextInt(keyButtons.length);
            if (!randoms.contains(r)) {
                randoms.add(r);
            }
        }
        // Ids and listeners stay fixed and only labels move; since the click listener sends the
        // label, the digit sent is the digit shown.
        for (int i = 0; i < keyIds.length; i++) {
            keyButtons[i] = view.findViewById(keyIds[i]);
            styleKey(keyButtons[i]);
            keyButtons[i].setFocusable(true);
            keyButtons[i].setText("" + randoms.get(i));
            if (keyButtons[i] != null)
                keyButtons[i].setOnClickListener(clickListener);
        }
    }
}
