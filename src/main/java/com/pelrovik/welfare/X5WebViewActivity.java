/*
 * Shows a web page in an X5WebView, with a toolbar title. The URL and title come from the "url"
 * and "title" extras of the launching intent. Loading starts from onCreate only when TDevice
 * reports a network connection, and a tap on the toolbar closes the activity.
 */
package com.pelrovik.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.util.TDevice;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.wxsx.R;

@ContentView(R.layout.activity_x5webview)
public class X5WebViewActivity extends BaseActivity{
	@BindView(R.id.x5webview)
	X5WebView webView;
	@BindView(R.id.x5webview_toolbar_text)
	TextView toolbarText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (TDevice.isNetworkAvailable(mContext))
			initNet();
	}

	@Override
	public void initNet(){
		Intent intent=getIntent();
		if (null!=intent){
			Bundle bundle=intent.getExtras();
			// Both values are read by key; whatever title is passed goes straight to the toolbar
			// text.
			String url=bundle.getString("url");
			String title=bundle.getString("title");
			webView.loadUrl(url);
			toolbarText.setText(title);
		}
	}

	@Override public boolean isNeedNet() {
		return false;
	}

	@OnClick({R.id.x5webview_toolbar})
	public void onViewClicked(View view) {
		int id = view.getId();
		// The toolbar is the only view wired to this handler, so any click on it finishes the
		// activity.
		if (id == R.id.x5webview_toolbar) {
			finish();
		}
	}
}
