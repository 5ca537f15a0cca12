/*
 * Shows one government notice chosen by the refGcrId extra, and optionally a button that leads
 * further. onCreate binds the views and reads the ID, then getGovernmentData fetches the notice.
 * Its callback renders the HTML body and title and sets the button's visibility, label and colour
 * along with the isToWeb and canToWeb flags. onViewClicked reads those flags and the stored bean
 * to pick a web page or a native screen, so button taps do nothing until the notice has arrived.
 */
package com.pelrovik.convenience;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.vo.GovernmentDataBean;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;

public class GovernmentDataActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.webView)
    X5WebView webView;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private View.OnClickListener onClickListener;
    /**
     * Both flags are set by the response and stay false until then: isToWeb when the notice links
     * to a web page, canToWeb when that link is also non-empty.
     */
    private boolean isToWeb = false;
    private boolean canToWeb = false;
    private GovernmentDataBean bean;
    private String refGcrId;
    /**
     * Extra key under which callers pass the notice ID; ConvenienceFragment uses it for module
     * type 5.
     */
    public static final String REFGCRID_KEY = "refgcrid_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate and the init calls, so the view fields
        // are filled by the time any of them runs.
        setContentView(R.layout.activity_governmentdata);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        refGcrId = getIntent().getStringExtra(REFGCRID_KEY);
        getGovernmentData();
    }


    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // bean is null until the notice response arrives, so early taps are ignored; a web
                // link with an empty URL is also ignored, matching the grey colour the button gets
                // in that case.
                if (bean == null) return;
                if (isToWeb) {
                    if (canToWeb) {
                        goToWebView(bean.getRefUrl(), bean.getName());
                    }
                } else {
                    goToActivity(bean.getRefType());
                }
                break;
        }
    }

    private void initView() {

    }


    /**
     * 获取政务公示title
     */
    private void getGovernmentData() {
        new RequestWrapper("cs/get_gcr_info")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("refGcrId", refGcrId)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        hideWaitDialog();// 隐藏等待对话框
                        bean = new Gson().fromJson(response.getDataString(), GovernmentDataBean.class);
                        // The notice body is wrapped by getHtmlData and loaded as UTF-8 HTML, as it
                        // is: a base URL keeps '#' and '%' from being read as URL syntax.
                        webView.loadDataWithBaseURL(null, getHtmlData(bean.getContent()), "text/html", "utf-8", null);
                        tvTitle.setText(bean.getName());
                        // A notice with no reference hides the button. For refType 0 the button
                        // takes the server's button name and turns grey with canToWeb false when
                        // the URL is empty. Any other refType keeps the layout's label and leads
                        // to goToActivity.
                        if (bean.isIsRef()) {//可以跳转
                            tvOk.setVisibility(View.VISIBLE);
                            if (bean.getRefType() == 0) {//外链
                                isToWeb = true;
                                tvOk.setText(bean.getButtonName());
                                if (TextUtils.isEmpty(bean.getRefUrl())){//跳转地址为空
                                    canToWeb = false;
                                    tvOk.setBackgroundColor(getResources().getColor(R.color.colorTextAssistant));
                                }else {
                                    canToWeb = true;
                                    tvOk.setBackgroundColor(getResources().getColor(R.color.weather_title));
                                }
                            } else {//内链
                                isToWeb = false;
                                tvOk.setBackgroundColor(getResources().getColor(R.color.weather_title));
                            }
                        } else {//不能跳转
                            tvOk.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        toast("获取网络数据失败，请检查网络");
                        hideWaitDialog();// 隐藏等待对话框
                    }
                })
                .post();
    }

    /**
     * 跳转原生activity
     */
    private void goToActivity(int refType) {
        // Only 200, 201 and 206 are mapped here, each to a query screen with no extras; any other
        // refType does nothing.
        switch (refType) {
            case 200:
                startActivity(new Intent(mContext, QueryAccumulationFundActivity.class));
                break;
            case 201:
                startActivity(new Intent(mContext, QueryPeccancyActivity.class));
                break;
            case 206:
                startActivity(new Intent(mContext, QuerySocialSecurityActivity.class));
                break;
        }
    }

    /**
     * Links under AppConfig.BASE_URL gain the stored token after '&' or '?', depending on whether
     * a '?' appears after the first character, e.g. BASE_URL+"notice" becomes
     * BASE_URL+"notice?token=" plus the token. Other links pass unchanged, and the notice name
     * goes along as the title.
     */
    private void goToWebView(String link, String title) {
        String url = link;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(AppConfig.BASE_URL)) {
                if (url.indexOf("?") > 0) {
                    url += "&token=" + SharedPreferencesUtils.me().get("token");
                } else {
                    url += "?token=" + SharedPreferencesUtils.me().get("token");
                }
            }
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("magazine_link", url);
        bundle.putString("magazine_name", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Wraps the body in a full page whose viewport follows the device width with zooming off, caps
     * images at the page width and lets long words break anywhere; e.g. "<p>x</p>" ends up between
     * the styled body tag and "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>" +
                "<body style='word-break:break-all;'>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

}
