/*
 * Runs a bottom-anchored dialog that serves as an on-screen keyboard for sensitive input. The
 * static configuration must be set through init before any constructor runs. The constructor then
 * maps the keyboard type to a view type, picks an input buffer from that view type, inflates the
 * panel and applies window flags, in that order. Key presses from the board arrive through
 * keyboardListener, update the buffer and are reported to the input listener. Show, dismiss and
 * outside touches all go through showKeyboard and hideKeyboard, so the state listener hears of
 * each change.
 */
package com.brinevik.android.widget.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.android.widget.keyboard.buffer.DefaultInputBuffer;
import com.brinevik.android.widget.keyboard.buffer.InputBuffer;
import com.brinevik.android.widget.keyboard.buffer.MoneyInputBuffer;
import com.brinevik.android.widget.keyboard.assist.KeyboardHideState;
import com.brinevik.android.widget.keyboard.assist.KeyboardType;
import com.brinevik.android.widget.keyboard.assist.KeyboardViewType;
import com.brinevik.android.widget.keyboard.board.KeyboardBase;
import com.brinevik.android.widget.keyboard.listener.KeyboardInputListener;
import com.brinevik.android.widget.keyboard.listener.KeyboardStateListener;
import com.brinevik.logs.Logs;
import com.brinevik.utils.StringTools;

/**
 * 安全键盘，提供支持自定义软键盘绘制键盘布局、输入处理、输入内容保护、状态事件监听
 */
public class YTSafeKeyboard extends Dialog {

	public static final String TAG = "YTSafeKeyboard";

	/**
	 * Default maximum input length used by the four-argument constructor and passed to the buffer.
	 */
	public static final int DEFUALT_MAX_LEN = 18;

	private Context context;
	protected boolean modal; // 是否模态键盘
	protected boolean encrypt;// 是否加密获取输入值
	@Deprecated
	protected boolean showEnlargeView;// 是否显示按键放大view
	protected boolean keyRandom;// 是否字母键位随机
	protected boolean keyHighlight;// 键位按下时是否显示高亮

	protected KeyboardType keyboardType;// 键盘类型枚举值
	protected KeyboardViewType viewType;// 键盘view 类型
	protected KeyboardStateListener stateListener;// 键盘显示状态监听器
	protected KeyboardInputListener inputListener;// 实时响应监听器

	/** 关联的输入框，点击其外部时隐藏键盘 */
	protected EditText inputEditText;

	private FrameLayout titleLayout;// 安全键盘标题区域
	private FrameLayout contentLayout;// 安全键盘键位区域
	private Button cancelButton;

	private View panelView;// 安全键盘最外层view
	private KeyboardBase keyboardView;// 键位区域 view

	/**
	 * Shared by every instance: set once by init, then read by the constructor, initViews,
	 * initKeyboard and getInputText.
	 */
	private static YTKeyboardConfiguration configuration;

	/**
	 * Computed in initViews from dimension resources and used by applyWindowParams as the window
	 * height, so initViews must run first.
	 */
	private float keyboardHeight;// 安全键盘高度

	/**
	 * Created once per keyboard from the initial view type; later board switches keep this buffer
	 * and its content.
	 */
	InputBuffer inputBuffer;// the input buffer

	/**
	 * @param context
	 * @param keyboardType
	 *            键盘类型
	 * @param encrypt
	 *            是否加密返回
	 * @param maxByteLen
	 *            最大输入长度
	 * @param inputEditText
	 */
	public YTSafeKeyboard(Context context, KeyboardType keyboardType, boolean encrypt, int maxByteLen, EditText inputEditText) {
		// Non-modal, with shuffled keys and key highlight on and the enlarge view off.
		this(context, keyboardType, false, encrypt, false, true, true, maxByteLen, inputEditText);
	}

	/**
	 * @param context
	 * @param keyboardType
	 *            键盘类型
	 * @param encrypt
	 *            是否加密返回
	 * @param inputEditText
	 */
	public YTSafeKeyboard(Context context, KeyboardType keyboardType, boolean encrypt, EditText inputEditText) {
		this(context, keyboardType, false, encrypt, false, true, true, DEFUALT_MAX_LEN, inputEditText);
	}

	/**
	 * 构造之前需先调用init方法设置键盘配置参数
	 * 
	 * @param context
	 * @param keyboardType
	 *            键盘类型
	 * @param modal
	 *            是否模态键盘（模态时背景变暗）
	 * @param encrypt
	 *            是否加密返回（加密时输入监听不返回明文）
	 * @param showEnlargeView
	 *            是否需要enlarge view
	 * @param keyRandom
	 *            按键排序是否随机化
	 * @param keyHighlight
	 *            按压按钮是否高亮
	 * @param maxByteLen
	 *            最大输入长度
	 * @param inputEditText
	 */
	public YTSafeKeyboard(Context context, KeyboardType keyboardType, boolean modal, boolean encrypt,
			boolean showEnlargeView, boolean keyRandom, boolean keyHighlight, int maxByteLen, EditText inputEditText) {
		super(context, R.style.KeyboardTheme);

		// Throws IllegalStateException before any view is built when init has not been called.
		checkConfiguration();// 检查是否初始化了键盘配置参数

		this.context = context;
		this.keyboardType = keyboardType;
		this.modal = modal;
		this.encrypt = encrypt;
		this.showEnlargeView = showEnlargeView;
		this.keyRandom = keyRandom;
		this.keyHighlight = keyHighlight;
		this.inputEditText = inputEditText;
		// Must precede createInputBuffer, which switches on viewType.
		convertViewType(keyboardType);
		createInputBuffer(maxByteLen);
		initViews();
		applyWindowParams();
	}

	/**
	 * 创建输入缓冲区
	 * 
	 * @param maxByteLen
	 */
	private void createInputBuffer(int maxByteLen) {
		// Only the MONEY view type gets the amount buffer; NUMBER, IDCARD and ABC_ALL share the
		// default one.
		switch (viewType) {
		case MONEY:
			inputBuffer = new MoneyInputBuffer(maxByteLen);
			break;
		default:
			inputBuffer = new DefaultInputBuffer(maxByteLen);
			break;
		}
	}

	/**
	 * 将键盘类型转换为键盘显示view类型
	 * 
	 * @param type
	 */
	private void convertViewType(KeyboardType type) {
		// Only these four keyboard types are accepted; any other throws, so no keyboard can be
		// built with it.
		switch (type) {
		case NUMBER:
			viewType = KeyboardViewType.NUMBER;
			break;
		case MONEY:
			viewType = KeyboardViewType.MONEY;
			break;
		case IDCARD:
			viewType = KeyboardViewType.IDCARD;
			break;
		case CHARACTER:
			viewType = KeyboardViewType.ABC_ALL;
			break;
		default:
			throw new IllegalArgumentException("暂不支持此键盘类型");
		}
	}

	/**
	 * 设置安全键盘标题
	 * 
	 * @param titleText
	 */
	private void setTitleText(String titleText) {
		if (titleLayout == null) {
			return;
		}
		TextView titleTextView = titleLayout.findViewById(R.id.tvBoardTitle);
		// A null or empty title leaves whatever text the layout already holds.
		if (!StringTools.isEmpty(titleText)) {
			titleTextView.setText(titleText);
		}
	}

	/**
	 * 初始化安全键盘布局
	 */
	private void initViews() {
		panelView = LayoutInflater.from(context).inflate(R.layout.keyboard_panel, null);
		titleLayout = panelView.findViewById(R.id.flayout_keyboard_title);
		contentLayout = panelView.findViewById(R.id.flayout_keyboard_content);
		cancelButton = titleLayout.findViewById(R.id.btnBoardCancel);
		// The panel matches the parent's width and wraps its height; the window height itself is
		// set later in applyWindowParams.
		setContentView(panelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.getWindow().setWindowAnimations(R.style.keyboard_show_anim);

		// 初始化键盘view
		initKeyboard();

		if (configuration.isShowTitle) {
			titleLayout.setVisibility(View.VISIBLE);
			setTitleLogo(configuration.titleLogo);
			setTitleText(configuration.titleName);
			// With the title shown, the height is the title dimension plus the content dimension;
			// otherwise it is the content dimension alone.
			keyboardHeight = context.getResources().getDimension(
					R.dimen.keyboard_panel_title_height)
					+ context.getResources().getDimension(R.dimen.keyboard_panel_content_height);
		} else {
			titleLayout.setVisibility(View.GONE);
			keyboardHeight = context.getResources().getDimension(R.dimen.keyboard_panel_content_height);
		}

		// 设置键盘取消按钮响应
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard(KeyboardHideState.CANCEL);
			}
		});
	}

	private void setTitleLogo(int imgId) {
		if (titleLayout == null) {
			return;
		}
		ImageView logoImage = titleLayout.findViewById(R.id.ivBoardLogo);
		// A negative resource id keeps the layout's own logo.
		if (imgId >= 0) {
			logoImage.setImageResource(imgId);
		}
	}

	/** 设置安全键盘显示样式参数 */
	private void applyWindowParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The cast truncates the float height, e.g. 283.5 px becomes 283.
		params.height = (int) keyboardHeight;

		if (!modal) {
			// Non-modal: outside touches reach onTouchEvent as ACTION_OUTSIDE, which decides
			// whether to hide, and they also pass on to the window behind, so the dialog's own
			// outside cancel is turned off.
			params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
					| WindowManager.LayoutParams.FLAG_SECURE
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			setCanceledOnTouchOutside(false);
		} else {
			// Modal: the window behind is dimmed by 0.3 and a touch outside cancels the dialog
			// through standard Dialog handling.
			params.flags = WindowManager.LayoutParams.FLAG_SECURE
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			params.dimAmount = 0.3f;
			setCanceledOnTouchOutside(true);
		}
		// setModalMode calls this again, so switching mode after construction replaces all the
		// flags rather than adding to them.
		getWindow().setAttributes(params);
	}

	/**
	 * Builds a fresh board from the current viewType and flags and puts it in place of whatever
	 * the content area held. It is called during construction, on board switches and by each
	 * setter that changes key behaviour.
	 */
	final void initKeyboard() {
		KeyboardBase.Builder builder = new KeyboardBase.Builder(context);
		builder.setShuffle(keyRandom);
		builder.setPreview(keyHighlight);
		builder.setSpaceImage(configuration.spaceImage);
		builder.setSpaceName(configuration.spaceName);

		KeyboardBase instance = KeyboardFactory.create(viewType, //
				builder);
		// On failure the previous keyboardView and its views stay in place; if there was none,
		// showKeyboard later does nothing.
		if (instance == null) {
			Logs.d(TAG, "指定键盘初始化失败");
			return;
		}
		keyboardView = instance;
		keyboardView.setListener(keyboardListener);
		contentLayout.removeAllViews();
		contentLayout.addView(keyboardView.getView());
	}
	
	/**
	 * Receives board events: text keys append to the buffer, DELETE removes the last character,
	 * CLEAN empties the buffer, and any other action key hides the keyboard. Each buffer change is
	 * reported through notifyInputChanged.
	 */
	private KeyboardBase.KeyboardListener keyboardListener = new KeyboardBase.KeyboardListener() {
		
		@Override
		public void onText(String text) {
			onKeyInput(text);
		}

		@Override
		public void onAction(KeyboardBase.ActionKey key) {
			if (key == KeyboardBase.ActionKey.DELETE) onKeyDelete();
			else if (key == KeyboardBase.ActionKey.CLEAN) onKeyClear();
			else onCancel();
		}

		/** Replaces the board: number keys, letters or signs, over the same input. */
		@Override
		public void onSwitch(KeyboardBase.SwitchKey key) {
			// CHANGE_NUMBER shows NUMBER_ABC, CHANGE_SIGN shows SIGN_ABC, and any other switch key
			// shows ABC_ALL.
			viewType = key == KeyboardBase.SwitchKey.CHANGE_NUMBER ? KeyboardViewType.NUMBER_ABC
					: key == KeyboardBase.SwitchKey.CHANGE_SIGN ? KeyboardViewType.SIGN_ABC : KeyboardViewType.ABC_ALL;
			initKeyboard();
		}

		public void onCancel() {
			
			hideKeyboard();
		}
		
		public void onKeyInput(String code) {

			inputBuffer.input(code);

			// 触发单个按键输入事件监听器
			notifyInputChanged();
		}
		
		public void onKeyDelete() {

			inputBuffer.deleteLast();

			notifyInputChanged();
		}
		
		public void onKeyClear() {
			
			clearInputText();

			notifyInputChanged();
		}
	};

	
	/**
	 * 检查是否指定键盘的配置
	 */
	private void checkConfiguration() {
		if (configuration == null) {
			throw new IllegalStateException("安全键盘设置参数为空，请初始化参数设置");
		}
	}

	/** 此处统一触发事件监听 */
	final void notifyInputChanged() {
		// With encryption on, the listener gets an empty string but still the real length, e.g.
		// three typed digits give "" and 3.
		if (inputListener != null) {
			String result = "";
			if (!encrypt) {
				result = inputBuffer.getText(encrypt);
			}
			inputListener.afterKeyInput(this, result, inputBuffer.getInputLength());
		}
	}

	/**
	 * 初始化安全键盘参数设置，*初始化之后才能初始化键盘对象
	 * 
	 * @param config
	 */
	public static void init(YTKeyboardConfiguration config) {
		if (config == null) {
			throw new IllegalArgumentException("安全键盘设置参数为空，请检查参数设置");
		}
		// The first configuration wins: later calls with a non-null config are ignored, and a null
		// config always throws.
		if (configuration == null) {
			configuration = config;
		}
	}

	public void clearInputText() {
		inputBuffer.clear();
	}

	@Override
	public void dismiss() {
		// Routed through hideKeyboard so that a plain Dialog.dismiss also notifies the state
		// listener with CANCEL.
		hideKeyboard();
	}

	public int getInputLen() {
		return inputBuffer.getInputLength();
	}

	public String getInputText() {
		// Always reads the buffer without the key, then passes it through the configured encryptor
		// if one exists and this keyboard encrypts its input.
		String text = inputBuffer.getText(false);
		// When encryption is on but no encryptor is configured, the plain buffer text is returned.
		if (encrypt && configuration.encryptor != null) {
			text = configuration.encryptor.encrypt(text);
		}
		return text;
	}

	public float getKeyboardHeight() {
		return keyboardHeight;
	}

	public void hideKeyboard() {
		hideKeyboard(KeyboardHideState.CANCEL);
	}

	/** 隐藏键盘 */
	public void hideKeyboard(KeyboardHideState state) {
		Logs.d(TAG, "hideKeyboard");
		// Calls the Dialog's own dismiss directly, because the overridden dismiss would loop back
		// into this method.
		super.dismiss();
		if (stateListener != null) {
			stateListener.onHideKeyboard(this, state);
		}
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// An outside touch that lands inside the linked edit text's screen rectangle keeps the
		// keyboard open. Example: for an edit text at (100, 500) sized 300 by 60, a touch at (250,
		// 530) keeps the keyboard and a touch at (250, 600) hides it.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE && inputEditText != null) {
			int[] editTextLocation = new int[2];
			inputEditText.getLocationOnScreen(editTextLocation);
			if (event.getRawX() < editTextLocation[0]
					|| event.getRawX() > editTextLocation[0] + inputEditText.getWidth()
					|| event.getRawY() < editTextLocation[1]
					|| event.getRawY() > editTextLocation[1] + inputEditText.getHeight()) {
				hideKeyboard();
			}
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			hideKeyboard();
		}

		return super.onTouchEvent(event);
	}

	

	public void setInputText(String input, int maxLen) {
		inputBuffer.setInputText(input, maxLen);
	}

	public void setInputText(String input, int maxLen, int position) {
		
		inputBuffer.setCursor(position);
		
		inputBuffer.setInputText(input, maxLen);
	}

	public void setKeyHighlight(boolean keyHighlight) {
		this.keyHighlight = keyHighlight;
		// Rebuilds the board so the new setting takes effect, while the typed input stays in the
		// buffer.
		initKeyboard();
	}

	public void setKeyRandom(boolean keyRandom) {
		this.keyRandom = keyRandom;
		initKeyboard();
	}

	public void setKeyboardInputListener(KeyboardInputListener listener) {
		this.inputListener = listener;
	}

	public void setKeyboardStateListener(KeyboardStateListener listener) {
		this.stateListener = listener;
	}

	/** 设置是否模态键盘，可在键盘初始化之后设置 */
	public void setModalMode(boolean modalMode) {
		this.modal = modalMode;
		applyWindowParams();
	}

	/**
	 * 按下键盘时是否显示EnlargeView
	 * 
	 * @param showEnlargeView
	 */
	@Deprecated
	public void setShowEnlargeView(boolean showEnlargeView) {
		this.showEnlargeView = showEnlargeView;
		initKeyboard();
	}

	@Override
	public void show() {
		// Routed through showKeyboard so a plain show gets the same guards and listener call.
		showKeyboard();
	}

	/**
	 * 显示安全键盘
	 */
	public void showKeyboard() {
		Logs.d(TAG, "showKeyboard");
		// Does nothing if no board was ever built, and skips repeated calls while visible so the
		// state listener fires once per showing.
		if (keyboardView == null) {
			return;
		}
		if (isShowing()) {
			return;
		}
		super.show();
		keyboardView.populateKeys();

		if (stateListener != null) {
			stateListener.onShowKeyboard(this);
		}
	}
}
