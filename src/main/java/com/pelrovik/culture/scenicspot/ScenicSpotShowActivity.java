/*
 * Shows one scenic spot's media as three swipeable pages (pictures, video, VR) under a tab bar,
 * taking the spot from the intent extra "ScenicSpotDetailBean". onCreate sets the layout and binds
 * views before calling super, then initView and initData build one ScenicSpotItemFragment per
 * media list. The fragments and their titles go to a MainViewpagerAdapter, and the TabLayout is
 * then linked to the ViewPager so tabs and pages follow each other. The back button is the only
 * click handled.
 */
package com.pelrovik.culture.scenicspot;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.adapter.MainViewpagerAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

public class ScenicSpotShowActivity extends BaseActivity {

    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_scenicspot)
    TabLayout tlScenicspot;
    @BindView(R.id.vp_scenicspot)
    ViewPager vpScenicspot;

    private ScenicSpotDetailBean spotDetailBean;
    private List<Fragment> mfragmentList;
    private MainViewpagerAdapter vpAdapter;
    private List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scenicspot_show);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initNet();
    }

    private void initView() {
        // With three pages, a limit of 3 keeps every page alive, so swiping between pictures,
        // video and VR never recreates a fragment.
        vpScenicspot.setOffscreenPageLimit(3);
    }

    private void initData() {
        // If the extra is absent the cast yields null, and the getName call two lines down throws
        // a NullPointerException.
        spotDetailBean = (ScenicSpotDetailBean) getIntent().getSerializableExtra("ScenicSpotDetailBean");
        mfragmentList = new ArrayList<>();
        tvTitle.setText(spotDetailBean.getName());
        titles = new ArrayList<>();
        ScenicSpotItemFragment picFragment = ScenicSpotItemFragment.newPicInstance(spotDetailBean.getImageList());
        mfragmentList.add(picFragment);
        ScenicSpotItemFragment videoFragment = ScenicSpotItemFragment.newVideoInstance(spotDetailBean.getVideoList());
        mfragmentList.add(videoFragment);
        ScenicSpotItemFragment vrFragment = ScenicSpotItemFragment.newVrInstance(spotDetailBean.getVrList());
        mfragmentList.add(vrFragment);
        // Titles are added in the same order as the fragments above, so title i labels page i:
        // pictures, video, VR.
        titles.add("图片");
        titles.add("视频");
        titles.add("VR");
        vpAdapter = new MainViewpagerAdapter(getSupportFragmentManager(), mfragmentList, titles);
        vpScenicspot.setAdapter(vpAdapter);
        // Must come after setAdapter, because TabLayout builds its tabs from the adapter's pages
        // and titles when it is linked.
        tlScenicspot.setupWithViewPager(vpScenicspot);
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back id is bound to this handler, so any other id falls through and is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
