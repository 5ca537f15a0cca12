/*
 * Builds and fills a bottom-sheet share dialog, then sends the stored title, summary and link to
 * another app when the user picks a grid item. The caller must call showShareWindow before the
 * dialog can be used, because that call both stores the share text and builds the content view. A
 * tap on a grid item goes through ShareItemClickListener to share(position), which sends the text
 * by SMS or through showShare, and then the popup is dismissed. showShare checks whether the
 * target app is installed and hands it a plain-text ACTION_SEND intent.
 */
package com.pelrovik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.pelrovik.AppContext;
import com.pelrovik.adapter.ShareAdapter;
import com.pelrovik.vo.ShareModel;
import com.pelrovik.wxsx.R;

/**
 * 分享弹出框
 */
@SuppressLint("InflateParams")
public class SharePopupWindow extends PopupWindow {

	private static String TAG = "SharePopupWindow";

	private Context context;
	private String shareTitle;  //分享的标题
	private String shareTitle_imge; // 分享图标
	private String share_summary; // 分享摘要
	private String share_Url; // 分享链接

	/**
	 * Only keeps the context used for inflating, package lookups and starting activities; the
	 * popup has no content until showShareWindow runs.
	 */
	public SharePopupWindow(Context cx) {
		this.context = cx;
	}

	/**
	 * 类描述：分享列表点击事件
	 */
	private class ShareItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * The popup to dismiss once the chosen item has been shared.
		 */
		private PopupWindow pop;

		public ShareItemClickListener(PopupWindow pop) {
			this.pop = pop;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			share(position);
			pop.dismiss();
		}
	}

	/**
	 * Stores the share fields and configures the popup's content, size, focus, animation and
	 * background; it does not display the popup, so the caller still has to show it afterwards.
	 */
	public void showShareWindow(String title, String title_image,
			String summary, String shareUrl) {
		this.shareTitle = title;
		this.shareTitle_imge = title_image;
		if (summary != null) {
			// Summaries over 90 characters are cut to 80 plus "...": a 100-character summary
			// becomes 83 characters, while an 85-character one is kept whole; a null summary
			// becomes empty so shareText never prints "null" for it.
			if (summary.length() > 90)
				this.share_summary = summary.substring(0, 80) + "...";
			else
				this.share_summary = summary;
		} else {
			this.share_summary = "";
		}
		this.share_Url = shareUrl;
		View view = LayoutInflater.from(context).inflate(
				R.layout.share_layout, null);
		GridView gridView = view.findViewById(R.id.share_gridview);
		gridView.setAdapter(new ShareAdapter(context));
		Button bt = view.findViewById(R.id.btn_cancel);
		bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so that the popup takes input focus and key events while it is showing.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.Share_AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Passing this popup lets each item click dismiss it after sharing.
		gridView.setOnItemClickListener(new ShareItemClickListener(this));
	}

	public void initShareParams(ShareModel sp) {
	}

	/**
	 * Hands the title, summary and link to the platform's own app; where that app is missing the
	 * user is told so, in the login screen's words.
	 */
	public void showShare(Context context, String platform, boolean silent) {
		// QQ is the default, so "QQ", "QZone" and any unmatched name all go to the QQ package;
		// only "SinaWeibo" and names starting with "Wechat" pick other apps.
		String app = "com.tencent.mobileqq", name = "QQ";
		if ("SinaWeibo".equals(platform)) {
			app = "com.sina.weibo";
			name = "新浪微博";
		} else if (platform.startsWith("Wechat")) {
			app = "com.tencent.mm";
			name = "微信";
		}
		try {
			// Throws NameNotFoundException when the package is not installed, so the toast shows
			// and no intent is sent.
			context.getPackageManager().getPackageInfo(app, 0);
		} catch (PackageManager.NameNotFoundException e) {
			AppContext.toast("请安装" + name);
			return;
		}
		// setPackage limits the plain-text send to the chosen app, so no app chooser is shown.
		context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app)
				.putExtra(Intent.EXTRA_SUBJECT, shareTitle).putExtra(Intent.EXTRA_TEXT, shareText()));
	}

	private String shareText() {
		// Fields that were never set print as "null" through string concatenation.
		return shareTitle + "\n" + share_summary + "\n" + share_Url;
	}

	private void showShare(boolean silent, String platform,
						   boolean showProgressBar) {
	}

	/**
	 * describe:按列表位置分享到对应平台
	 */
	private void share(int position) {
		// Grid positions 0, 3, 4 and 5 go to dedicated helpers, and every other position goes
		// through getPlatform.
		if (position == 0) {
			sinaweb();
		} else if (position == 3) {
			qq();
		} else if (position == 4) {
			qzone();
		} else if (position == 5) {
			shortMessage();
		} else {
			// Position 1 maps to "Wechat" and 2 to "WechatMoments", and both go to the WeChat
			// package; any other position maps to "" and falls back to QQ.
			showShare(context, getPlatform(position), true);
		}
	}

	/**
	 * describe:分享到新浪微博
	 */
	private void sinaweb() {
		showShare(context, "SinaWeibo", true);
	}

	private void qq() {
		showShare(context, "QQ", true);
	}

	private void qzone() {
		showShare(context, "QZone", true);
	}

	private void shortMessage() {
		// Opens an SMS composer with no recipient ("smsto:") and the same text as the app shares.
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", shareText()));
	}

	/**
	 * Maps a grid position to its platform name, and returns "" for positions outside 0 to 5.
	 */
	private String getPlatform(int position) {

		String platform = "";
		switch (position) {
			case 0: {
				platform = "SinaWeibo";
				break;
			}
			case 1: {
				platform = "Wechat";
				break;
			}
			case 2: {
				platform = "WechatMoments";
				break;
			}
			case 3: {
				platform = "QQ";
				break;
			}
			case 4: {
				platform = "QZone";
				break;
			}
			case 5: {
				platform = "ShortMessage";
				break;
			}
			default:
				break;
		}
		return platform;
	}

}
