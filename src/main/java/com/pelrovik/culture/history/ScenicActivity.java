/*
 * Topic detail screen: it fetches a topic by the id in the intent and fills a header image, an
 * expandable description, rich-text detail, a purchase button and a list of knowledge items.
 * onCreate runs initNet, which posts the request and then wires the back and buy buttons in
 * initControl; everything else is filled in the success callback. A network failure only shows a
 * toast, and a null response or entity leaves the views as laid out. strUrl, the purchase link, is
 * set only by that callback and is read when the buy button is tapped.
 */
package com.pelrovik.culture.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.util.ToolsUtil;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zzhoujay.richtext.RichText;

import java.util.List;

public class ScenicActivity extends BaseActivity {
    @BindView(R.id.scenic_history_back_img)
    ImageView imgBack;
    @BindView(R.id.scenic_history_bg_img)
    ImageView imgTop;
    @BindView(R.id.tv_expandable_long)
    ExpandableTextView expandableTextView;

    @BindView(R.id.history_scenic_buy_btn)
    Button buyBtn;

    @Override
    public boolean isNeedNet() {
        return true;
    }

    @BindView(R.id.history_scenic_detail_id)
    TextView detailTxt;
    @BindView(R.id.history_scenic_listview_id)
    ListView scenicListView;
    ScenicListViewAdapter scenicListViewAdapter;
    TopicDetailInfo topicDetailInfo;
    /**
     * Set from the response; the list adapter receives this list as is.
     */
    List<TopicDetailInfo.HistoryKnowlege> historyKnowlegeList;

    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; the bound views are used from initNet onward.
        setContentView(R.layout.activity_history_scenic);
        super.onCreate(savedInstanceState);
        initNet();
    }

    @Override
    public void initNet() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                Bundle bundle = intent.getExtras();
                String id = bundle.getString("id");
                // A missing or empty id skips the request and leaves the page empty, but the
                // buttons are still wired below.
                if (id != null && !id.isEmpty()) {
                    initTopicData(id);
                }
            } catch (Exception e) {
            }
        }
        initControl();
    }

    private void initControl() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScenicActivity.this.finish();
            }
        });

        // Prepares caching for the RichText rendering that initDetail performs.
        RichText.initCacheDir(this);

        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicActivity.this, HistoryWebViewActivity.class);
                Bundle bundle = new Bundle();
                // strUrl stays null until a response carries a link; the button is hidden in that
                // case, but if no response arrives it stays as laid out.
                bundle.putString("dianshang_link", strUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initTopicData(String id) {
        new RequestWrapper("cultural/get_topic_detail")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("id", id)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            topicDetailInfo = response.getEntity(TopicDetailInfo.class);
                            if (topicDetailInfo != null) {
                                initTopicPic(topicDetailInfo.getImage());
                                initDescription(topicDetailInfo.getContent());
                                // A null description hides the detail view; an empty one is still
                                // rendered.
                                if (topicDetailInfo.getDescription() != null) {
                                    initDetail(topicDetailInfo.getDescription());
                                } else {
                                    detailTxt.setVisibility(View.GONE);
                                }

                                // The button is shown only for a non-empty link, which is then
                                // kept for the click handler.
                                if (TextUtils.isEmpty(topicDetailInfo.getDianshang())) {
                                    buyBtn.setVisibility(View.GONE);
                                } else {
                                    buyBtn.setVisibility(View.VISIBLE);
                                    strUrl = topicDetailInfo.getDianshang();
                                }

                                historyKnowlegeList = topicDetailInfo.getKnowledgeList();
                                // The list is built only when there are items; otherwise the
                                // ListView keeps no adapter.
                                if (historyKnowlegeList != null && historyKnowlegeList.size() > 0) {
                                    initScenicListView(historyKnowlegeList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(ScenicActivity.this, "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }

    private void initTopicPic(String url) {
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .error(R.drawable.default_placeholder))
                .into(imgTop);
    }

    private void initDescription(String explain) {
        expandableTextView.setText(explain);
    }

    private void initScenicListView(List<TopicDetailInfo.HistoryKnowlege> knowlegeList) {
        scenicListViewAdapter = new ScenicListViewAdapter(this, R.layout.item_history_scenic, knowlegeList);
        scenicListView.setAdapter(scenicListViewAdapter);
        ToolsUtil.setListViewHeightBasedOnChildren(scenicListView);
        scenicListView.setFocusable(false);
    }

    private void initDetail(String detail) {
        // bind(this) ties the render to this activity; onDestroy calls RichText.clear(this) to
        // release it.
        RichText.from(detail)
                .bind(this)
                .showBorder(false)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .into(detailTxt);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity here, and the base class then receives the key as well.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }

    private String strUrl;
}
