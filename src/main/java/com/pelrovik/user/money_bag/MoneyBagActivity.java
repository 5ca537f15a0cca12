/*
 * Shows the wallet page in an X5WebView and logs in with the stored token and user id placed in
 * the URL query. onCreate builds the URL once and exposes the activity to page scripts as
 * "WxsxAppClientJs", so the page can close this screen through closeCurrentView. It then loads the
 * page through initNet.
 */
package com.pelrovik.user.money_bag;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

public class MoneyBagActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.webView_moneybag)
    X5WebView webViewMoneybag;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_moneybag);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //拼接url
        url = AppConfig.BASE_URL + "pay/wallet_login?token=" + SharedPreferencesUtils.me().get("token") + "&userid=" + SharedPreferencesUtils.me().get("userid");
        // Registered before the first load, so page scripts can reach the interface from the
        // start.
        webViewMoneybag.addJavascriptInterface(this, "WxsxAppClientJs");
        initNet();
    }

    @Override
    public void initNet() {
        webViewMoneybag.loadUrl(url);
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    /**
     * Only methods with this annotation can be called from page JavaScript through the registered
     * interface.
     */
    @JavascriptInterface
    public void closeCurrentView() {
        this.finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }
}
