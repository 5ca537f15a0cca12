/*
 * Lists a scenic spot's strategy entries in a vertical list with one tab per entry, and keeps the
 * tab bar and the list in step in both directions. The entries arrive as JSON under
 * GONGLUELIST_KEY and the starting entry index under SHOW_INDEX_KEY. Tapping a tab smooth-scrolls
 * the list to the same index and sets tagFlag, so that the idle event ending that scroll is
 * skipped. When a user scroll comes to rest, refreshContent2NavigationFlag moves the tab indicator
 * to the first visible item, using lastTagIndex and a lock to avoid repeating that update for the
 * same position.
 */
package com.pelrovik.culture.scenicspot;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.adapter.StrategyAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.view.MyTabLayout;
import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ScenicSpotStrategyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_strategy)
    MyTabLayout tlStrategy;
    @BindView(R.id.rec_strategy)
    RecyclerView recStrategy;

    private List<ScenicSpotDetailBean.GonglueListBean> beans;

    private StrategyAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The title click is bound but does nothing; only back closes the screen.
     */
    @OnClick({R.id.tv_title, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * tab选中标志位，也用来忽略滚动的监听
     */
    private boolean tagFlag = false;

    /**
     * 上次的选中item的位置
     */
    private int lastTagIndex = 0;

    /**
     * Content -> Navigation 滑动的锁
     */
    private boolean content2NavigateFlagInnerLock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scenicspotstrategy);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Defaults to 0 when the extra is missing; the index is not range-checked, and getTabAt
        // returns null past the last tab, so an index too large for the list makes select() below
        // throw.
        lastTagIndex = getIntent().getIntExtra(SHOW_INDEX_KEY,0);
        // The TypeToken keeps the list's element type for Gson; if the extra is missing, fromJson
        // returns null and the loop below throws.
        beans = new Gson().fromJson(getIntent().getStringExtra(GONGLUELIST_KEY)
                ,new TypeToken<List<ScenicSpotDetailBean.GonglueListBean>>(){}.getType());
        for (ScenicSpotDetailBean.GonglueListBean bean:beans
             ) {
            // One tab per bean, in list order; both listeners use the tab position directly as the
            // list position.
            tlStrategy.addTab(tlStrategy.newTab().setText(bean.getExtKey()));
        }
        // This runs before the selection listener is added, so it does not scroll the list; the
        // list is scrolled to the same entry once it has its adapter.
        tlStrategy.getTabAt(lastTagIndex).select();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recStrategy.setLayoutManager(layoutManager);
        adapter = new StrategyAdapter(this, beans);
        recStrategy.setAdapter(adapter);
        // Jumps without animation and before the scroll listener exists, so no idle event from it
        // reaches the tab sync.
        layoutManager.scrollToPosition(lastTagIndex);

        tlStrategy.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Navigation 选中对象
                final int position = tab.getPosition();
                // Recording the tab here means the later sync sees no change if the scroll lands
                // on the same item.
                lastTagIndex = position;
                // tagFlag的作用：忽略由tab选中引起的滚动停止回调
                tagFlag = true;
                // 滚动到指定位置
                recStrategy.smoothScrollToPosition(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // After a scroll moved the indicator away, tapping this tab scrolls back.
                recStrategy.smoothScrollToPosition(tab.getPosition());
            }
        });


        recStrategy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state matters: syncing on every scroll frame would move the
                // indicator through each item passed.
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滑动时，可能跟tab切换有冲突
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The first idle after a tab tap belongs to that tap's smooth scroll, so the
                    // flag is consumed instead of syncing the tab back.
                    if(tagFlag){
                        tagFlag = false;
                    }else{
                        // The first visible item is taken as the current entry; for example,
                        // resting with item 3 partly at the top selects tab 3.
                        refreshContent2NavigationFlag(layoutManager.findFirstVisibleItemPosition());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    /**
     * 根据内容的滚动位置同步tab选中
     */
    private void refreshContent2NavigationFlag(int pos) {
        // Example: lastTagIndex 2 and the list rests at 4, so the lock is reset, the indicator
        // moves to 4 and lastTagIndex becomes 4; another rest at 4 finds the lock set and skips
        // the update.
        if (lastTagIndex != pos) {
            // 必须复位lock
            content2NavigateFlagInnerLock = false;
        }
        if (!content2NavigateFlagInnerLock) {
            content2NavigateFlagInnerLock = true;
            if (!tagFlag) {
                // setScrollPosition moves the indicator and updates the selected text without
                // firing onTabSelected, so syncing from the list never triggers another smooth
                // scroll.
                tlStrategy.setScrollPosition(pos, 0f, true);
            }
        }
        // After this, lastTagIndex tracks the last synced list position (or tapped tab), not only
        // the intent's start index.
        lastTagIndex = pos;
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }

    /**
     * Intent extra keys that callers must use to pass the start index and the JSON entry list.
     */
    public static final String SHOW_INDEX_KEY = "show_index";
    public static final String GONGLUELIST_KEY = "gongluelist";
}
