/*
 * Runs FaceRecognizeActivity from start to result under Robolectric, with FaceUser acting as both
 * the camera and the user. Each test opens the screen with an intent of options, gives its preview
 * a surface, taps start, and then carries out or fails the steps the screen asks for. The screen
 * then either starts FaceRecognizeResultActivity or finishes with a result intent for its caller.
 * The tests assert on the extras of whichever intent it produces. The stopped flag tracks whether
 * the test has already paused and stopped the screen, so tearDown does this only once.
 */
package cn.lansatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelrovik.wxsx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static cn.lansatec.activity.FaceUser.NOBODY;
import static cn.lansatec.activity.FaceUser.SOMEONE_ELSE;
import static cn.lansatec.activity.FaceUser.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognizeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<FaceRecognizeActivity> controller;
    private FaceRecognizeActivity activity;
    /**
     * True once the test has paused and stopped the screen itself; a test that restarts the screen
     * sets it back to false.
     */
    private boolean stopped;

    @Before
    public void setUp() {
        FaceUser.installFrontCamera();
    }

    @After
    public void tearDown() {
        // Stays null when a test fails before open, and then there is nothing to tear down.
        if (controller != null) {
            if (!stopped) {
                controller.pause().stop();
            }
            controller.destroy();
        }
    }

    private void open(Intent intent) {
        // setup takes the screen through create, start and resume.
        controller = Robolectric.buildActivity(FaceRecognizeActivity.class, intent).setup();
        activity = controller.get();
        // Hands the preview view a 480 x 640 surface, as the display would once the screen is
        // shown.
        FaceUser.surfaceUp(activity.mTextureView);
    }

    /** Waits for the result page to be started, then the screen goes to the background under it. */
    private Intent resultPage() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent in place, so the next line takes the same one.
        FaceUser.until(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent page = shadow.getNextStartedActivityForResult().intent;
        assertEquals(FaceRecognizeResultActivity.class.getName(), page.getComponent().getClassName());
        // The result page now covers the screen, so the screen is paused and stopped the way the
        // system would do it.
        controller.pause().stop();
        stopped = true;
        return page;
    }

    @Test
    public void livenessThenLocalPhotoVerifiedShowsPassAndReturnsTheResults() throws Exception {
        // The photo shows the same user that FaceUser shows to the camera.
        File photo = FaceUser.photo(USER, tmp.newFile("id.jpg"));
        open(new Intent().putExtra(FaceRecognizeActivity.KEY_FACE_VERIFY_TYPE, FaceRecognizeActivity.FACE_VERIFY_TYPE_LOCAL)
                .putExtra(FaceRecognizeActivity.KEY_LOCAL_FACE_IMG_PATH, photo.getPath()));
        // The tip is visible on the intro page before start is tapped.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());

        FaceUser.start(activity);
        // Passes three actions and five lips digits.
        FaceUser.passLiveness(activity);
        assertEquals("人证合一检测中", activity.face_step_tv.getText().toString());

        Intent page = resultPage();
        // A fully passed check is sent to the result page as type 5.
        assertEquals(5, page.getIntExtra("facedect_result_type", 0));
        ActivityController<FaceRecognizeResultActivity> result = Robolectric.buildActivity(FaceRecognizeResultActivity.class, page).setup();
        assertEquals("人证核验通过", ((TextView) result.get().findViewById(R.id.tv_tip)).getText().toString());
        result.get().findViewById(R.id.bt_ok).performClick();
        // The OK button sets result code 31 on the result page.
        assertEquals(31, shadowOf(result.get()).getResultCode());

        // Handing code 31 back makes the screen finish with RESULT_OK (-1) and its result extras.
        shadowOf(activity).receiveResult(page, 31, null);
        assertTrue(activity.isFinishing());
        Intent back = shadowOf(activity).getResultIntent();
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertTrue(back.getBooleanExtra(FaceRecognizeActivity.RETURN_IS_LIVING, false));
        assertTrue(back.getBooleanExtra(FaceRecognizeActivity.RETURN_IS_FACE_RECOGNIZE, false));
        assertTrue(back.getDoubleExtra(FaceRecognizeActivity.RETURN_FACE_SCORE, 0) > 0.5);
        assertTrue(new File(back.getStringExtra(FaceRecognizeActivity.RETURN_BESTFACE_IMG_PATH)).length() > 0);
        assertFalse(back.getStringExtra(FaceRecognizeActivity.RETURN_FACE_SESSION_ID).isEmpty());
    }

    @Test
    public void remotePhotoOfSomeoneElseIsBelowTheThreshold() throws Exception {
        File photo = FaceUser.photo(SOMEONE_ELSE, tmp.newFile("other.jpg"));
        // The remote image is given as a file URI, and the discrete steps, lips digits and result
        // page are all switched off.
        open(new Intent().putExtra(FaceRecognizeActivity.KEY_FACE_VERIFY_TYPE, FaceRecognizeActivity.FACE_VERIFY_TYPE_REMOTE)
                .putExtra(FaceRecognizeActivity.KEY_REMOTE_FACE_IMG_URL, photo.toURI().toString())
                .putExtra(FaceRecognizeActivity.KEY_DISCRETE_OPEN, false)
                .putExtra(FaceRecognizeActivity.KEY_LIPS_OPEN, false)
                .putExtra(FaceRecognizeActivity.KEY_RESULT_PAGE_OPEN, false));

        FaceUser.start(activity);
        // With those steps off, the screen finishes by itself once start has run.
        FaceUser.until(activity::isFinishing);

        Intent back = shadowOf(activity).getResultIntent();
        // The face passes the liveness check but does not match: tip 6, living true, recognised
        // false, score below 0.5.
        assertEquals(6, back.getIntExtra(FaceRecognizeActivity.RETURN_TIP_MSG, 0));
        assertTrue(back.getBooleanExtra(FaceRecognizeActivity.RETURN_IS_LIVING, false));
        assertFalse(back.getBooleanExtra(FaceRecognizeActivity.RETURN_IS_FACE_RECOGNIZE, true));
        assertTrue(back.getDoubleExtra(FaceRecognizeActivity.RETURN_FACE_SCORE, 1) < 0.5);
    }

    @Test
    public void actionNotDoneTimesOut() throws Exception {
        open(new Intent().putExtra(FaceRecognizeActivity.KEY_RESULT_PAGE_OPEN, false));
        FaceUser.start(activity);
        // The user appears for only three frames and then nothing more arrives, so ten seconds on
        // the clock let the action time out.
        FaceUser.show(USER, 3);
        FaceUser.idle(10000);

        assertTrue(activity.isFinishing());
        Intent back = shadowOf(activity).getResultIntent();
        // The timeout returns tip 3 and reports the face as not living.
        assertEquals(3, back.getIntExtra(FaceRecognizeActivity.RETURN_TIP_MSG, 0));
        assertFalse(back.getBooleanExtra(FaceRecognizeActivity.RETURN_IS_LIVING, true));
    }

    @Test
    public void lipsReadAfterLeavingAndReturningCountOnlyTheirOwnScore() throws Exception {
        // With discrete steps off, the steps after start are lips digits.
        open(new Intent().putExtra(FaceRecognizeActivity.KEY_DISCRETE_OPEN, false));
        FaceUser.start(activity);
        FaceUser.readDigits(activity, 5, false);
        // Leaves the screen after one correct reading and comes back to it.
        controller.pause().stop();
        controller.restart().resume();

        FaceUser.start(activity);
        // This time the mouth does the opposite of each prompt, so only this reading's scores
        // should decide the result, and they give type 1.
        FaceUser.readDigits(activity, 5, true);
        assertEquals(1, resultPage().getIntExtra("facedect_result_type", 0));
    }

    @Test
    public void faceLeavingDuringAnActionIsNotStandardAndRestartGoesBackToTheIntro() throws Exception {
        open(new Intent());
        FaceUser.start(activity);
        // Two frames of the user, then an empty view until the result page is started.
        FaceUser.show(USER, 2);
        FaceUser.showUntil(NOBODY, 100, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent page = resultPage();
        // A face that leaves mid-action is sent to the result page as type 2.
        assertEquals(2, page.getIntExtra("facedect_result_type", 0));
        ActivityController<FaceRecognizeResultActivity> result = Robolectric.buildActivity(FaceRecognizeResultActivity.class, page).setup();
        assertEquals("动作不规范，请按提示完成动作", ((TextView) result.get().findViewById(R.id.tv_tip)).getText().toString());
        result.get().findViewById(R.id.bt_restart).performClick();

        // Hands back whatever code the restart button set.
        shadowOf(activity).receiveResult(page, shadowOf(result.get()).getResultCode(), null);
        controller.restart().resume();
        // The screen is running again, so tearDown has to pause and stop it.
        stopped = false;
        assertFalse(activity.isFinishing());
        // Restarting returns to the first pager page, where the start button is present again.
        assertEquals(0, activity.mViewPager.getCurrentItem());
        assertNotNull(activity.findViewById(R.id.bt_startdect));
    }
}
