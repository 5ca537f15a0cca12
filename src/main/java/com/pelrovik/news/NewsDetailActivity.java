/*
 * Shows one news item, whose ID comes from the "id" intent extra. The item appears as a list whose
 * header holds the title, source, time, top image and a WebView with the article HTML, and whose
 * rows are related news. Each onResume runs getData: with no stored user it posts a tourist login
 * first and then get_news_detail, and otherwise it calls get_news_detail directly. The detail
 * response fills newsDetail, which the like, favourite and share handlers read and then update in
 * place when their own requests succeed. The collect_ing and thumbs_up_ing flags allow one
 * favourite request and one like request at a time, and a failed detail request shows the error
 * layout.
 */
package com.pelrovik.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovik.adapter.NewsAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.DateUtil;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.util.HTMLDisplay;
import com.pelrovik.util.UIHelper;
import com.pelrovik.view.EmptyLayout;
import com.pelrovik.view.SharePopupWindow;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.vo.News;
import com.pelrovik.vo.NewsDetail;
import com.pelrovik.wxsx.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The layout named here holds the bound views below; the header views live in layout_news_content,
 * which init inflates separately.
 */
@ContentView(R.layout.activity_news_detals)
@SuppressLint("SetJavaScriptEnabled")
public class NewsDetailActivity extends BaseActivity {
    /**
     * Filled by NewsDetailActivity_ViewBinding from the activity's decor view.
     */
    @BindView(R.id.thumbsUpImg) ImageView thumbsUpImg;
    @BindView(R.id.collectionImg) ImageView collectionImg;
    @BindView(R.id.thumbupnumTv) TextView thumbupnumTv;
    @BindView(R.id.newsRelateListView) ListView newsRelateListView;
    @BindView(R.id.error_layout) EmptyLayout mErrorLayout;

    /**
     * These header views are looked up in the inflated layout_news_content in init rather than
     * bound, because that layout becomes a list header and is not part of the activity layout.
     */
    TextView titleTv;
    TextView sourceTv;
    TextView timeTv;
    TextView relationnewsTv;
    WebView newsContentWebView;
    View footerView;
    ImageView topImg;

    private UserInfo user;
    /**
     * Set before a favourite request is posted and cleared in both of its callbacks, so a second
     * tap while one request is pending only shows a toast.
     */
    boolean collect_ing = false;
    /**
     * Guards like and unlike requests in the same way that collect_ing guards favourites.
     */
    boolean thumbs_up_ing = false;
    /**
     * Stays null until the first detail response arrives; the click handlers return early while it
     * is null.
     */
    private NewsDetail newsDetail;
    private String id;
    /**
     * This backing list is shared with newsAdapter, and it is cleared and refilled in place so
     * that the adapter keeps holding the same reference.
     */
    List<News> relationnews = new ArrayList<News>();
    private NewsAdapter newsAdapter;

    private HTMLDisplay htmlDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only builds the views and shows the wait dialog; the data itself is requested from
        // onResume, which runs after onCreate.
        initNet();
    }

    @Override
    public void initNet() {
        showWaitDialog();
        init() ;
    }

    private void init(){
        id = getIntent().getStringExtra("id") ;
        // A missing or empty ID ends the screen, and the return skips all the view setup that
        // follows.
        if (TextUtils.isEmpty(id)){
            toast("新闻ID不存在，无法查看。");
            finish();
            return;
        }

        htmlDisplay = new HTMLDisplay(this);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error layout retries the detail request with the user already held.
                // HIDE_LAYOUT is set here and NETWORK_ERROR in failToGetData.
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                showWaitDialog();
                get_news_detail();
            }
        });

        // Inflated with no parent because it is attached later as a list header.
        View newsModule = getLayoutInflater().inflate(R.layout.layout_news_content, null);

        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_more, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lifting the adapter's limit shows every related row, and the footer then removes
                // itself.
                newsAdapter.isLimit = false;
                newsAdapter.notifyDataSetChanged();
                newsRelateListView.removeFooterView(footerView);
            }
        });

        topImg = newsModule.findViewById(R.id.topImg);
        titleTv = newsModule.findViewById(R.id.titleTv);
        sourceTv = newsModule.findViewById(R.id.sourceTv);
        timeTv = newsModule.findViewById(R.id.timeTv);
        relationnewsTv = newsModule.findViewById(R.id.relationnewsTv);
        newsContentWebView = newsModule.findViewById(R.id.newsContentWebView);

        WebSettings settings = newsContentWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The zoom is stored as a string that defaults to "100" (100 percent); Integer.valueOf
        // throws if the stored value is not a number.
        String textZoom = SharedPreferencesUtils.me().get("text_zoom", "100");
        settings.setTextZoom(Integer.valueOf(textZoom));

        // Both full progress and onPageFinished call imgReset, so the image resizing runs again
        // once the page is fully loaded.
        newsContentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    imgReset(webView);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        newsContentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                imgReset(webView);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

        // The header is added before setAdapter, an order older Android ListView versions require.
        newsRelateListView.addHeaderView(newsModule);
        newsAdapter = new NewsAdapter(mContext, relationnews) ;
        newsRelateListView.setAdapter(newsAdapter);
        newsRelateListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so each row sits one place after its list index; for
                // example, position 3 maps to related item 2.
                if (position == 0) return ;

                Intent detailIntent = new Intent(mContext,NewsDetailActivity.class);
                detailIntent.putExtra("id",newsDetail.relationnews.get(position-1).newsid);
                startActivity(detailIntent);
            }
        }) ;
    }

    /**
     * 图片根据webview适屏
     */
    private void imgReset(WebView webView) {
        // Runs a JavaScript URL that sets every img to width 100% and height auto, so images fit
        // the WebView width and keep their aspect ratio.
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       "
                + "img.style.width = '100%';       img.style.height = 'auto';  "
                + " " + "}" + "})()");
    }

    private void getData(){
        // With no stored user, a tourist login has to supply userid and token before the detail
        // request can use them.
        user = UserUtils.getUser();
        if (user==null){
            tourist_login();
        } else {
            get_news_detail() ;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the detail and the like and favourite state are fetched again
        // when the user returns to this screen.
        getData();
        super.onResume();
    }

    /**
     * 处理请求游客登录
     */
    private void tourist_login(){
        long now = Calendar.getInstance().getTimeInMillis();
        new RequestWrapper("user-controller/app/tourist_login")
                .param("time",now)
                .param("devicecode",getDeviceCode())
                .param("devicemodel", Build.MODEL)
                .param("systemversion", Build.VERSION.RELEASE)
                .result(new RequestCallback(this){
                    @Override
                    public void onSuccess(CommonResponse response) {
                        hideWaitDialog();
                        // The tourist user is kept only in the field here, and get_news_detail
                        // reads it straight away.
                        user = response.getEntity(UserInfo.class);
                        get_news_detail();
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure only the dialog is hidden and the message printed; no detail
                        // request follows.
                        hideWaitDialog();
                        System.out.println(msg);
                    }
                })
                .post();
    }

    /**
     * 点赞
     */
    private void thumbs_up(){
        if (thumbs_up_ing){
            toast("处理中...");
            return;
        }
        thumbs_up_ing = true;

        long now = Calendar.getInstance().getTimeInMillis();
        new RequestWrapper("operate-api/app/thumbs_up")
                .param("time",now)
                .param("devicecode",getDeviceCode())
                .param("userid",user.userid)
                .param("token",user.token)
                .param("newsid",id)
                .result(new RequestCallback(this){
                    @Override
                    public void onSuccess(CommonResponse response) {
                        thumbs_up_ing = false;
                        hideWaitDialog();
                        toast("点赞成功");
                        // "1" means liked; the local count is changed instead of fetching the
                        // detail again.
                        newsDetail.thumbup = "1";
                        newsDetail.thumbupnum++;
                        updateThumbupnum();
                        updateThumbsUpImg();
                    }
                    @Override
                    public void onError(String msg) {
                        thumbs_up_ing = false;
                        hideWaitDialog();
                        toast("点赞失败");
                    }
                }).post();
    }

    /**
     * 取消点赞
     */
    private void cancel_thumbs_up(){
        if (thumbs_up_ing){
            toast("处理中...");
            return;
        }
        thumbs_up_ing = true;

        long now = Calendar.getInstance().getTimeInMillis();
        new RequestWrapper("operate-api/app/cancel_thumbs_up")
                .param("time",now)
                .param("devicecode",getDeviceCode())
                .param("userid",user.userid)
                .param("token",user.token)
                .param("newsid",id)
                .result(new RequestCallback(this){
                    @Override
                    public void onSuccess(CommonResponse response) {
                        thumbs_up_ing = false;
                        hideWaitDialog();
                        toast("取消点赞成功");
                        // Any value other than "1" shows the unliked icon, and "2" is used here
                        // for not liked.
                        newsDetail.thumbup = "2";
                        newsDetail.thumbupnum--;
                        updateThumbupnum();
                        updateThumbsUpImg();
                    }

                    @Override
                    public void onError(String msg) {
                        thumbs_up_ing = false;
                        hideWaitDialog();
                        toast("取消点赞失败");
                    }
                }).post();
    }

    /**
     * 添加收藏
     */
    private void add_collection(){
        if (collect_ing){
            toast("处理中...");
            return;
        }
        collect_ing = true;

        long now = Calendar.getInstance().getTimeInMillis();
        new RequestWrapper("operate-api/app/add_collection")
                .param("time",now)
                .param("devicecode",getDeviceCode())
                .param("userid",user.userid)
                .param("token",user.token)
                .param("newsid",id)
                .result(new RequestCallback(this){
                    @Override
                    public void onSuccess(CommonResponse response) {
                        collect_ing = false;
                        hideWaitDialog();
                        toast("收藏成功");
                        // "1" marks the item as a favourite and "2" clears it, matching the check
                        // in updateCollectionImg.
                        newsDetail.collection = "1";
                        updateCollectionImg();
                    }

                    @Override
                    public void onError(String msg) {
                        collect_ing = false;
                        hideWaitDialog();
                        toast("收藏失败");
                    }
                }).post();
    }

    /**
     * 取消收藏
     */
    private void cancel_collection(){
        if (collect_ing){
            toast("处理中...");
            return;
        }
        collect_ing = true;

        long now = Calendar.getInstance().getTimeInMillis();
        new RequestWrapper("operate-api/app/cancel_collection")
                .param("time",now)
                .param("devicecode",getDeviceCode())
                .param("userid",user.userid)
                .param("token",user.token)
                .param("newsid",id)
                .result(new RequestCallback(this){
                    @Override
                    public void onSuccess(CommonResponse response) {
                        collect_ing = false;
                        hideWaitDialog();
                        toast("取消收藏成功");
                        newsDetail.collection = "2";
                        updateCollectionImg();
                    }
                    @Override
                    public void onError(String msg) {
                        collect_ing = false;
                        hideWaitDialog();
                        toast("取消收藏失败");
                    }
                }).post();
    }

    /**
     * 获取新闻详情
     */
    private void get_news_detail(){
        // Needs a non-null user; both getData and the tourist login callback make sure of this
        // before calling.
        long now = Calendar.getInstance().getTimeInMillis();
        new RequestWrapper("operate-api/app/get_news_detail")
                .param("time",now)
                .param("devicecode",getDeviceCode())
                .param("userid",user.userid)
                .param("token",user.token)
                .param("newsid",id)
                .result(new RequestCallback(this){
                    @Override
                    public void onSuccess(CommonResponse response) {
                        hideWaitDialog();

                        newsDetail = response.getEntity(NewsDetail.class);
                        // The article body goes into the WebView as HTML through HTMLDisplay, and
                        // the header text fields are filled from the same response.
                        htmlDisplay.initWebView(newsContentWebView, newsDetail.getDecorateHTML());
                        titleTv.setText(newsDetail.title);
                        sourceTv.setText(newsDetail.souce);
                        timeTv.setText(DateUtil.millis2Time(newsDetail.publishtime));

                        updateThumbupnum();
                        updateThumbsUpImg();
                        updateCollectionImg();

                        UIHelper.showText(titleTv,newsDetail.title);
                        UIHelper.showText(sourceTv,newsDetail.souce);
                        UIHelper.showText(timeTv, DateUtil.millis2Time(newsDetail.publishtime));

                        // The top image is only made visible when the detail has a valid image; no
                        // path here hides it again.
                        if (!TextUtils.isEmpty(newsDetail.getFirstValidImage())){
                            topImg.setVisibility(View.VISIBLE);
                        }

                        if (newsDetail.hasRelationnews()){
                            relationnewsTv.setVisibility(View.VISIBLE);
                            // The related list is refilled in place, because a reload on resume
                            // can replace an earlier result.
                            relationnews.clear();
                            relationnews.addAll(newsDetail.relationnews) ;
                            newsAdapter.notifyDataSetChanged();
                            // The footer is taken off before it is added again, and stays off once
                            // the user has expanded the list.
                            newsRelateListView.removeFooterView(footerView);
                            // The footer appears only when there are more than three related items
                            // and the list is still limited; with 5 items and isLimit true it is
                            // added, and once the footer has been tapped it stays off.
                            if (newsDetail.relationnews.size()>3 && newsAdapter.isLimit){
                                newsRelateListView.addFooterView(footerView);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        failToGetData() ;
                    }
                }).post();

    }

    public void updateThumbupnum(){
        // Can run before the detail arrives, so a null newsDetail leaves the count unchanged.
        if (newsDetail!=null){
            UIHelper.showText(thumbupnumTv,newsDetail.thumbupnum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is still null when init returned early because the ID was missing.
        if (newsContentWebView != null){
            newsContentWebView.destroy();
        }
    }

    public void back(View view){
        onBackPressed();
    }

    /**
     * Shows the error layout as NETWORK_ERROR; tapping it retries the request.
     */
    private void failToGetData(){
        hideWaitDialog();
        // The layout is made visible if it was GONE, then switched to NETWORK_ERROR so that
        // tapping it retries.
        if (mErrorLayout.getVisibility() == View.GONE){
            mErrorLayout.setVisibility(View.VISIBLE);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    private void updateThumbsUpImg(){
        // Only the exact string "1" counts as liked; null or any other value shows the plain icon.
        if ("1".equals(newsDetail.thumbup)){
            thumbsUpImg.setImageResource(R.drawable.ic_zan_d);
        } else {
            thumbsUpImg.setImageResource(R.drawable.ic_zan);
        }
    }

    private void updateCollectionImg(){
        if ("1".equals(newsDetail.collection)){
            collectionImg.setImageResource(R.drawable.ic_collect_d);
        } else {
            collectionImg.setImageResource(R.drawable.ic_collect);
        }
    }

    public void thumbsUpClick(View view){
        // Ignored until a detail has loaded, and then it toggles according to the current like
        // state.
        if (newsDetail == null)
            return;
        if (loginValid()){
            if ("1".equals(newsDetail.thumbup)){
                cancel_thumbs_up();
            } else {
                thumbs_up();
            }
        }
    }

    private boolean loginValid(){
        // A user with an empty userid is treated as not logged in. user is non-null whenever
        // newsDetail is, because the detail request needs it.
        if (TextUtils.isEmpty(user.userid)){
            toast("请先登录");
            return false;
        } else {
            return true;
        }
    }

    public void collectionClick(View view){
        if (newsDetail==null)
            return;
        if (loginValid()){
            if ("1".equals(newsDetail.collection)){
                cancel_collection();
            } else {
                add_collection();
            }
        }
    }

    public void showShare(View view){
        if (newsDetail==null)
            return;
        if (!loginValid()){
            return;
        }

        // For example, newsid 42 gives BASE_URL + "news/contentPreview?newsid=42".
        String url = AppConfig.BASE_URL + "news/contentPreview?newsid=" + newsDetail.newsid;
        String logoUrl = newsDetail.getFirstValidImage();
        // Falls back to the app logo when the article has no usable image.
        if (TextUtils.isEmpty(logoUrl)){
            logoUrl = AppConfig.LOGO_URL;
        }
        SharePopupWindow share = new SharePopupWindow(this);
        share.showShareWindow(newsDetail.title, logoUrl,
                newsDetail.content == null ? null : Html.fromHtml(newsDetail.content).toString().trim(), url);
        share.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
