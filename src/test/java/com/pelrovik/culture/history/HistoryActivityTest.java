/*
 * Drives the history screen under Robolectric against the ServerRule stub server. Opened from the
 * culture tab's first grid icon, it must list four of today's events and show all six in a dialog.
 * It must also toggle the daily audio between playing and paused, and add the next page of topics
 * when scrolled to the end. Further cases cover a second pull-up while that page is held back,
 * audio that fails to open, a tap during preparation, and recreation. CultureApi's static clock
 * and the ShadowMediaPlayer settings are shared state, so they are set before every test and reset
 * after it.
 */
package com.pelrovik.culture.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.AccountSession;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.culture.Steps;
import com.pelrovik.stub.CultureApi;
import com.pelrovik.wxsx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.time.Instant;
import java.time.ZoneId;

/** "This day in history": today's events, the daily audio and the topics, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void onTheFirstOfOctober() {
        // Pins the static clock to one fixed instant in the Shanghai zone for each test, which
        // fixes what counts as today. Because the field is static, tearDown must put the system
        // clock back.
        CultureApi.clock = Clock.fixed(Instant.parse("2026-10-01T02:00:00Z"), ZoneId.of("Asia/Shanghai"));
        // the device plays any audio address it is given, a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // and, as a device does, errs on calls made in the wrong state
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
    }

    @After
    public void tearDown() {
        // The static clock and the media-player system property both outlive a single test, so
        // they are restored here to keep them from leaking into the next one.
        CultureApi.clock = Clock.systemDefaultZone();
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        Steps.leaveBus();
    }

    /**
     * Reads, through Robolectric's shadow, the resource id the view's current drawable was created
     * from. This lets the play button's icon be compared with R.drawable ids.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTodaysEventsPlaysTheDailyAudioAndPagesTheTopics() throws Exception {
        MainActivity main = Steps.cultureTab();
        GridView icons = main.findViewById(R.id.culture_grid_btns);
        // Tapping the first grid icon leads to HistoryActivity, which Steps.follow returns.
        icons.performItemClick(icons.getChildAt(0), 0, 0);
        HistoryActivity history = Steps.follow(main, HistoryActivity.class);

        RecyclerView events = history.findViewById(R.id.history_trace);
        ServerRule.until(() -> events.getAdapter() != null);
        Steps.settle();
        // The stub has six events for the day but the page shows four; the first row's year text
        // is checked to confirm the rows are bound.
        assertEquals("six events today, four on the page", 4, events.getAdapter().getItemCount());
        assertEquals("1908年", ((TextView) events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAcceptTime)).getText().toString());

        history.findViewById(R.id.history_btn_more).performClick();
        Steps.settle();
        // The more button opens niceDialog with every event: six rows and the empty-list text
        // gone. Closing it must remove the dialog fragment.
        View dialog = history.niceDialog.getView();
        assertEquals(6, ((RecyclerView) dialog.findViewById(R.id.history_trace_recyclerview)).getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.history_event_txt_null).getVisibility());
        dialog.findViewById(R.id.close_more_id).performClick();
        Steps.settle();
        assertFalse(history.niceDialog.isAdded());

        ImageView play = history.findViewById(R.id.history_play_everyday);
        // The test waits for mMediaPlayer to exist before tapping. Two taps then check that the
        // playing state and the icon move together: playing shows story_pause and paused shows
        // story_play.
        ServerRule.until(() -> history.mMediaPlayer != null);
        Steps.settle();
        play.performClick();
        assertTrue(history.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.story_pause, drawable(play));
        play.performClick();
        assertFalse(history.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.story_play, drawable(play));

        RecyclerView topics = history.findViewById(R.id.history_attractions_recyclerview);
        // The refresh layout's first child is the scrolling view that must reach its end for the
        // next topics to be requested.
        View page = ((ViewGroup) history.findViewById(R.id.history_attractions_refreshLayoutEx)).getChildAt(0);
        ServerRule.until(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 10);
        Steps.scrollToEnd(page);
        // Ten topics come first and the second page brings the count to twelve, so position 11 is
        // the last topic. Its image must open ScenicActivity with id t12.
        ServerRule.until(() -> topics.getAdapter().getItemCount() == 12);

        topics.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.history_attractions_img).performClick();
        Intent topic = shadowOf(history).getNextStartedActivity();
        assertEquals(ScenicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t12", topic.getStringExtra("id"));
    }

    @Test
    public void pullingUpAgainWhileTheNextTopicsAreSlowAddsThemOnce() throws Exception {
        HistoryActivity history = Steps.open(HistoryActivity.class, new Intent());
        RecyclerView topics = history.findViewById(R.id.history_attractions_recyclerview);
        ViewGroup refresh = history.findViewById(R.id.history_attractions_refreshLayoutEx);
        ServerRule.until(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 10);
        // server.hold keeps the next topic_list answer back until the latch counts down, so the
        // second pull-up happens while the first load is still pending.
        CountDownLatch release = server.hold("cultural/topic_list");
        Steps.scrollToEnd(refresh.getChildAt(0));
        // Runs the main looper two seconds ahead before the repeated pull-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Steps.pullUp(refresh);
        release.countDown();
        ServerRule.answered();
        // The count must be twelve, not fourteen: the two extra topics are added once, even though
        // two loads were asked for while one was held.
        assertEquals(12, topics.getAdapter().getItemCount());
    }

    @Test
    public void dailyAudioThatCannotBeOpenedLeavesNoPlayer() throws Exception {
        // Each audio in the culture seed has {BASE} replaced with the stub's address, and that
        // exact data source is set to throw IOException. Opening the daily audio therefore fails
        // whichever entry the screen uses.
        for (Object audio : server.server.seedObject("culture").getJSONArray("audios")) {
            String path = ((JSONObject) audio).getString("filepath").replace("{BASE}", server.server.baseUrl());
            ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreachable"));
        }
        HistoryActivity history = Steps.open(HistoryActivity.class, new Intent());
        ServerRule.answered();
        history.findViewById(R.id.history_play_everyday).performClick();
        // With no usable player, tapping play must only toast this message.
        assertEquals("音频不存在", AccountSession.toast());
    }

    @Test
    public void playTappedWhileTheAudioPreparesStartsOncePrepared() throws Exception {
        // streamed audio: preparing takes a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        HistoryActivity history = Steps.open(HistoryActivity.class, new Intent());
        ServerRule.until(() -> history.mMediaPlayer != null);
        ImageView play = history.findViewById(R.id.history_play_everyday);
        play.performClick();
        // The pause icon appears at once, while the player is still preparing.
        assertEquals(R.drawable.story_pause, drawable(play));
        // One second of looper time covers the 1000 ms preparation delay given to MediaInfo, after
        // which the start requested during preparation has taken effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(history.mMediaPlayer.isPlaying());
    }

    @Test
    public void rotatingTheScreenReleasesItsPlayer() throws Exception {
        // Built through an ActivityController so the same activity can be recreated, as on
        // rotation.
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class).setup();
        ServerRule.until(() -> screen.get().mMediaPlayer != null);
        Steps.settle();
        screen.get().findViewById(R.id.history_play_everyday).performClick();
        MediaPlayer playing = screen.get().mMediaPlayer;
        // The player in use before recreation is kept aside. It must reach ShadowMediaPlayer's END
        // state, which release() leaves it in, so the old activity leaves no player behind.
        screen.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        ServerRule.answered();
    }
}
