/*
 * Full-screen pager over the history knowledge items passed in the intent, showing each item's
 * image, text and optional audio. onCreate reads the start position and list, then initControl
 * builds the pager, fills the first page and wires the arrow, text, description and play buttons.
 * Selecting a page, by swipe or by a button that moves mPostion and calls setCurrentItem, releases
 * the current player, shows that page's text, prepares its audio and updates which navigation
 * buttons are usable. The played and prepared flags decide whether a tap starts audio now or once
 * preparation ends; the back button, the back key and onDestroy release the player.
 */
package com.pelrovik.culture.history;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.wxsx.R;

import java.io.IOException;
import java.util.List;

public class PhotoActivity extends BaseActivity {
     /**
      * Supplied by the intent. It stays null when extras are missing or unreadable, and then
      * initControl skips all setup, so only the back button works.
      */
     List<TopicDetailInfo.HistoryKnowlege> knowlegeList;
    @BindView(R.id.history_photo_view_pager)
    ViewPager viewPager;
    @BindView(R.id.scenic_history_back_photo)
    ImageView imgBack;
    @BindView(R.id.history_left_change_img)
    ImageView btnLeft;
    @BindView(R.id.history_right_change_img)
    ImageView btnRight;
    @BindView(R.id.history_photo_desc_pre_btn)
    Button btnPre;
    @BindView(R.id.history_photo_desc_next_btn)
    Button btnNext;
    @BindView(R.id.history_photo_desc_txt)
    TextView txtDes;
    @BindView(R.id.history_photo_des_up_btn)
    ImageView btnUpDown;
    @BindView(R.id.history_photo_desc_box)
    LinearLayout photoDesBox;
    @BindView(R.id.history_photo_lbl)
    TextView lblDes;
    @BindView(R.id.scenic_history_play_photo)
    ImageView photoStoryPlay;

    /**
     * Whether the description box is open; the up/down button toggles it and swaps the box with
     * the short label.
     */
    boolean expanded=false;
    /**
     * Index of the shown page, kept in step with the pager: onPageSelected writes it, and the four
     * navigation buttons bound-check it before moving.
     */
    private int mPostion=0;
    /**
     * True while audio is playing, or is to start once prepared. It decides whether a tap on the
     * play button pauses or starts.
     */
    boolean played=false;
    /**
     * True once the player has finished preparing the page's audio; start is only valid then.
     */
    boolean prepared=false;
    /**
     * Null when the page has no audio, when its source failed to open, or after destoryMedia; the
     * play button checks this first.
     */
    MediaPlayer mMediaPlayer;
    @Override
    public boolean isNeedNet() {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; the bound views are used right after it, by the
        // back listener and initControl.
        setContentView(R.layout.activity_history_photo);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                // Any exception here, such as from null extras, is swallowed, leaving position 0
                // and a null list.
                mPostion = extras.getInt("position");
                knowlegeList = extras.getParcelableArrayList("historyKnowlegeList");
            } catch (Exception e) {
            }
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destoryMedia();
                PhotoActivity.this.finish();
            }
        });
        initControl();
    }
    private void initViewPager(){
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this, knowlegeList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old page's player is released first, so initMediaPlayer finds no player and
                // builds a new one; audio never carries over between pages.
                destoryMedia();
                mPostion = position;
                TopicDetailInfo.HistoryKnowlege info = knowlegeList.get(position);
                if (info != null) {
                    txtDes.setText(info.getContent());
                    String audio=info.getAudio();
                    initMediaPlayer(audio);
                }

                // With a single item the buttons stay as initControl hid them. Example: with three
                // items, selecting index 2 hides the right arrow and disables Next; index 1 shows
                // and enables both sides.
                if (knowlegeList.size() > 1) {
                    if (mPostion == knowlegeList.size() - 1) {
                        btnRight.setVisibility(View.INVISIBLE);
                        btnNext.setEnabled(false);
                        btnLeft.setVisibility(View.VISIBLE);
                        btnPre.setEnabled(true);
                    } else if (mPostion == 0) {
                        btnLeft.setVisibility(View.INVISIBLE);
                        btnPre.setEnabled(false);
                        btnRight.setVisibility(View.VISIBLE);
                        btnNext.setEnabled(true);
                    } else {
                        btnRight.setVisibility(View.VISIBLE);
                        btnNext.setEnabled(true);
                        btnLeft.setVisibility(View.VISIBLE);
                        btnPre.setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initControl() {
        if (knowlegeList != null && knowlegeList.size()>0) {
            initViewPager();
            // The first page is filled here directly because the pager does not call
            // onPageSelected for its initial item.
            TopicDetailInfo.HistoryKnowlege info = knowlegeList.get(mPostion);
            if (info != null) {
                txtDes.setText(info.getContent());
                String audio=info.getAudio();
                initMediaPlayer(audio);
                // A non-zero start fires onPageSelected, which releases the player just set up and
                // prepares the same audio again; for index 0 no callback fires.
                viewPager.setCurrentItem(mPostion);
                // Only the edge that the start index sits on is hidden; a middle index leaves both
                // sides as laid out.
                if (mPostion == 0) {
                    btnLeft.setVisibility(View.INVISIBLE);
                    btnPre.setEnabled(false);
                } else if (mPostion == knowlegeList.size() - 1) {
                    btnRight.setVisibility(View.INVISIBLE);
                    btnNext.setEnabled(false);
                }
            }
            // A single item disables navigation in both directions, overriding the edge handling
            // above.
            if (knowlegeList.size() == 1) {
                btnRight.setVisibility(View.INVISIBLE);
                btnLeft.setVisibility(View.INVISIBLE);
                btnPre.setEnabled(false);
                btnNext.setEnabled(false);
            }

            btnLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The arrows and the text buttons share the same bounds-checked step; the
                    // pager then calls onPageSelected, which refreshes text, audio and buttons.
                    if (mPostion > 0) {
                        mPostion = mPostion - 1;
                        viewPager.setCurrentItem(mPostion);
                    }
                }
            });

            btnRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPostion < knowlegeList.size() - 1) {
                        mPostion = mPostion + 1;
                        viewPager.setCurrentItem(mPostion);
                    }
                }
            });

            btnPre.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPostion > 0) {
                        mPostion = mPostion - 1;
                        viewPager.setCurrentItem(mPostion);
                    }
                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPostion < knowlegeList.size() - 1) {
                        mPostion = mPostion + 1;
                        viewPager.setCurrentItem(mPostion);
                    }
                }
            });

            btnUpDown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (expanded) {
                        expanded=false;
                        photoDesBox.setVisibility(View.GONE);
                        lblDes.setVisibility(View.VISIBLE);
                        btnUpDown.setImageResource(R.drawable.history_up);
                    }else {
                        expanded = true;
                        lblDes.setVisibility(View.GONE);
                        photoDesBox.setVisibility(View.VISIBLE);
                        btnUpDown.setImageResource(R.drawable.history_down);
                    }
                }
            });

            photoStoryPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing keeps the playback position, so the next tap resumes instead of
                    // restarting.
                    if (mMediaPlayer!=null) {
                        if (played) {
                            played=false;
                            mMediaPlayer.pause();
                            photoStoryPlay.setImageResource(R.drawable.photo_play);
                        }else{
                            played=true;
                            // Before preparation finishes the tap is kept in played and the
                            // prepared listener starts the audio.
                            if (prepared) {
                                mMediaPlayer.start();
                            }
                            photoStoryPlay.setImageResource(R.drawable.photo_pause);
                        }
                    }else{
                        Toast.makeText(PhotoActivity.this,"音频不存在",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    /**
     * Resets the play state and icon for each page. An empty path, or one that cannot be opened,
     * leaves no player, so tapping play shows a toast. An existing player is reused through reset.
     */
    private void initMediaPlayer(String audioPath){
        played=false;
        photoStoryPlay.setImageResource(R.drawable.photo_play);
        if (!TextUtils.isEmpty(audioPath)) {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Marks the player ready and honours a play tap made while it was still
                        // preparing.
                        prepared=true;
                        if (played) {
                            mp.start();
                        }
                    }
                });
            }
            mMediaPlayer.reset();
            // Cleared after reset and before the new source is set, so start is not issued until
            // this source has been prepared.
            prepared=false;
            try {
                mMediaPlayer.setDataSource(audioPath);
            } catch (IOException e) {
                e.printStackTrace();
                // Audio that cannot be opened leaves no player, so a tap on play shows the toast.
                mMediaPlayer.release();
                mMediaPlayer = null;
                return;
            }
            // Preparation runs in the background; until onPrepared sets prepared, a tap only
            // records played.
            mMediaPlayer.prepareAsync();
        }
    }

    private void destoryMedia(){
        // Leaves prepared unchanged; the next initMediaPlayer clears it before preparing again.
        if(mMediaPlayer!=null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    @Override
    protected void onDestroy() {
        // Destroyed some other way than back (rotation, the system): the player is released here.
        destoryMedia();
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases the player, then the base class handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            destoryMedia();
        }
        return super.onKeyDown(keyCode, event);
    }
}
