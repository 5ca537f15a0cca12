/*
 * Holds the state and wiring shared by the number and sign boards: settings copied from a Builder,
 * the optional preview, the inflated view, the event listener and shared key handlers. A subclass
 * constructor calls super, inflates its layout and then calls populateKeys. populateKeys picks the
 * shuffled or plain binding from the shuffle flag.
 */
package com.brinevik.android.widget.keyboard.board;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * 键盘实现基类
 *
 */
public abstract class KeyboardBase {
    protected Context context;
    protected boolean shuffle;
    protected int spaceImage;
    protected String spaceName;
    protected boolean showPreview;
    /**
     * Created only when showPreview is set and null otherwise, so the touch code checks it before
     * each use.
     */
    protected KeyPreview preview;
    protected View view;
    /**
     * Null until setListener is called; the click and touch handlers check it before sending
     * events.
     */
    protected KeyboardListener listener;
    /**
     * Field initializers run before this constructor's body and before subclass constructors, so
     * these handlers exist by the time a subclass binds its keys.
     */
    protected View.OnClickListener clickListener = new KeyClickListener(this);
    protected View.OnLongClickListener longClickListener = new KeyLongClickListener(this);

    /**
     * 实例化键盘布局
     *
     * @param builder 键盘参数
     */
    public KeyboardBase(Builder builder) {
        this.context = builder.context;
        this.shuffle = builder.shuffle;
        this.showPreview = builder.preview;
        this.spaceImage = builder.spaceImage;
        this.spaceName = builder.spaceName;
        if (showPreview)
            preview = new KeyPreview(context);
    }

    protected abstract void bindKeys();

    protected abstract void styleKey(Button button);

    /**
     * 设置键盘监听事件
     *
     * @param listener 事件监听
     */
    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    protected abstract void bindShuffledKeys();

    /**
     * 获取键盘View
     */
    public View getView() {
        return view;
    }


    /**
     * Defaults: shuffle and preview false, spaceImage 0, spaceName null.
     */
    public static class Builder {

        private Context context;

        private boolean shuffle;

        private boolean preview;

        private int spaceImage;

        private String spaceName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSpaceImage(int spaceImage) {
            this.spaceImage = spaceImage;
            return this;
        }

        public Builder setSpaceName(String spaceName) {
            this.spaceName = spaceName;
            return this;
        }

        /**
         * 随机排序
         *
         * @param shuffle true or false
         */
        public Builder setShuffle(boolean shuffle) {
            this.shuffle = shuffle;
            return this;
        }

        /**
         * 显示预览
         *
         * @param preview true or false
         */
        public Builder setPreview(boolean preview) {
            this.preview = preview;
            return this;
        }
    }

    /**
     * 监听键盘事件
     */
    public interface KeyboardListener {
        void onSwitch(SwitchKey key);

        void onAction(ActionKey key);

        void onText(String text);
    }

    /**
     * Each subclass's initViews calls this; calling it again rebinds the same buttons, and with
     * shuffle on it draws a new order.
     */
    public void populateKeys() {
        if (shuffle) {
            bindShuffledKeys();
        } else {
            bindKeys();
        }
    }

    /**
     * 功能切换键
     */
    public enum SwitchKey {
        CHANGE_NUMBER,
        CHANGE_ABC,
        CHANGE_SIGN
    }

    /**
     * 功能操作键
     */
    public enum ActionKey {
        OK, CANCEL, DELETE, CLEAN
    }
}
