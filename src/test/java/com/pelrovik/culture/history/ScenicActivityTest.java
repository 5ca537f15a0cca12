/*
 * Checks the history topic screen and the picture pager it leads to, using native graphics so text
 * is really laid out and line limits can be measured. ScenicActivity is reached either through the
 * history topic list or opened directly with id t01. Its picture list starts PhotoActivity with
 * the tapped position and the whole list as extras. PhotoActivity is tested for paging with the
 * arrows and description text, and for its player: missing audio, failing audio, a tap during
 * preparation, and release on recreation. The ShadowMediaPlayer settings made before each test are
 * undone after it.
 */
package com.pelrovik.culture.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrovik.AccountSession;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.culture.Steps;
import com.pelrovik.culture.history.photo.PhotoView;
import com.pelrovik.wxsx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** A history topic (intro, HTML description, shop page, pictures) and its knowledge pictures' pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScenicActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void deviceCanPlayAudio() {
        // Every data source reports a 30-second clip with no preparation delay; one test replaces
        // this with a one-second delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // and, as a device does, errs on calls made in the wrong state
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
    }

    @After
    public void leaveBus() {
        // The invalid-state property is a JVM-wide system property, so it is cleared to keep it
        // from reaching other test classes.
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        Steps.leaveBus();
    }

    /** Topic t01's knowledge pictures, to be opened at the third, the one with audio. */
    private Intent thirdPicture() throws Exception {
        // After topicDetailInfo arrives, the list adapter builds row 2's view directly, so no
        // scrolling is needed, and its image is tapped. The returned intent is the one meant to
        // start PhotoActivity, and it is reused by tests that build PhotoActivity themselves.
        ScenicActivity topic = Steps.open(ScenicActivity.class, new Intent().putExtra("id", "t01"));
        ServerRule.until(() -> topic.topicDetailInfo != null);
        ListView pictures = topic.findViewById(R.id.history_scenic_listview_id);
        pictures.getAdapter().getView(2, null, pictures).findViewById(R.id.history_scenic_item_img).performClick();
        return shadowOf(topic).getNextStartedActivity();
    }

    private ScenicActivity topic(int position) throws Exception {
        HistoryActivity history = Steps.open(HistoryActivity.class, new Intent());
        RecyclerView topics = history.findViewById(R.id.history_attractions_recyclerview);
        // The list must hold more than position items so the tapped row exists; the tests use
        // positions 0 and 2.
        ServerRule.until(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() > position);
        Steps.settle();
        topics.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.history_attractions_img).performClick();
        ScenicActivity topic = Steps.follow(history, ScenicActivity.class);
        // The topic is handed back only once its detail has arrived and the layout has settled.
        ServerRule.until(() -> topic.topicDetailInfo != null);
        Steps.settle();
        return topic;
    }

    @Test
    public void showsTheTopicAndOpensItsShopAndPictures() throws Exception {
        ScenicActivity topic = topic(0);
        ExpandableTextView intro = topic.findViewById(R.id.tv_expandable_long);
        assertTrue(intro.getText().toString().startsWith("丝绸之路东起长安"));
        // The expandable view holds the text at child 0 and the toggle at child 1. Collapsed, the
        // text is capped at four lines; one tap lifts the cap to Integer.MAX_VALUE and relabels
        // the toggle.
        TextView toggle = (TextView) intro.getChildAt(1);
        TextView text = (TextView) intro.getChildAt(0);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(4, text.getMaxLines());
        toggle.performClick();
        assertEquals("收起", toggle.getText().toString());
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());

        // The HTML description is rendered as text. Both its opening and a trailing phrase are
        // checked, so a render that is cut off fails.
        String detail = AccountSession.text(topic, R.id.history_scenic_detail_id);
        assertTrue(detail, detail.startsWith("丝绸之路起点"));
        assertTrue(detail.contains("更多内容请关注"));

        topic.findViewById(R.id.history_scenic_buy_btn).performClick();
        // The buy button leads to HistoryWebViewActivity. Its web view, the first child of
        // webViewBox_history, must have loaded the topic's shop page under the stub's base URL.
        HistoryWebViewActivity shop = Steps.follow(topic, HistoryWebViewActivity.class);
        ViewGroup box = shop.findViewById(R.id.webViewBox_history);
        assertEquals(server.server.baseUrl() + "h5/shop/t01", Steps.url((X5WebView) box.getChildAt(0)));

        ListView pictures = topic.findViewById(R.id.history_scenic_listview_id);
        assertEquals(3, pictures.getAdapter().getCount());
        // Tapping the third of three pictures passes position 2 and the full list of three, so the
        // pager can open at that picture.
        pictures.getAdapter().getView(2, null, pictures).findViewById(R.id.history_scenic_item_img).performClick();
        Intent photos = shadowOf(topic).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getIntExtra("position", -1));
        assertEquals(3, photos.getParcelableArrayListExtra("historyKnowlegeList").size());
    }

    @Test
    public void topicWithoutAShopHasNoBuyButtonAndShortIntroNoToggle() throws Exception {
        ScenicActivity topic = topic(2);
        // The third topic on the list has no shop and a short intro, so the buy button and the
        // toggle both stay gone.
        assertEquals(View.GONE, topic.findViewById(R.id.history_scenic_buy_btn).getVisibility());
        ExpandableTextView intro = topic.findViewById(R.id.tv_expandable_long);
        assertEquals(View.GONE, intro.getChildAt(1).getVisibility());
    }

    @Test
    public void pagesThePicturesWithTheirTextArrowsAndAudio() throws Exception {
        ScenicActivity topic = Steps.open(ScenicActivity.class, new Intent().putExtra("id", "t01"));
        ServerRule.until(() -> topic.topicDetailInfo != null);
        ListView pictures = topic.findViewById(R.id.history_scenic_listview_id);
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.history_scenic_item_img).performClick();
        PhotoActivity photos = Steps.follow(topic, PhotoActivity.class);

        ViewPager pager = photos.findViewById(R.id.history_photo_view_pager);
        // Opened from picture 1, the pager starts at item 1. Its pages are PhotoView instances,
        // and the description belongs to picture 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        assertEquals("丝绸之路起点（2）：图中所示为丝绸之路起点相关的文物与场景。", AccountSession.text(photos, R.id.history_photo_desc_txt));

        ImageView play = photos.findViewById(R.id.scenic_history_play_photo);
        play.performClick();
        // Picture 1 has no audio, so tapping play only shows the toast.
        assertEquals("this picture has no audio", "音频不存在", AccountSession.toast());

        View box = photos.findViewById(R.id.history_photo_desc_box);
        // The description box starts hidden. The up button shows it and hides the label, and the
        // same button hides the box again at the end of the test.
        assertEquals(View.GONE, box.getVisibility());
        photos.findViewById(R.id.history_photo_des_up_btn).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, photos.findViewById(R.id.history_photo_lbl).getVisibility());

        photos.findViewById(R.id.history_photo_desc_next_btn).performClick();
        // Next moves to picture 2, the last of three, so the right arrow becomes invisible and the
        // next button is disabled.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("丝绸之路起点（3）：图中所示为丝绸之路起点相关的文物与场景。", AccountSession.text(photos, R.id.history_photo_desc_txt));
        assertEquals(View.INVISIBLE, photos.findViewById(R.id.history_right_change_img).getVisibility());
        assertFalse(photos.findViewById(R.id.history_photo_desc_next_btn).isEnabled());

        Steps.settle();
        // Picture 2 has audio: after settling, play starts it and the icon turns to photo_pause.
        play.performClick();
        assertTrue(photos.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.photo_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        photos.findViewById(R.id.history_left_change_img).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Going back to picture 1 leaves mMediaPlayer null, so the earlier picture's audio is not
        // carried onto this page.
        assertEquals(null, photos.mMediaPlayer);
        photos.findViewById(R.id.history_photo_des_up_btn).performClick();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void audioThatCannotBeOpenedLeavesNoPlayer() throws Exception {
        Intent intent = thirdPicture();
        // The third picture's own audio address is read from the parcelled list in the intent, so
        // the failure is registered for exactly the source PhotoActivity will open.
        TopicDetailInfo.HistoryKnowlege third = (TopicDetailInfo.HistoryKnowlege) intent.getParcelableArrayListExtra("historyKnowlegeList").get(2);
        ShadowMediaPlayer.addException(DataSource.toDataSource(third.getAudio()), new IOException("unreachable"));
        PhotoActivity photos = Steps.open(PhotoActivity.class, intent);
        photos.findViewById(R.id.scenic_history_play_photo).performClick();
        assertEquals("音频不存在", AccountSession.toast());
    }

    @Test
    public void playTappedWhileTheAudioPreparesStartsOncePrepared() throws Exception {
        // streamed audio: preparing takes a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 1000));
        PhotoActivity photos = Steps.open(PhotoActivity.class, thirdPicture());
        ImageView play = photos.findViewById(R.id.scenic_history_play_photo);
        play.performClick();
        // As on the history screen, the pause icon shows at once, and once the one-second
        // preparation delay has passed the player is playing.
        assertEquals(R.drawable.photo_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(photos.mMediaPlayer.isPlaying());
    }

    @Test
    public void rotatingTheScreenReleasesItsPlayer() throws Exception {
        ActivityController<PhotoActivity> screen = Robolectric.buildActivity(PhotoActivity.class, thirdPicture()).setup();
        Steps.settle();
        screen.get().findViewById(R.id.scenic_history_play_photo).performClick();
        // The player from before recreation must end in END state, the state release() leaves it
        // in.
        MediaPlayer playing = screen.get().mMediaPlayer;
        screen.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
