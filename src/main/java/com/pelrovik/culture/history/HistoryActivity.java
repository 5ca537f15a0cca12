/*
 * Shows a "today in history" screen with four parts: today's month and day, a short list of events
 * with a dialog for the full list, a paged list of attraction topics, and a play/pause button for
 * a daily audio file. onCreate sets the date and the click handlers, then initNet posts three
 * requests whose callbacks fill the event list, the first attraction page and the media player.
 * Later attraction pages are fetched on load-more and appended both to the adapter and to
 * attractionsImgListAll, which item clicks index into. The played and prepared flags are shared
 * between the play button and the player's prepared listener. The player is released on back, on
 * the toolbar's up arrow and in onDestroy.
 */
package com.pelrovik.culture.history;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.wxsx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 历史上的今天
 */
public class HistoryActivity extends BaseActivity {

    /**
     * Rebuilt by initHistoryMoreDialog on each tap of the more button, so it is null until the
     * first tap.
     */
    NiceDialog niceDialog;
    @BindView(R.id.history_btn_more)
    RelativeLayout btnHistoryMore;

    @BindView(R.id.id_tl_head_history)
    Toolbar tl_head;

    @BindView(R.id.history_date_first_txt_id)
    TextView dateTxt;// 日期

    @BindView(R.id.history_trace)
    RecyclerView historyTrace;

    /**
     * Found inside the dialog's layout each time the dialog is converted, not bound from the
     * activity layout.
     */
    RecyclerView historyTraceRecyclerView;
    private TraceListAdapter adapter;
    private TraceListAdapter moreAdapter;

    /**
     * The dialog's refresh layout, reassigned on each conversion of a new dialog.
     */
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Page size for attraction topics: sent as offset in every topic_list request and added to the
     * last real position to form the next page's end.
     */
    private final int PAGE_COUNT = 10;

    /**
     * Holds at most four events for the on-page list, while moreTraceList holds all of them for
     * the dialog.
     */
    private List<Trace> traceList = new ArrayList<Trace>();
    private List<Trace> moreTraceList = new ArrayList<Trace>();

    @BindView(R.id.history_attractions_recyclerview)
    RecyclerView historyAttractionsRecyclerView;
    @BindView(R.id.history_attractions_refreshLayoutEx)
    SmartRefreshLayout smartRefreshLayoutAttractions;

    private MyGridLayoutManager attractionsLayoutManager;
    private AttractionsRecyclerViewAdapter attractionsRecyclerViewAdapter;

    private List<AttractionsImg> attractionsImgListAll = new ArrayList<AttractionsImg>();
    private List<AttractionsImg> pageAttractionsImgList = new ArrayList<AttractionsImg>();

    HistoryTodayInfo historyTodayInfo;

    MediaPlayer mMediaPlayer;

    @BindView(R.id.history_play_everyday)
    ImageView historyPlayEveryDay;

    /**
     * Mirrors the play button's icon: true shows the pause icon and means playback is wanted, even
     * while the player is still preparing.
     */
    boolean played = false;

    /** True once the player has finished preparing the current file; start is only valid then. */
    boolean prepared = false;

    /**
     * Kept so stopMedia can load the same audio again after resetting the player.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceStates) {
        // The layout is set before super.onCreate, and the @BindView fields such as tl_head are
        // used right after it returns.
        setContentView(R.layout.activity_history);
        super.onCreate(savedInstanceStates);
        setSupportActionBar(tl_head);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false); // 将标题不显示
        }
        // The up arrow releases the player before closing, as the back key does in onKeyDown.
        tl_head.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destoryMedia();
                finish();
            }
        });

        // setDate fills nowDate, which every later dialog shows in its header.
        setDate();
        initControl();
        initNet();
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    @Override
    public void initNet() {
        // findAttractionsView runs before the topic request is posted, so the load-more listener
        // and the list view are already set up when the first page arrives.
        initHistoryData();
        findAttractionsView();
        initMediaPlayer();
        initAttractions();
    }

    private String nowDate;

    private void initControl() {
        // A new dialog is built on every tap, so it always shows the current moreTraceList
        // rather than the list as it was at first click.
        btnHistoryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initHistoryMoreDialog();
                niceDialog.show(getSupportFragmentManager());
            }
        });

        // played decides the action: pause when true, start or wait for preparation when false.
        // With no player at all, a toast is shown instead.
        historyPlayEveryDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null) {
                    if (played == true) {
                        played = false;
                        mMediaPlayer.pause();
                        historyPlayEveryDay.setImageResource(R.drawable.story_play);
                    } else {
                        played = true;
                        // Before preparation finishes the tap is kept in played and the prepared
                        // listener starts the audio.
                        if (prepared) {
                            mMediaPlayer.start();
                        }
                        historyPlayEveryDay.setImageResource(R.drawable.story_pause);
                    }
                } else {
                    Toast.makeText(HistoryActivity.this, "音频不存在", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initHistoryMoreDialog() {
        // setOutCancel(false) below means only the close button dismisses the dialog, not a tap
        // outside it.
        niceDialog = NiceDialog.init();
        niceDialog.setLayoutId(R.layout.dialogfragment_history_events_more).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                ((TextView) holder.getView(R.id.history_date_dialog_txt_id)).setText(nowDate);
                TextView textView = holder.getView(R.id.history_event_txt_null);
                // The empty-state text shows when there are no events, including before the
                // history request has answered.
                if (moreTraceList != null && moreTraceList.size() != 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                historyTraceRecyclerView = holder.getView(R.id.history_trace_recyclerview);
                initMoreHistory(moreTraceList);

                smartRefreshLayout = holder.getView(R.id.history_refreshLayoutEx);
                // Refresh and load-more are both off, so the dialog shows the whole list at once;
                // the refresh listener only closes a header after 2000 ms.
                smartRefreshLayout.setEnableRefresh(false);
                smartRefreshLayout.setEnableLoadMore(false);
                smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        refreshLayout.finishRefresh(2000);
                    }
                });

                holder.setOnClickListener(R.id.close_more_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setMargin(5).setOutCancel(false).setAnimStyle(R.style.EnterExitAnimation);
    }

    // 今天的日期
    private void setDate() {
        Date date = new Date();
        Calendar canlendar = Calendar.getInstance(); //得到日历
        canlendar.setTime(date);//把当前时间赋给日历
        canlendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the + 1: on 5 March MONTH is 2 and nowDate becomes
        // 3月5日.
        nowDate = (canlendar.get(Calendar.MONTH) + 1) + "月" + canlendar.get(Calendar.DATE) + "日";
        dateTxt.setText(nowDate);
    }

    /*
    * 历史上的今天
    * */
    private void initHistoryData() {
        new RequestWrapper("cultural/history_today_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            historyTodayInfo = response.getEntity(HistoryTodayInfo.class);
                            if (historyTodayInfo != null && historyTodayInfo.getEventList() != null
                                    && historyTodayInfo.getEventList().size() > 0) {
                                // With more than three events the page gets subList(0, 4), which
                                // is four events as a view of the full list, and the dialog gets
                                // the full list. For example, seven events give four on the page
                                // and seven in the dialog. Three or fewer go to both unchanged,
                                // and an empty or missing list leaves both as they were.
                                if (historyTodayInfo.getEventList().size() > 3) {
                                    traceList = historyTodayInfo.getEventList().subList(0, 4);
                                    moreTraceList = historyTodayInfo.getEventList();
                                    initHistory(traceList);
                                } else {
                                    traceList = historyTodayInfo.getEventList();
                                    moreTraceList = historyTodayInfo.getEventList();
                                    initHistory(traceList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(HistoryActivity.this, "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }

    private void initHistory(List<Trace> traceList) {
        // The same adapter class is used with 0 here and with 1 for the dialog's list.
        adapter = new TraceListAdapter(this, traceList, 0);
        historyTrace.setLayoutManager(new LinearLayoutManager(this));
        historyTrace.setAdapter(adapter);
    }

    private void initMoreHistory(List<Trace> traceList) {
        moreAdapter = new TraceListAdapter(this, traceList, 1);
        historyTraceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyTraceRecyclerView.setAdapter(moreAdapter);
    }

    private void initAttractions() {
        // The first page starts at 0 and asks for PAGE_COUNT items.
        new RequestWrapper("cultural/topic_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", 0)
                .param("offset", PAGE_COUNT)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            // attractionsImgListAll collects every loaded page in order so click
                            // positions can be looked up in it; pageAttractionsImgList holds
                            // only the latest page.
                            attractionsImgListAll = response.getEntityList(AttractionsImg.class);
                            pageAttractionsImgList = response.getEntityList(AttractionsImg.class);
                            initAttractionsRecyclerView(pageAttractionsImgList);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(HistoryActivity.this, "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }

    private void findAttractionsView() {
        // Looked up again although it is also bound; refresh is turned off while load-more stays
        // on.
        smartRefreshLayoutAttractions = findViewById(R.id.history_attractions_refreshLayoutEx);
        smartRefreshLayoutAttractions.setEnableRefresh(false);
        smartRefreshLayoutAttractions.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        smartRefreshLayoutAttractions.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
            }
        });
        // The next page starts at the adapter's last real position; the footer closes when that
        // page's answer arrives, or after 2000 ms when there is no list yet to add to.
        smartRefreshLayoutAttractions.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If the last real position is 10, the request asks for start 10 and offset 10;
                // end (20) is passed but only begin is sent.
                if (attractionsRecyclerViewAdapter != null) {
                    updateAttractionsRecyclerView(attractionsRecyclerViewAdapter.getRealLastPosition(), attractionsRecyclerViewAdapter.getRealLastPosition() + PAGE_COUNT);
                } else {
                    refreshLayout.finishLoadMore(2000);
                }
            }
        });
        historyAttractionsRecyclerView = findViewById(R.id.history_attractions_recyclerview);
    }

    private void initAttractionsRecyclerView(final List<AttractionsImg> attractionsImgList) {
        // The third argument is true only when the first page has at least one item.
        attractionsRecyclerViewAdapter = new AttractionsRecyclerViewAdapter(attractionsImgList
                , HistoryActivity.this, (attractionsImgList.size() > 0) ? true : false);
        attractionsRecyclerViewAdapter.setOnItemClickListener(new AttractionsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The topic's id goes to ScenicActivity under the key "id", and the audio is
                // stopped and rewound as the new screen opens.
                Intent intent = new Intent(HistoryActivity.this, ScenicActivity.class);
                if (attractionsImgListAll != null && attractionsImgListAll.size() > 0) {
                    AttractionsImg attractionsImg = attractionsImgListAll.get(position);
                    if (attractionsImg != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", attractionsImg.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        stopMedia();
                    }
                }
            }
        });

        attractionsLayoutManager = new MyGridLayoutManager(HistoryActivity.this, 1);
        // Nested scrolling is turned off so the list does not join nested scrolling with its
        // parent, and focus is turned off for it too.
        historyAttractionsRecyclerView.setNestedScrollingEnabled(false);
        historyAttractionsRecyclerView.setFocusable(false);
        historyAttractionsRecyclerView.setLayoutManager(attractionsLayoutManager);
        attractionsLayoutManager.setAutoMeasureEnabled(false);

        historyAttractionsRecyclerView.setAdapter(attractionsRecyclerViewAdapter);
        historyAttractionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void updateAttractionsRecyclerView(int begin, int end) {
        // The old page is emptied before the next one is requested; the reference is replaced when
        // the answer comes.
        if (pageAttractionsImgList != null) {
            pageAttractionsImgList.clear();
        }
        new RequestWrapper("cultural/topic_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", begin)
                .param("offset", PAGE_COUNT)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            pageAttractionsImgList = response.getEntityList(AttractionsImg.class);
                            // Each returned page is appended, so click positions stay in step with
                            // the items the adapter shows.
                            if (attractionsImgListAll != null) {
                                attractionsImgListAll.addAll(pageAttractionsImgList);
                            }
                            // An empty page ends paging: the footer shows that there is no more
                            // data and the adapter is told there is nothing further.
                            if (pageAttractionsImgList.size() > 0) {
                                attractionsRecyclerViewAdapter.updateList(pageAttractionsImgList, true);
                            } else {
                                smartRefreshLayoutAttractions.finishLoadMoreWithNoMoreData();
                                attractionsRecyclerViewAdapter.updateList(null, false);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(HistoryActivity.this, "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    // The footer closes when the answer (or its failure) arrives, so no second
                    // request for the same start is sent while this one is pending.
                    @Override
                    public void onComplete(String msg) {
                        super.onComplete(msg);
                        smartRefreshLayoutAttractions.finishLoadMore();
                    }
                }).post();
    }

    /**
     * A response without a MediaInfo entity creates no player, so a tap on the button then shows
     * the toast.
     */
    private void initMediaPlayer() {
        new RequestWrapper("cultural/daily_audio")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            MediaInfo mediaInfo = response.getEntity(MediaInfo.class);
                            if (mediaInfo != null) {
                                filePath = mediaInfo.getFilepath();
                                createMedia(filePath);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(HistoryActivity.this, "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }

    /**
     * Resets played and the icon first, so even an empty path leaves the button in its play state.
     */
    private void createMedia(String filePath) {
        played = false;
        historyPlayEveryDay.setImageResource(R.drawable.story_play);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The player and its prepared listener are made once and then reused; reset returns the
        // player to the idle state where setDataSource is allowed.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // If the user already tapped play, playback starts here; otherwise the player
                    // waits for a tap.
                    prepared = true;
                    if (played) {
                        mp.start();
                    }
                }
            });
        }
        //重置
        mMediaPlayer.reset();
        prepared = false;
        //设置资源路径
        try {
            mMediaPlayer.setDataSource(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be opened leaves no player, so a tap on play shows the toast.
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        // Preparation runs asynchronously; prepared stays false until onPrepared, so a tap in the
        // meantime only sets played.
        mMediaPlayer.prepareAsync();
    }

    /**
     * Does nothing to the player once it is null, so back, the up arrow and onDestroy can each
     * call this in turn.
     */
    private void destoryMedia() {
        played = false;
        historyPlayEveryDay.setImageResource(R.drawable.story_play);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Unlike destoryMedia this keeps the player: it stops it, resets it and prepares the same
     * filePath again, so a later tap starts the audio from the beginning.
     */
    private void stopMedia() {
        played = false;
        historyPlayEveryDay.setImageResource(R.drawable.story_play);
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            //重置
            mMediaPlayer.reset();
            prepared = false;
            //设置资源路径
            try {
                mMediaPlayer.setDataSource(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mMediaPlayer.prepareAsync();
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
        // Back releases the player, then the base class handles the key as usual.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                destoryMedia();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
