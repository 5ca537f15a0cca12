package cn.lansatec.activity;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import cn.lansatec.LansatecFaceSDK;
import cn.lansatec.camera.CameraInterface;

import com.pelrovik.wxsx.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone and its user for the face tests: the device has a front camera, gives the preview its
 * surface and delivers the NV21 frames of what is in front of the camera through the camera's
 * preview callback; the user reads the prompts of FaceRecognizeActivity and does what they ask.
 */
public final class FaceUser {

    /** What is in front of the camera, drawn as the user sees it on the screen (mirrored, portrait). */
    public static final class Pose {
        boolean nobody, other, mouthOpen, eyesClosed;
        float dx, dy;

        public Pose turned(float dx, float dy) {
            Pose p = copy();
            p.dx = dx;
            p.dy = dy;
            return p;
        }

        public Pose mouthOpen() {
            Pose p = copy();
            p.mouthOpen = true;
            return p;
        }

        public Pose eyesClosed() {
            Pose p = copy();
            p.eyesClosed = true;
            return p;
        }

        private Pose copy() {
            Pose p = new Pose();
            p.nobody = nobody;
            p.other = other;
            p.mouthOpen = mouthOpen;
            p.eyesClosed = eyesClosed;
            p.dx = dx;
            p.dy = dy;
            return p;
        }
    }

    public static final Pose USER = new Pose();
    public static final Pose NOBODY = new Pose();
    public static final Pose SOMEONE_ELSE = new Pose();

    static {
        NOBODY.nobody = true;
        SOMEONE_ELSE.other = true;
    }

    private FaceUser() {
    }

    /** The device has a front camera. */
    public static void installFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
    }

    /** The display gives the preview view its surface. */
    public static void surfaceUp(TextureView view) {
        SurfaceTexture surface = new SurfaceTexture(0);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 480, 640);
    }

    /**
     * The camera sees the pose for the given number of frames, as the SDK takes them: the SDK's
     * frame thread takes a frame only while it waits in lockPreview.wait() (one handed over while it
     * is busy is lost), so each frame is handed over when it waits and the next once it has taken
     * that one and waits again.
     */
    public static void show(Pose pose, int frames) throws InterruptedException {
        byte[] frame = frame(pose);
        for (int i = 0; i < frames; i++) {
            Thread thread = LansatecFaceSDK.getInstance().getVideoThread();
            long waits = waiting(thread, -1);
            shadowOf(CameraInterface.getInstance().getCameraDevice()).invokePreviewCallback(frame);
            if (waits >= 0) {
                waiting(thread, waits);
            }
        }
    }

    /**
     * Waits until the frame thread waits (WAITING, only in lockPreview.wait()) having begun more
     * than the given number of waits, and gives that number; -1 when there is no such thread.
     */
    private static long waiting(Thread thread, long after) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (thread != null && thread.isAlive()) {
            ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(thread.getId());
            if (info != null && info.getThreadState() == Thread.State.WAITING && info.getWaitedCount() > after) {
                return info.getWaitedCount();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the SDK's frame thread does not take frames");
            }
            Thread.sleep(2);
        }
        return -1;
    }

    /** Frames of the pose until the condition holds (the main looper runs between them). */
    public static void showUntil(Pose pose, int maxFrames, Callable<Boolean> done) throws Exception {
        for (int i = 0; !done.call(); i++) {
            if (i == maxFrames) {
                throw new AssertionError("not done after " + maxFrames + " frames");
            }
            show(pose, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (and real time for the SDK's threads) until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps start on the intro page and waits out the countdown; the first action is then asked. */
    public static void start(FaceRecognizeActivity activity) throws InterruptedException {
        activity.findViewById(R.id.bt_startdect).performClick();
        show(USER, 2);
        idle(4300);
    }

    /**
     * Does the action the step page asks for until the step is done, then waits for the next step.
     * The engine takes the first frame of a head action as the straight pose, and a blink is closed
     * eyes and then open ones.
     */
    public static void doAction(FaceRecognizeActivity activity) throws Exception {
        String ask = activity.face_step_tv.getText().toString();
        show(USER, 1);
        Pose action;
        switch (ask) {
            case "向左转头":
                action = USER.turned(-0.35f, 0);
                break;
            case "向右转头":
                action = USER.turned(0.35f, 0);
                break;
            case "缓慢抬头":
                action = USER.turned(0, -0.35f);
                break;
            case "缓慢点头":
                action = USER.turned(0, 0.35f);
                break;
            case "张嘴并保持":
                action = USER.mouthOpen();
                break;
            case "眨眼":
                show(USER.eyesClosed(), 1);
                action = USER;
                break;
            default:
                throw new AssertionError("unknown step: " + ask);
        }
        showUntil(action, 20, () -> activity.mMainHandler.hasMessages(FaceRecognizeActivity.NEXT_STEP));
        nextStep(activity);
    }

    /** Runs the clock on until the pending next step has run. */
    private static void nextStep(FaceRecognizeActivity activity) {
        for (int i = 0; i < 50 && activity.mMainHandler.hasMessages(FaceRecognizeActivity.NEXT_STEP); i++) {
            idle(100);
        }
    }

    /** Opens or closes the mouth for each digit as the page shows it ("张嘴" / "闭嘴"). */
    public static void readDigits(FaceRecognizeActivity activity, int count, boolean wrongly) throws Exception {
        for (int i = 0; i < count; i++) {
            boolean open = "张嘴".equals(activity.face_step_tv.getText().toString());
            // The digit is scored from the mouth scores collected until the page moves on.
            showUntil(open != wrongly ? USER.mouthOpen() : USER, 20, () -> lipsScores() > 0);
            idle(2000);
        }
    }

    /** How many mouth scores LansatecFaceSDK has collected for the current lips digit. */
    private static int lipsScores() throws ReflectiveOperationException {
        Field field = LansatecFaceSDK.class.getDeclaredField("perScoreList");
        field.setAccessible(true);
        List<?> scores = (List<?>) field.get(null);
        return scores == null ? 0 : scores.size();
    }

    /** Three actions and the lips digits, from the first action on. */
    public static void passLiveness(FaceRecognizeActivity activity) throws Exception {
        for (int i = 0; i < 3; i++) {
            doAction(activity);
        }
        readDigits(activity, 5, false);
        nextStep(activity);
    }

    /** The NV21 frame (640 x 480, as the sensor gives it) of the pose. */
    static byte[] frame(Pose pose) {
        int w = 640, h = 480;
        byte[] frame = new byte[w * h * 3 / 2];
        // The SDK turns the sensor frame into the screen view by a transpose (rotate + mirror).
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                frame[y * w + x] = (byte) luma(pose, y, x, h, w);
            }
        }
        java.util.Arrays.fill(frame, w * h, frame.length, (byte) 128);
        return frame;
    }

    /** A photo of the pose as a JPEG file. */
    public static File photo(Pose pose, File file) throws IOException {
        Bitmap bitmap = bitmap(pose, 300, 400);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(out.toByteArray());
        fos.close();
        return file;
    }

    public static Bitmap bitmap(Pose pose, int w, int h) {
        int[] colors = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int l = luma(pose, x, y, w, h);
                colors[y * w + x] = 0xff000000 | l << 16 | l << 8 | l;
            }
        }
        return Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Dark background, a light oval face, dark eyes and mouth. */
    private static int luma(Pose p, float x, float y, int w, int h) {
        float u = (x - w / 2f) / (w * 0.3f), v = (y - h / 2f) / (h * 0.3f);
        if (p.nobody || u * u + v * v > 1) {
            return 30;
        }
        float fu = u - p.dx, fv = v - p.dy;
        float eyeU = p.other ? 0.22f : 0.38f, eyeV = p.other ? -0.12f : -0.35f, eyeW = p.other ? 0.12f : 0.18f;
        float eyeH = p.eyesClosed ? 0.015f : (p.other ? 0.1f : 0.08f);
        float mouthV = p.other ? 0.32f : 0.5f, mouthW = p.other ? 0.5f : 0.3f;
        float mouthH = p.mouthOpen ? 0.14f : (p.other ? 0.05f : 0.02f);
        if (in(fu - eyeU, fv - eyeV, eyeW, eyeH) || in(fu + eyeU, fv - eyeV, eyeW, eyeH) || in(fu, fv - mouthV, mouthW, mouthH)) {
            return 90;
        }
        return 200;
    }

    private static boolean in(float a, float b, float ra, float rb) {
        return (a / ra) * (a / ra) + (b / rb) * (b / rb) <= 1;
    }
}
