/*
 * Shows one welfare item that it fetches from the server by the id passed in the launching intent,
 * and offers a purchase button when the item has a shop link. onCreate reads the id from the
 * intent. If the device is online, it then calls getDetail, which posts the id together with the
 * stored token. The callback fills the title, author, time and web view, and decides whether the
 * button is active. The fields flcontent and canPay carry that result to onClick, which opens the
 * link only after a successful load has set canPay.
 */
package com.pelrovik.welfare;

import android.content.Intent;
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
import com.pelrovik.util.Utils;
import com.pelrovik.vo.WelfareContent;
import com.pelrovik.wxsx.R;

public class FlDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the item id; if it is absent, id stays null and is
     * passed as null to the request.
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
    @BindView(R.id.fldetail_submit)
    TextView submit;
    @BindView(R.id.fldetail_toolbar)
    Toolbar fldetail_toolbar;

    private String id;
    private WelfareContent flcontent;
    /**
     * Starts false, so a click before any successful response does nothing and never touches the
     * still-null flcontent.
     */
    private boolean canPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fldetail);
        super.onCreate(savedInstanceState);
        initView();
        // initData must run before initNet, because getDetail sends the id field that initData
        // fills.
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
        submit.setOnClickListener(this);
    }

    private void initData() {
        id = getIntent().getStringExtra(WELFARE_ID);
    }

    private void getDetail(String id) {
        // The wait dialog opened here is closed in both onSuccess and onError.
        showWaitDialog();
        RequestWrapper wrapper = new RequestWrapper("news/get_welfare_content_detail");
        wrapper.param("token", SharedPreferencesUtils.me().get("token"))
                .param("id", id)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        flcontent = response.getEntity(WelfareContent.class);
                        // Only a non-empty shop link shows the button. The button is active unless
                        // the item has ended; an ended item gets the ended label, an opaque grey
                        // background and canPay false.
                        if (!StringUtils.isEmpty(flcontent.getDianshang())) {
                            submit.setVisibility(View.VISIBLE);
                            if (!flcontent.isEnded()) {
                                submit.setText("立即抢购");
                                canPay = true;
                            } else {
                                submit.setText("已结束");
                                submit.setBackgroundColor(0xFFB5B5B5);
                                canPay = false;
                            }
                        } else {
                            submit.setVisibility(View.GONE);
                        }

                        title.setText(flcontent.getName());
                        // Appends to the label's current text, so its layout text works as a
                        // prefix: a label holding "Author: " and an author "X" becomes "Author:
                        // X". The time line below does the same with create_time, formatted as a
                        // date by StringUtils.getDateString.
                        author.setText(author.getText() + flcontent.getAuthor());
                        publishtime.setText(publishtime.getText() + StringUtils.getDateString(
                                Long.valueOf(flcontent.getCreate_time())
                        ));
                        // The fragment is wrapped by getHtmlData and loaded with UTF-8 as both the
                        // MIME charset and the encoding, so non-ASCII text shows correctly.
                        webView.loadData(getHtmlData(flcontent.getContent()), "text/html;charset=utf-8", "utf-8");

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
            case R.id.fldetail_submit:
                // canPay is true only after a load found an open item with a shop link, so
                // flcontent is non-null here.
                if(canPay){
                    // When Utils.couldJump(1) returns true, the shop link opens in
                    // X5WebViewActivity under a fixed title; otherwise goPowerLevel(0) is called
                    // instead.
                    if(Utils.couldJump(1)){
                        Intent intent = new Intent(this, X5WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", flcontent.getDianshang());
                        bundle.putString("title", "实惠福利");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        goPowerLevel(0);
                    }
                }
                break;
        }
    }

    /**
     * Wraps an HTML fragment into a full page: the viewport fits the device width with zoom off,
     * images shrink to at most the page width, and break-all lets long unbroken strings wrap. For
     * "<p>hi</p>" the result is the head, then "<p>hi</p>", then "</body></html>"; a null fragment
     * becomes the text "null" through string concatenation.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body style='word-break:break-all;'>";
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
