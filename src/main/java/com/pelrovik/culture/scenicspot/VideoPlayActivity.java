/*
 * Plays one video taken from the intent extra "VideoListBean" in a JZVD standard player, with the
 * bean's thumbnail loaded by Glide into the player's thumbnail view. Back presses go to the player
 * first, so it can handle them before the activity closes. onPause releases every JZVD video, so
 * playback stops whenever the screen leaves the foreground.
 */
package com.pelrovik.culture.scenicspot;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.util.GlideApp;
import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.wxsx.R;

public class VideoPlayActivity extends BaseActivity {


    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;

    private ScenicSpotDetailBean.VideoListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videoplay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // If the extra is missing, bean is null and initData throws on getLink.
        bean = (ScenicSpotDetailBean.VideoListBean) getIntent().getSerializableExtra("VideoListBean");
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The title is a fixed string rather than a field of the bean; SCREEN_NORMAL starts the
        // player in its normal, non-fullscreen mode.
        videoplayer.setUp(bean.getLink(), "测试播放视屏", Jzvd.SCREEN_NORMAL);
        // The placeholder shows until the thumbnail loads.
        GlideApp.with(mContext).load(bean.getThumbnail()).placeholder(R.drawable.test_001).into(videoplayer.thumbImageView);
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, and only otherwise does
        // the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JZVD player, not just this one, so no audio continues after the activity
        // is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }
}
