/*
 * Shows one activity item that it fetches from the server by the id passed in the launching
 * intent. It reuses the welfare detail layout and follows the same flow. onCreate reads the id;
 * when the device is online, getDetail posts it with the stored token to the activity endpoint.
 * The callback then fills the title, author, time and web view from a WelfareTitleInfoBean. No
 * purchase button is wired up here.
 */
package com.pelrovik.welfare;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.TDevice;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.vo.WelfareTitleInfoBean;
import com.pelrovik.wxsx.R;

public class HDDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the item id; if it is absent, id stays null and is passed as null to
     * the request.
     */
    public static final String WELFARE_ID = "welfare_id";

    @BindView(R.id.fldetail_title)
    TextView title;
    @BindView(R.id.fldetail_author)
    TextView author;
    @BindView(R.id.fldetail_publishtime)
    TextView publishtime;
    @BindView(R.id.fldetail_webView)
    X5WebView webView;
    @BindView(R.id.fldetail_toolbar)
    Toolbar fldetail_toolbar;

    private String id;
    private WelfareTitleInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fldetail);
        super.onCreate(savedInstanceState);
        initView();
        // initData must run before initNet, because getDetail sends the id that initData reads.
        initData();
        if (TDevice.isNetworkAvailable(mContext)) {
            initNet();
        }
    }

    @Override
    public void initNet() {
        getDetail(id);
    }

    private void initView() {
        fldetail_toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void initData() {
        id = getIntent().getStringExtra(WELFARE_ID);
    }

    private void getDetail(String id) {
        // The wait dialog opened here is closed in both onSuccess and onError.
        showWaitDialog();
        RequestWrapper wrapper = new RequestWrapper("news/get_activity_detail");
        wrapper.param("token", SharedPreferencesUtils.me().get("token"))
                .param("id", id)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        bean = response.getEntity(WelfareTitleInfoBean.class);

                        title.setText(bean.getContent_name());
                        // Appends to the label's current text, so its layout text acts as a
                        // prefix; the time line below does the same with the formatted
                        // create_time.
                        author.setText(author.getText() + bean.getAuthor());
                        publishtime.setText(publishtime.getText() + StringUtils.getDateString(
                                Long.valueOf(bean.getCreate_time())
                        ));
                        // Loaded with UTF-8 as both the MIME charset and the encoding, so
                        // non-ASCII text shows correctly.
                        webView.loadData(getHtmlData(bean.getContent()), "text/html;charset=utf-8", "utf-8");

                        hideWaitDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        toast(msg);
                        hideWaitDialog();
                    }
                })
                .post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Wraps the fragment in a page with a device-width viewport, zoom off and images capped at the
     * page width. Unlike FlDetailActivity, the body has no break-all rule, so long unbroken
     * strings wrap by the web view's default rules; a null fragment becomes the text "null".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Reports to BaseActivity that this screen needs the network.
     */
    @Override
    public boolean isNeedNet() {
        return true;
    }
}
