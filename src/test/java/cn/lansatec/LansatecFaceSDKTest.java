/*
 * Calls the face SDK singleton directly, with no screen involved, and checks that each call ends
 * in its callback or returns its expected code. Every test starts from the same state: setUp
 * registers a front camera, clears the static callbacks, destroys the singleton and initialises it
 * again on a fresh temporary folder, and tearDown stops detection, capture and the SDK. Faces come
 * from FaceUser's drawn poses, either as bitmaps and JPEG files or as camera frames handed to the
 * SDK's frame thread. Callbacks append short strings to a shared list, and each test waits on the
 * list's size before checking the entries in call order.
 */
package cn.lansatec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.TextureView;

import cn.lansatec.activity.FaceUser;
import cn.lansatec.callback.DetectCallBack;
import cn.lansatec.callback.OCRCallBack;
import cn.lansatec.callback.RecognizeCallBack;
import cn.lansatec.callback.UserVerifyCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static cn.lansatec.activity.FaceUser.NOBODY;
import static cn.lansatec.activity.FaceUser.SOMEONE_ELSE;
import static cn.lansatec.activity.FaceUser.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The SDK's calls that no screen makes, each ending in its callback or its answer. */
@RunWith(RobolectricTestRunner.class)
public class LansatecFaceSDKTest {
    /**
     * A new folder for each test: it is the SDK's init root and also holds the photos, snapshots
     * and video the tests write.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The singleton outlives a single test, so setUp resets it rather than building a new one.
     */
    private LansatecFaceSDK sdk;
    /**
     * Callbacks fill this list, so it is read and written only through the synchronized result and
     * count.
     */
    private final List<String> results = new ArrayList<String>();

    @Before
    public void setUp() {
        // Registers camera id 0, which cameraOn opens.
        FaceUser.installFrontCamera();
        // The callbacks are static, so one set by an earlier test would still fire here unless it
        // is cleared.
        LansatecFaceSDK.setDetectCallBack(null);
        LansatecFaceSDK.setLiveCallBack(null);
        sdk = LansatecFaceSDK.getInstance();
        // Destroying before init means init always starts from nothing, whatever the previous test
        // left behind; init is expected to return 0.
        sdk.destroy();
        assertEquals(0, sdk.init(tmp.getRoot().getPath(), 10, "key", "secret"));
    }

    @After
    public void tearDown() {
        sdk.stopDetectFace();
        sdk.stopCapture();
        sdk.destroy();
    }

    /**
     * Opens camera 0 into a new TextureView and starts its preview; FaceUser.show can only deliver
     * frames after this.
     */
    private void cameraOn() {
        sdk.startCapture(0, new TextureView(RuntimeEnvironment.getApplication()));
        sdk.startPreview();
    }

    /**
     * Synchronized with count, because the SDK can add entries while the test thread is polling
     * the size.
     */
    private synchronized void result(String r) {
        results.add(r);
    }

    private synchronized int count() {
        return results.size();
    }

    /**
     * The "card" is a drawn face photo, not a card. Both calls must report 718 with a "result"
     * entry of "0".
     */
    @Test
    public void idCardOcrEndsInItsCallbackNotRecognised() throws Exception {
        File card = FaceUser.photo(USER, tmp.newFile("card.jpg"));
        LansatecFaceSDK.setOcrCallBack(new OCRCallBack() {
            @Override
            public void onIDCardFrontOCRResult(int ret, Map<String, String> data) {
                result("front " + ret + " " + data.get("result"));
            }

            @Override
            public void onIDCardBackOCRResult(int ret, Map<String, String> data) {
                result("back " + ret + " " + data.get("result"));
            }
        });
        sdk.IDCardFrontOCR(card.getPath());
        // Waiting for the front result before starting the back call keeps the front result first
        // in the list.
        FaceUser.until(() -> count() == 1);
        sdk.IDCardBackOCR(card.getPath());
        FaceUser.until(() -> count() == 2);
        assertEquals("front 718 0", results.get(0));
        assertEquals("back 718 0", results.get(1));
    }

    /**
     * The callback reduces each answer to its code, same or different (split at a score of 0.5),
     * and whether a session id came back.
     */
    @Test
    public void comparesTwoImagesByTheirFaces() throws Exception {
        LansatecFaceSDK.setRecognizeCallBack(new RecognizeCallBack() {
            @Override
            public void OnFaceVerifyResult(int result, double score, String sessionId) {
            }

            @Override
            public void OnVerifyTwoImgResult(int result, double score, String sessionId) {
                result(result + " " + (score > 0.5 ? "same" : "different") + " " + (sessionId.isEmpty() ? "-" : "session"));
            }
        });
        File a = FaceUser.photo(USER, tmp.newFile("a.jpg"));
        // The same face at 450 x 600, so the two images differ in size but not in face (photo
        // draws at 300 x 400).
        Bitmap big = FaceUser.bitmap(USER, 450, 600);
        File b = tmp.newFile("b.jpg");
        Files.write(b.toPath(), cn.lansatec.util.ImgUtil.bitmapToByte(big, Bitmap.CompressFormat.JPEG));
        sdk.faceVerifyByTwoImages(a.getPath(), b.getPath());
        FaceUser.until(() -> count() == 1);
        // The bitmap overload, comparing the user with a different face.
        sdk.faceVerifyByTwoImages(big, FaceUser.bitmap(SOMEONE_ELSE, 300, 400));
        FaceUser.until(() -> count() == 2);
        // An image with no face in it.
        sdk.faceVerifyByTwoImages(a.getPath(), FaceUser.photo(NOBODY, tmp.newFile("empty.jpg")).getPath());
        FaceUser.until(() -> count() == 3);
        // A path where no file exists.
        sdk.faceVerifyByTwoImages(a.getPath(), new File(tmp.getRoot(), "missing.jpg").getPath());
        FaceUser.until(() -> count() == 4);

        // Expected results: the same face gives 0 and a high score; a different face gives 0 and a
        // low score; no face gives 1100 with a session id; a missing file gives -1 and no session
        // id.
        assertEquals("0 same session", results.get(0));
        assertEquals("0 different session", results.get(1));
        assertEquals("1100 different session", results.get(2));
        assertEquals("-1 different -", results.get(3));
    }

    @Test
    public void snapshotAndRecordingTakeTheCameraFrames() throws Exception {
        cameraOn();
        File shot = new File(tmp.getRoot(), "shot.jpg");
        AtomicInteger snap = new AtomicInteger();
        // snap starts at 0, so any code the callback sets ends the wait below.
        sdk.snapShot(shot.getPath(), 3000, snap::set);
        FaceUser.showUntil(USER, 100, () -> snap.get() != 0);
        assertEquals(716, snap.get());
        Bitmap bitmap = BitmapFactory.decodeFile(shot.getPath());
        // 480 x 640 is the 640 x 480 sensor frame turned to portrait.
        assertEquals(480, bitmap.getWidth());
        assertEquals(640, bitmap.getHeight());

        // the snapshot's frame thread ends by itself; recording needs a new one
        FaceUser.until(() -> sdk.getVideoThread() == null);
        File video = new File(tmp.getRoot(), "live.y4m");
        assertEquals(0, sdk.recordStart(video.getPath()));
        // A second start while recording is refused with -1.
        assertEquals(-1, sdk.recordStart(video.getPath()));
        // 2 * 480 * 640 * 3 / 2 = 921600 bytes is two whole 4:2:0 frames of 480 x 640, so more
        // than this means at least two frames were written after the header.
        FaceUser.showUntil(USER, 100, () -> video.length() > 2 * 480 * 640 * 3 / 2);
        assertEquals(0, sdk.recordStop());
        // A stop with no recording running returns -1.
        assertEquals(-1, sdk.recordStop());
        // ISO-8859-1 maps every byte to one character, so the first 40 bytes read as the header
        // text.
        String head = new String(Files.readAllBytes(video.toPath()), 0, 40, StandardCharsets.ISO_8859_1);
        assertTrue(head, head.startsWith("YUV4MPEG2 W480 H640 F25:1"));
        assertTrue(video.length() > 2 * 480 * 640 * 3 / 2);
    }

    @Test
    public void backCameraInLandscapeTakesTheCameraFrames() throws Exception {
        // Puts the device in landscape for this test only.
        RuntimeEnvironment.setQualifiers("land");
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Adds the back camera as id 1, next to the front camera at id 0.
        ShadowCamera.addCameraInfo(1, info);
        sdk.startCapture(1, new TextureView(RuntimeEnvironment.getApplication()));
        sdk.startPreview();
        File shot = new File(tmp.getRoot(), "back.jpg");
        AtomicInteger snap = new AtomicInteger();
        sdk.snapShot(shot.getPath(), 3000, snap::set);
        FaceUser.showUntil(NOBODY, 100, () -> snap.get() != 0);
        assertEquals(716, snap.get());
        Bitmap bitmap = BitmapFactory.decodeFile(shot.getPath());
        // In landscape the picture keeps the sensor's width of 640.
        assertEquals(640, bitmap.getWidth());
        // nobody in front of the camera: the dark background, neither an empty nor an earlier frame
        int centre = bitmap.getPixel(320, 240);
        // Only red and green are checked, each against 60: the drawn background is 30 and the face
        // 200.
        assertTrue(Integer.toHexString(centre), Color.red(centre) < 60 && Color.green(centre) < 60);
    }

    /** One lips digit read with the pose, until the reading has ended. */
    private void readOneDigit(FaceUser.Pose pose) throws Exception {
        // Starts a reading of one digit.
        sdk.startLipsDetect(1, 2000);
        // Shows the pose until at least two mouth scores have been collected for the digit.
        FaceUser.showUntil(pose, 20, () -> LansatecFaceSDK.perScoreList.size() >= 2);
        // Moves the main looper on half a second per pass until the SDK clears isLips, so the next
        // reading cannot begin while this one is still running.
        while (LansatecFaceSDK.isLips) {
            FaceUser.idle(500);
        }
    }

    /**
     * Counts how many times the SDK reports a non-standard action across two readings in a row.
     */
    @Test
    public void aSecondLipsReadingIsJudgedOnItsOwnFrames() throws Exception {
        AtomicInteger notStandard = new AtomicInteger();
        LansatecFaceSDK.setDetectCallBack(new DetectCallBack() {
            @Override
            public void OnDetectFaceInfo(int x, int y, int width, int height, float a, float b, float c, float d, float e, float f, float g, float h) {
            }

            @Override
            public void OnDetectFaceStatus(int status) {
            }

            @Override
            public void OnActionNotStandard() {
                notStandard.incrementAndGet();
            }
        });
        cameraOn();
        sdk.startDetectFace();
        // Mouth open through the first reading, closed through the second; each reading must add
        // exactly one report.
        readOneDigit(USER.mouthOpen());
        assertEquals("a mouth open all along is not standard", 1, notStandard.get());
        readOneDigit(USER);
        assertEquals("a mouth closed all along is not standard", 2, notStandard.get());
    }

    /**
     * Checks the fixed messages for codes 710 and 711.
     */
    @Test
    public void blinkCodesReadAsBlinkNotAsSpeech() {
        assertEquals("检查到眨眼", FaceEnumResult.getMessage(710));
        assertEquals("检查到眨眼超时", FaceEnumResult.getMessage(711));
    }

    @Test
    public void registersTheLiveFaceAndLogsInWithIt() throws Exception {
        UserVerifyCallBack callBack = new UserVerifyCallBack() {
            @Override
            public void OnLoginFaceResult(int result, double score) {
                result("login " + result + " " + (score > 0.5 ? "same" : "different"));
            }

            @Override
            public void OnRegistFaceResult(int result) {
                result("regist " + result);
            }
        };
        LansatecFaceSDK.setUserVerifyCallBack(callBack);
        // The nanoTime suffix gives a name no earlier registration has used.
        String name = "user" + System.nanoTime();
        assertEquals(0, sdk.registUser(name, "pw"));
        // Registering the same name again returns 2100. A wrong password gives 101, and the right
        // one gives 0.
        assertEquals(2100, sdk.registUser(name, "pw"));
        assertEquals(101, sdk.userLogin(name, "other"));
        assertEquals(0, sdk.userLogin(name, "pw"));
        // Before the camera has seen a face, face registration fails with 1100, and its callback
        // reports the same code.
        assertEquals(1100, sdk.registUserFace());

        cameraOn();
        sdk.startDetectFace();
        // Shows the user until the SDK holds a best face image, which the two face calls below
        // need.
        FaceUser.showUntil(USER, 100, () -> sdk.getBestFaceImage() != null);
        assertEquals(0, sdk.registUserFace());
        assertEquals(0, sdk.userFaceLogin());
        // Callback order: the failed face registration, the successful one, then the login that
        // matched.
        assertEquals("[regist 1100, regist 0, login 0 same]", results.toString());
    }

    @Test
    public void cutsTheFaceOutOfAnIdPhoto() throws Exception {
        // The SDK scales the 300 x 400 photo up first, so a cut-out smaller than 800 x 600 is only
        // part of it.
        Bitmap face = sdk.getIDFaceImage(FaceUser.bitmap(USER, 300, 400));
        assertNotNull(face);
        // the photo is first scaled to 800 x 600
        assertTrue(face.getWidth() < 800 && face.getHeight() < 600);
        // The file-path overload writes the cut-out face to a file and returns its path.
        String path = sdk.getIDFaceImagePath(FaceUser.photo(USER, tmp.newFile("id.jpg")).getPath());
        assertTrue(new File(path).length() > 0);
        // A photo with no face gives null.
        assertNull(sdk.getIDFaceImage(FaceUser.bitmap(NOBODY, 300, 400)));
    }
}
