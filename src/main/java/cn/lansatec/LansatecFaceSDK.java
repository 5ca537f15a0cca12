/*
 * Wraps a native FaceRecognize engine and an Android camera behind one process-wide object.
 * Preview frames handed to setmFrame wake a low-priority worker thread, which rotates or mirrors
 * each frame into a shared buffer and then feeds it to the engine for detection, recording or a
 * pending snapshot. The static Callback methods receive engine results and pass them to listener
 * objects held in static fields, and static step flags set by startStep and cleared by stopStep
 * decide which results are accepted. A caller obtains the instance, calls init and startCapture,
 * sets a preview view and then calls startPreview before starting any detection step.
 */
package cn.lansatec;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import cn.lansatec.callback.DetectCallBack;
import cn.lansatec.callback.LiveCallBack;
import cn.lansatec.callback.OCRCallBack;
import cn.lansatec.callback.RecognizeCallBack;
import cn.lansatec.callback.SnapShotCallBack;
import cn.lansatec.callback.UserVerifyCallBack;
import cn.lansatec.camera.CameraInterface;
import cn.lansatec.camera.CaremaPreviewCallback;
import cn.lansatec.util.FileUtil;
import cn.lansatec.util.ImageUtil;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LogUtils;
import cn.lansatec.util.StringUtil;
import cn.lansatec.util.TimeUtil;
import cn.lansatec.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.calvetix.model.FaceInfo;
import org.calvetix.nativeservice.FaceRecognize;

/**
 * Only one instance is ever handed out, but callbacks, step flags, counters and view references
 * are static, so every caller in the process shares them.
 */
public class LansatecFaceSDK implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = LogUtils.makeLogTag("LansatecFaceSDK");
	// 屏幕旋转角度
	int screenDegree = 0;
	/**
	 * Neither level check in CallbackHeadRotateDetectResult matches this value, so at level 1
	 * every head result is accepted whatever its direction.
	 */
	public static final int HEAD_LIVE_LEVEL1 = 1;
	/**2 方向不符的点头摇头结果直接忽略*/
	public static final int HEAD_LIVE_LEVEL2 = 2;
	/** 3 方向不符的点头摇头结果判定为动作不规范*/
	public static final int HEAD_LIVE_LEVEL3 = 3;
	/**
	 * Created lazily by the first getInstance call.
	 */
	private static LansatecFaceSDK lansatecFaceSDK;
	private static LiveCallBack liveCallBack;
	private static RecognizeCallBack recognizeCallBack;
	private static UserVerifyCallBack userVerifyCallBack;
	private static OCRCallBack oCRCallBack;
	private static SurfaceView mSurfaceView;
	private static TextureView mTextureView;
	private static DetectCallBack detectCallBack;
	/**
	 * Sized for one YUV420 semi-planar frame: a full-size luma plane plus interleaved chroma at a
	 * quarter of the size each, so w*h*3/2 bytes; for example 640x480 gives 460800. The size is
	 * taken from CameraInterface when the instance is built, and processVideoFrame drops any frame
	 * shorter than this.
	 */
	private byte[] dest = new byte[CameraInterface.camera_preview_w * CameraInterface.camera_preview_h * 3 / 2];
	private static String publicFilePath;
	private static SnapShotCallBack snapShotCallBack;
	/**
	 * Absolute deadline in milliseconds for a pending snapshot; 0 means no snapshot is pending.
	 */
	private long snap_time = 0;
	private String	snap_path = "";
	/**
	 * The latest preview frame from setmFrame; the worker thread reads it while holding
	 * lockPreview.
	 */
	private byte[] mFrame;
	/**
	 * After startStep at most one of these step flags is true; the static callbacks read them to
	 * decide whether a result or a missing face counts.
	 */
	static boolean isHead;
	static boolean isMouthOpen;
	static boolean isLips;
	static boolean isVerfy;
	private static boolean isHeadFakeface;
	static boolean isEye;
	/**
	 * Step codes that startStep turns into the flags above.
	 */
	private final int STEP_MOUTH = 1, STEP_HEAD = 2, STEP_LIPS = 3, STEP_VERFY = 4, STEP_EYE = 5;
	/**
	 * Counts frames with mouth score -1 during a mouth, eye or lips step; it is reset only when it
	 * reaches ShakeCountSetting.
	 */
	private static int shakeCount;
	private static int fakefaceCount;
	/**
	 * Time of the last frame that had a face, or of the last missing-face report; the gap without
	 * a face is measured from it.
	 */
	private static long continueFrameMiss;
	/**
	 * Direction given to the last startHeadRotateDetect: 1 yaw left, 2 yaw right, 3 pitch up, 4
	 * pitch down, as matched in CallbackHeadRotateDetectResult.
	 */
	private static int headDirect;
	private static int ShakeCountSetting = 3; // 抖动容错次数
	private static int fakefaceCountSetting = 3; // 假脸容错次数
	private static long continueFrameMissSetting = 500; // 默认连续500ms未检测到人脸判定动作不规范
	private static long headcontinueFrameMissSetting = 1500; // 点头摇头检测时多容错1000ms
	private static int headLiveLevel = HEAD_LIVE_LEVEL2;
	/**
	 * Each SDK instance takes its engine from FaceRecognize.getInstance when it is built.
	 */
	FaceRecognize faceRecognize = FaceRecognize.getInstance();

	/**
	 * startPreview uses the TextureView when both views are set, but CallBackFaceDetect scales
	 * face boxes to the SurfaceView first.
	 */
	public void setPreview(TextureView mTextureView) {
		LansatecFaceSDK.mTextureView = mTextureView;
	}

	public void setPreview(SurfaceView mSurfaceView) {
		LansatecFaceSDK.mSurfaceView = mSurfaceView;
	}

	/**
	 * When true, frames with mouth score -2 count toward fakefaceCount during mouth, eye or lips
	 * steps.
	 */
	public void setHeadFakeface(boolean isHeadFakeface) {
		LansatecFaceSDK.isHeadFakeface = isHeadFakeface;
	}

	/**
	 * 设置假脸容错范围
	 * 
	 * @param fakefaceCountSetting
	 *            允许的假脸次数上限
	 */
	public static void setFakefaceCountSetting(int fakefaceCountSetting) {
		LansatecFaceSDK.fakefaceCountSetting = fakefaceCountSetting;
	}

	/**
	 * 设置抖动容错范围
	 * 
	 * @param shakeCountSetting
	 *            允许的抖动次数上限
	 */
	public static void setShakeCountSetting(int shakeCountSetting) {
		LansatecFaceSDK.ShakeCountSetting = shakeCountSetting;
	}

	/**
	 * 设置连续未检测到人脸的容错时间
	 * 
	 * @param frameShakeSetting
	 *            容错时间，单位毫秒
	 */
	public static void setContinueFrameMissSetting(long frameShakeSetting) {
		LansatecFaceSDK.continueFrameMissSetting = frameShakeSetting;
		// Head rotation always gets 1000 ms more, so a setting of 800 allows 800 ms for mouth, eye
		// and lips and 1800 ms for head.
		LansatecFaceSDK.headcontinueFrameMissSetting = frameShakeSetting + 1000;// 点头多容错1秒
	}
	
	/**
	 * 设置点头动作等级
	 * 
	 * @param headLiveLevel
	 *            HEAD_LIVE_LEVEL2 or HEAD_LIVE_LEVEL3，默认等级2
	 */
	public static void setHeadLiveLevel(int headLiveLevel) {
		LansatecFaceSDK.headLiveLevel = headLiveLevel;
	}

	private static void setSnapShotCallBack(SnapShotCallBack snapShotCallBack) {
		// Set only through snapShot, which replaces any earlier listener.
		LansatecFaceSDK.snapShotCallBack = snapShotCallBack;
	}

	public static void setLiveCallBack(LiveCallBack liveCallBack) {
		LansatecFaceSDK.liveCallBack = liveCallBack;
	}

	public static void setUserVerifyCallBack(UserVerifyCallBack userVerifyCallBack) {
		LansatecFaceSDK.userVerifyCallBack = userVerifyCallBack;
	}
	public static void setOcrCallBack(OCRCallBack OCRCallBack) {
		LansatecFaceSDK.oCRCallBack = OCRCallBack;
	}

	public static void setRecognizeCallBack(RecognizeCallBack recognizeCallBack) {
		LansatecFaceSDK.recognizeCallBack = recognizeCallBack;
	}

	public static void setDetectCallBack(DetectCallBack detectCallBack) {
		LansatecFaceSDK.detectCallBack = detectCallBack;
	}

	private LansatecFaceSDK() {
	}

	public static LansatecFaceSDK getInstance() {
		// The instance and the LansaTec folder on external storage are created only on the first
		// call.
		if (lansatecFaceSDK == null) {
			lansatecFaceSDK = new LansatecFaceSDK();

			// 公共路径
			publicFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LansaTec";
			FileUtil.mkDir(publicFilePath);

		}
		return lansatecFaceSDK;
	}

	private void startStep(int step) {
		// Sets exactly the flag that matches step and clears the rest; a code outside 1 to 5
		// clears them all. For example STEP_EYE (5) leaves only isEye true.
		if (step == STEP_HEAD)
			isHead = true;
		else
			isHead = false;
		if (step == STEP_MOUTH)
			isMouthOpen = true;
		else
			isMouthOpen = false;
		if (step == STEP_LIPS)
			isLips = true;
		else
			isLips = false;
		if (step == STEP_VERFY)
			isVerfy = true;
		else
			isVerfy = false;
		if (step == STEP_EYE)
			isEye = true;
		else
			isEye = false;
	}

	private static void stopStep() {
		// Static so the static result callbacks can end a step after they deliver its result.
		isLips = false;
		isMouthOpen = false;
		isHead = false;
		isVerfy = false;
		isEye = false;
	}

	// 活体检测
	/**
	 * 图片流直推算法
	 * 
	 * @param cameraId 摄像头编号
	 * @param data
	 *            图片流数据
	 * @param dataLength
	 *            数据长度
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 * @param type
	 *            图片格式
	 * @return 算法返回值
	 */
	public int pushFrame(int cameraId,byte[] data, int dataLength, int width, int height, int type) {
		// Frames reach the engine exactly as given; no rotation or mirroring is applied, unlike
		// processVideoFrame.
		return faceRecognize.PushFrame(cameraId,data, dataLength, width, height, type);
	}

	public int destroy() {
		// Flags are cleared before Destroy, so step results that arrive afterwards are dropped by
		// the callbacks.
		stopStep();
		LogUtils.LOGI(TAG, "destroy");
		return faceRecognize.Destroy();
	}

	/**
	 * 启动张嘴检测
	 */
	public int startOpenMouthDetect(int actionNum) {
		LogUtils.LOGI(TAG, "startOpenMouthDetect");
		// The flag is set before the engine starts, so CallbackMouthDetectResult accepts a result
		// the engine reports straight away.
		startStep(STEP_MOUTH);
		return faceRecognize.StartMouthOpenDetect(actionNum);
	}

	/**
	 * 停止张嘴检测
	 */
	public void stopMouthOpenDetect() {
		LogUtils.LOGI(TAG, "stopMouthOpenDetect");
		// With the flag cleared first, a result that arrives while the engine stops is dropped.
		stopStep();
		faceRecognize.StopMouthOpenDetect();
	}

	/**
	 * 启动眨眼检测
	 */
	public int startEyeDetect(int actionNum) {
		LogUtils.LOGI(TAG, "startEyeDetect");
		startStep(STEP_EYE);
		return faceRecognize.StartBlinkEyeDetect(actionNum);
	}

	/**
	 * 停止眨眼检测
	 */
	public void stopEyeDetect() {
		LogUtils.LOGI(TAG, "stopEyeDetect");
		stopStep();
		faceRecognize.StopBlinkEyeDetect();
	}

	/**
	 * 启动点头摇头检测
	 * 
	 * @param headDirect
	 *            动作方向
	 */
	public int startHeadRotateDetect(int headDirect, double angle, int actionNum) {
		LogUtils.LOGI(TAG, "");
		startStep(STEP_HEAD);
		// Stored for CallbackHeadRotateDetectResult, which compares the reported direction against
		// it.
		LansatecFaceSDK.headDirect = headDirect;
		return faceRecognize.StartHeadRotateDetect(headDirect, angle, actionNum);
	}

	/**
	 * 停止点头摇头检测
	 * 
	 */
	public void stopHeadRotateDetect() {
		LogUtils.LOGI(TAG, "stopHeadRotateDetect");
		stopStep();
		faceRecognize.StopHeadRotateDetect();
	}

	/**
	 * 1:1人像核验（抓拍照片与libUrl比较）
	 * 
	 * @param libUrl
	 *            http url
	 */
	public int faceVerifyByUrl(final String libUrl) {
		LogUtils.LOGI(TAG, "faceVerifyByUrl");
		// The verify step stays on until callOnVerifyFaceImgResult clears it, including on the
		// early failure path below.
		startStep(STEP_VERFY);
		// The engine's best face image from earlier frames; it is empty when no face has been
		// tracked yet, and then the call reports -1 through the callback and returns -1.
		final byte[] jpgData = getBestIdImage();
		if (null == jpgData || jpgData.length == 0) {
			callOnVerifyFaceImgResult(-1, 0.0, "");
			return -1;
		}
		new AsyncTask<String, Integer, Integer>() {
			FaceInfo faceInfo = null;

			protected Integer doInBackground(String... params) {
				// The synchronous engine call runs on the AsyncTask background thread, and
				// onPostExecute delivers the outcome on the UI thread.
				faceInfo = faceRecognize.StartFaceVerifySyn(libUrl, jpgData);
				return 0;
			}

			protected void onPostExecute(Integer result) {
				if (null == faceInfo) {
					callOnVerifyFaceImgResult(-1, 0.0, "");
					return;
				}
				// Rounds to two decimals: 0.87654 becomes 87.654, which rounds to 88 and gives
				// 0.88.
				double score = Math.round(faceInfo.FaceVerifyScore * 100.0) / 100.00;
				String sessionID = null;
				try {
					// The session ID bytes are read as GBK text; if decoding throws, sessionID
					// stays null and is passed on as null.
					sessionID = new String(faceInfo.sessionID, "gbk");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				callOnVerifyFaceImgResult(faceInfo.result, score, sessionID);
			}
		}.execute();
		// Returns 0 as soon as the task is started; the comparison result arrives only through
		// recognizeCallBack.
		return 0;
	}

	/**
	 * 两张人像比对
	 * 
	 * @param jpgDataA
	 * @param jpgDataB
	 */
	private void faceVerifyByTwoImages(final byte[] jpgDataA, final byte[] jpgDataB) {
		LogUtils.LOGI(TAG, "faceVerifyByTwoImages");
		// The step is set even for rejected input, because callOnVerifyTwoImgResult clears it
		// again on every path.
		startStep(STEP_VERFY);
		if (null == jpgDataA || jpgDataA.length == 0) {
			callOnVerifyTwoImgResult(-1, 0.0, "");
			return;
		}

		if (null == jpgDataB || jpgDataB.length == 0) {
			callOnVerifyTwoImgResult(-1, 0.0, "");
			return;
		}
		new AsyncTask<String, Integer, Integer>() {
			FaceInfo faceInfo = null;

			protected Integer doInBackground(String... params) {
				faceInfo = faceRecognize.VerifyByImgsSyn(jpgDataA, jpgDataA.length, jpgDataB, jpgDataB.length);
				return 0;
			}

			protected void onPostExecute(Integer result) {
				if (null == faceInfo) {
					callOnVerifyTwoImgResult(-1, 0.0, "");
					return;
				}
				double score = Math.round(faceInfo.FaceVerifyScore * 100.0) / 100.00;
				String sessionID = null;
				try {
					sessionID = new String(faceInfo.sessionID, "gbk");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				callOnVerifyTwoImgResult(faceInfo.result, score, sessionID);
			}
		}.execute();
	}

	/**
	 * 两张人像比对
	 * 
	 * @param filePath_A
	 *            图片路径
	 * @param filePath_B
	 */
	public void faceVerifyByTwoImages(String filePath_A, String filePath_B) {
		LogUtils.LOGI(TAG, "faceVerifyByTwoImages");

		byte[] jpgDataA = null;
		byte[] jpgDataB = null;
		try {
			// If either file cannot be read, the catch still calls the comparison with a null
			// array, so the caller gets a -1 result through the callback instead of an exception.
			jpgDataA = Util.file2byte(new File(filePath_A));
			jpgDataB = Util.file2byte(new File(filePath_B));
			faceVerifyByTwoImages(jpgDataA, jpgDataB);
		} catch (IOException e) {
			faceVerifyByTwoImages(jpgDataA, jpgDataB);
			e.printStackTrace();
		}
	}

	/**
	 * 两张人像比对
	 * 
	 * @param bitmap_A
	 *            用于比对的Bitmap
	 * @param bitmap_B
	 */
	public void faceVerifyByTwoImages(Bitmap bitmap_A, Bitmap bitmap_B) {
		// Both bitmaps are compressed to JPEG bytes, the form the engine compares.
		byte[] jpgDataA = ImgUtil.bitmapToByte(bitmap_A, Bitmap.CompressFormat.JPEG);
		byte[] jpgDataB = ImgUtil.bitmapToByte(bitmap_B, Bitmap.CompressFormat.JPEG);
		faceVerifyByTwoImages(jpgDataA, jpgDataB);
	}

	public int startCapture(int type, TextureView mTextureView) {
		// Reuses the current picture size, so only the camera facing changes.
		return startCapture(type, CameraInterface.camera_picture_w, CameraInterface.camera_picture_h, mTextureView);
	}

	@SuppressLint("InlinedApi")
	private int startCapture(int type, int width, int height, TextureView mTextureView) {
		LogUtils.LOGI(TAG, "startCapture");
		// Writes the static picture size in CameraInterface. Type 0 opens the front camera and any
		// other value opens the back one, and FACING_FRONT then decides mirroring in
		// processVideoFrame.
		CameraInterface.camera_picture_w = width;
		CameraInterface.camera_picture_h = height;
		if (type == 0) {
			CameraInterface.getInstance().doOpenCamera(null, Camera.CameraInfo.CAMERA_FACING_FRONT);
			CameraInterface.FACING_FRONT = true;
		} else {
			CameraInterface.getInstance().doOpenCamera(null, Camera.CameraInfo.CAMERA_FACING_BACK);
			CameraInterface.FACING_FRONT = false;
		}
		// Assigns the static field, so the view is shared by every caller.
		this.mTextureView = mTextureView;
		return 0;
	}

	public int startCapture(int type, SurfaceView mSurfaceView) {
		return startCapture(type, CameraInterface.camera_picture_w, CameraInterface.camera_picture_h, mSurfaceView);
	}

	@SuppressLint("InlinedApi")
	private int startCapture(int type, int width, int height, SurfaceView mSurfaceView) {
		LogUtils.LOGI(TAG, "startCapture");
		CameraInterface.camera_picture_w = width;
		CameraInterface.camera_picture_h = height;
		if (type == 0) {
			CameraInterface.getInstance().doOpenCamera(null, Camera.CameraInfo.CAMERA_FACING_FRONT);
			CameraInterface.FACING_FRONT = true;
		} else {
			CameraInterface.getInstance().doOpenCamera(null, Camera.CameraInfo.CAMERA_FACING_BACK);
			CameraInterface.FACING_FRONT = false;
		}
		this.mSurfaceView = mSurfaceView;
		return 0;
	}

	public int stopCapture() {
		LogUtils.LOGI(TAG, "stopCapture");
		CameraInterface.getInstance().doStopCamera();
		return 0;
	}

	public void startPreview() {
		LogUtils.LOGI(TAG, "startPreview");
		// A view must be set before this call: the TextureView is used if present and the
		// SurfaceView otherwise. Portrait gives 90 degrees and landscape 0, which later selects
		// the frame rotation and the width and height passed to the engine.
		if (Util.isScreenPortrait(null != mTextureView ? mTextureView.getContext() : mSurfaceView.getContext())) {
			screenDegree = 90;
		} else {
			screenDegree = 0;
		}

		if (null != mTextureView) {
			LogUtils.LOGI(TAG, "screenDegree=" + screenDegree);
			CameraInterface.getInstance().doStartPreview(mTextureView.getSurfaceTexture(), screenDegree, true, mTextureView.getContext());
		} else {
			LogUtils.LOGI(TAG, "screenDegree=" + screenDegree);
			CameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), screenDegree, true, mSurfaceView.getContext());
		}
	}

	public void stopPreview() {
		LogUtils.LOGI(TAG, "stopPreview");
		CameraInterface.getInstance().doStopPreview();
	}

	/**
	 * The worker thread keeps looping while detection, recording or a pending snapshot needs
	 * frames.
	 */
	private boolean bDetecting = false;
	private boolean bRecording = false;
	private long recordTimeStamp = 0;
	/**
	 * Audio sample rate in Hz passed to the engine recorder.
	 */
	private int rateAudioSample = 16000;	//audio sample
	private Thread videoThread = null;
	/**
	 * lockRecord serialises pushes to the engine recorder; lockPreview guards mFrame and carries
	 * the wait and notify between setmFrame and the worker.
	 */
	private Object lockRecord = new Object();
	private Object lockPreview = new Object();

	public int recordStart(String filePath) {
		LogUtils.LOGI(TAG, "recordStart(" + filePath + ")");
		// Frames are recorded at the rotated preview size, the same layout dest has in portrait.
		int frame_rate = 25;
		int videoWidth = CameraInterface.camera_preview_afterR_w;
		int videoHeight = CameraInterface.camera_preview_afterR_h;

		int ret = 0;
		// Only one recording runs at a time; a second start returns -1 without calling the engine.
		if (bRecording) {
			return -1;
		}
		ret = faceRecognize.RecordStart(filePath, videoWidth, videoHeight, frame_rate, 512, rateAudioSample, 1, 16);
		if (0 != ret) {
			return ret;
		}
		bRecording = true;
		// Each recorded frame is stamped with the milliseconds elapsed since this moment.
		recordTimeStamp = System.currentTimeMillis();
		// Reuses the worker thread if detection or a snapshot already started it.
		startVideo();
		return ret;
	}

	public int recordStop() {
		LogUtils.LOGI(TAG, "recordStop");
		int ret = -1;
		// Returns -1 when nothing is being recorded. The worker is not stopped here; it leaves its
		// loop on its next wake once every flag is off.
		if (bRecording) {
			bRecording = false;
			ret = faceRecognize.RecordStop();
		}

		return ret;
	}

	public boolean isbDetecting() {
		return bDetecting;
	}

	public Thread getVideoThread() {
		return videoThread;
	}

	/**
	 * Runs on the worker thread with lockPreview held, so setmFrame blocks until the frame is
	 * finished.
	 */
	protected void processVideoFrame(byte[] yuv_data) {
		if (null == yuv_data) {
			return;
		}
		TimeUtil.timeSpanStart();
		// A frame shorter than dest, for example after the preview size changed, is skipped rather
		// than read past its end.
		if (yuv_data.length < dest.length) {
			LogUtils.LOGI(TAG, "processFrame()::yuv_data.length =" + yuv_data.length + "dest.length=" + dest.length);
			return;
		}
		// Front camera frames are mirrored, and also rotated in portrait, so that dest matches
		// what the user sees. Back camera frames are rotated in portrait and copied as they are in
		// landscape.
		if (CameraInterface.FACING_FRONT) {
			if (screenDegree == 90) {
				ImageUtil.rotateYUV420SP_90R_Mirror(dest, yuv_data, CameraInterface.camera_preview_w, CameraInterface.camera_preview_h);
			} else {
				ImageUtil.YUVMirror(dest, yuv_data, CameraInterface.camera_preview_w, CameraInterface.camera_preview_h);
			}
		} else {
			if (screenDegree == 90) {
				ImageUtil.nv21Rotate(yuv_data, CameraInterface.camera_preview_w, CameraInterface.camera_preview_h, dest, 90);
			} else {
				System.arraycopy(yuv_data, 0, dest, 0, dest.length);
			}
		}
		if (bDetecting) {
			// In portrait, dest holds the rotated frame, so the rotated width and height are sent;
			// in landscape the raw size is sent.
			if (screenDegree == 90) {
				faceRecognize.PushFrame(0,dest, dest.length, CameraInterface.camera_preview_afterR_w, CameraInterface.camera_preview_afterR_h, 0);
			}else{
				faceRecognize.PushFrame(0,dest, dest.length, CameraInterface.camera_preview_w, CameraInterface.camera_preview_h, 0);
			}

			// Paces detection: if the frame took under 80 ms it sleeps 100 - span, so a span of 30
			// ms sleeps 70 ms and the rate stays near 10 frames per second; spans of 80 ms or more
			// get no sleep.
			long span = TimeUtil.timeSpanEnd();
			if(span<80)
			{
				try {
					Thread.sleep(100-span);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (bRecording) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (lockRecord) {
				// The timestamp is relative to recordStart, so the engine gets a running offset in
				// milliseconds.
				faceRecognize.RecordPushFrame(dest, dest.length, (int) (System.currentTimeMillis() - recordTimeStamp));
			}
		}
		// A snapshot is checked only when a frame arrives: before the deadline the current dest is
		// saved as JPEG at quality 90 and reported as done, and after it a timeout is reported.
		// snap_time goes back to 0 either way, so each request ends after one report.
		if(snap_time>0){
			LogUtils.LOGI(TAG,"snapshot start");
			if(System.currentTimeMillis() <=snap_time){
				
				if(null !=dest && dest.length >0 ){
					Bitmap bitmap = null;
					if (screenDegree == 90) {
						// The bitmap uses the same width and height that dest was written with for
						// the current orientation.
						bitmap = ImageUtil.yuv420p2bmp(dest,CameraInterface.camera_preview_afterR_w, CameraInterface.camera_preview_afterR_h);
					}else{
						bitmap = ImageUtil.yuv420p2bmp(dest,CameraInterface.camera_preview_w, CameraInterface.camera_preview_h);
					}
					ImgUtil.saveJPGE_After(bitmap, snap_path, 90);
					if(null != snapShotCallBack){
						snapShotCallBack.OnSnapShot(FaceEnumResult.EnumLocalSnapshotOk);
					}
					snap_time = 0;
				}
				
			}else{
				if(null != snapShotCallBack){
					snapShotCallBack.OnSnapShot(FaceEnumResult.EnumLocalSnapshotTimeout);
				}
				snap_time = 0;
			}
			
		}
	}

	public void setmFrame(byte[] mFrame) {
		// The worker holds lockPreview while processing, so this call waits for the previous frame
		// to finish; the notify then wakes the worker for the new one.
		synchronized (lockPreview) {
			this.mFrame = mFrame;
			lockPreview.notify();
		}
	}
	/**
	 * The worker thread: it waits for each frame and processes it until no feature needs frames.
	 */
	class VideoRecordRunnable implements Runnable {
		@Override
		public void run() {
			LogUtils.LOGI(TAG, "VideoRecordRunnable.run(), bDetecting = " + bDetecting + ", bRecording = " + bRecording
					+ ", snap_time = " + snap_time);
			// Lowest priority keeps frame work from competing with the UI thread.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
			// The condition is checked only after a wake, so the loop ends after the next frame or
			// after stopVideo's notify.
			while (bDetecting || bRecording || snap_time > 0) {
				synchronized (lockPreview) {
					// 等待数据的到来
					try {
						// If woken before any frame has arrived, mFrame is null and
						// processVideoFrame returns at once.
						lockPreview.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					processVideoFrame(mFrame);
				}
			}
			if (null != detectCallBack) {
				// All -1 values tell the detect listener that no more face data will follow.
				detectCallBack.OnDetectFaceInfo(-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
			}
			// Only this thread's own reference is cleared, never a newer thread's.
			synchronized (LansatecFaceSDK.this) {
				if (videoThread == Thread.currentThread()) {
					videoThread.interrupt();
					videoThread = null;
				}
			}
			// A start that came while this thread was leaving its loop found it still set and was
			// skipped, so it is made here.
			if (bDetecting || bRecording || snap_time > 0) {
				startVideo();
			}
		}
	}

	/**
	 * Synchronised on the SDK instance, the same monitor the worker uses when it clears
	 * videoThread, so a start and that cleanup cannot interleave.
	 */
	private synchronized int startVideo() {
		LogUtils.LOGI(TAG, "startVideo");
		if (null == videoThread) {
			LogUtils.LOGI(TAG, "null == videoThread");
			videoThread = new Thread(new VideoRecordRunnable());
			videoThread.start();
		} else {
			LogUtils.LOGI("video", "null != videoThread");
		}
		return 0;
	}

	private void stopVideo() {
		LogUtils.LOGI(TAG, "stopVideo()");
		// The pending snapshot is dropped first so that it cannot keep the worker alive.
		snap_time = 0;
		Log.e("video", "videoThread:" + videoThread + "bRecording:" + bRecording + "bDetecting:" + bDetecting
				+ "snap_time=" + snap_time);
		// notify wakes the thread from wait so it sees the cleared flags and leaves its loop
		// before join. The thread sets videoThread to null itself as it ends, so join uses a copy.
		Thread thread = videoThread;
		// The thread is stopped only when recording and detection are both off; otherwise it keeps
		// running for them.
		if (null != thread && !bRecording && !bDetecting && snap_time == 0) {
			try {
				synchronized (lockPreview) {
					lockPreview.notify();
				}
				// stopVideo is not synchronised, so the worker's synchronised cleanup can run
				// while join waits here.
				thread.join();
				videoThread = null;
				LogUtils.LOGI("video", "videoThread null");
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Mouth scores gathered during a lips step. CallBackFaceDetect adds to it, and the lips
	 * runnable consumes it each interval; it is null outside a lips step.
	 */
	static ArrayList<Float> perScoreList;

	private boolean testCPU() {
		// True on big-endian CPUs, and it selects the byte order for getBytes.
		return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
	}

	private byte[] getBytes(short s, boolean bBigEnding) {
		// For s = 0x1234, big-endian gives {0x12, 0x34} and little-endian gives {0x34, 0x12}; each
		// pass takes the low byte and then shifts right by 8.
		byte[] buf = new byte[2];
		if (bBigEnding)
			for (int i = buf.length - 1; i >= 0; i--) {
				buf[i] = (byte) (s & 0x00ff);
				s >>= 8;
			}
		else
			for (int i = 0; i < buf.length; i++) {
				buf[i] = (byte) (s & 0x00ff);
				s >>= 8;
			}
		return buf;
	}

	private byte[] getBytes(short s) {
		return getBytes(s, testCPU());
	}

	private byte[] Shorts2Bytes(short[] data, int size) {
		// Packs the first size shorts into 2*size bytes in native order; for example {0x1234} on a
		// little-endian CPU gives {0x34, 0x12}.
		byte[] dst = new byte[2 * size];
		for (int i = 0; i < size; i++) {
			byte[] v = getBytes(data[i]);
			for (int j = 0; j < 2; j++) {
				dst[2 * i + j] = v[j];
			}
		}
		return dst;
	}

	/**
	 * 拍照
	 * 
	 * @param file
	 *            照片存储路径
	 * @param countDown
	 *            超时时间，单位毫秒
	 * @param snapshotCallBack
	 *            返回拍照结果。
	 */
	public void snapShot(String file, int countDown, SnapShotCallBack snapshotCallBack) {
		LogUtils.LOGI(TAG, "snapShot");
		// The deadline is now plus countDown, so 3000 gives three seconds for a frame to arrive; a
		// second call before then replaces the path and the listener.
		snap_time = System.currentTimeMillis() + countDown;
		snap_path = file;
		LansatecFaceSDK.setSnapShotCallBack(snapshotCallBack);
		// The worker must be running to see the request, because the snapshot is taken in
		// processVideoFrame.
		startVideo();
	}

	/**
	 * 启动视频直播人脸检测
	 * 
	 */
	public void startDetectFace() {
		LogUtils.LOGI(TAG, "StartDetectFace");
		bDetecting = true;
		// Missing-face timing starts only once a face has been seen after this start.
		isFristDetectFace = false;
		startVideo();
	}

	/*
	 * 停止视频直播人脸检测
	 */
	public void stopDetectFace() {
		LogUtils.LOGI(TAG, "StopDetectFace");
		bDetecting = false;
		isFristDetectFace = false;
		// Stops whichever step is active, including the lips timer; a verify step only has its
		// flags cleared.
		if (isLips) {
			stopLipsDetect();
		}
		if (isMouthOpen)
			stopMouthOpenDetect();
		if (isHead)
			stopHeadRotateDetect();
		if (isVerfy)
			stopStep();
		if (isEye)
			stopEyeDetect();
		// Runs last, after bDetecting is false, so stopVideo can join the worker.
		stopVideo();
	}

	/**
	 * Size of the preview view, -1 until a face callback finds a view to measure.
	 */
	static int previewWidth = -1;
	static int previewHight = -1;
	static boolean isFristDetectFace;

	public static void CallBackFaceDetect(float[] faceData) {
		LogUtils.LOGV(TAG, "CallBackFaceDetect");
		// Indexes 0 to 3 hold the box x, y, width and height in rotated-frame pixels, and index 7
		// is read as mouthScore. No face is present when width or height is 0 or less, and the box
		// is then zeroed so the listener gets a size of 0.
		if (faceData[2] <= 0 || faceData[3] <= 0) {
			// 未检测到人脸
			faceData[2] = 0;
			faceData[3] = 0;
			// Missing faces are timed only once a face has been seen since the start or since the
			// last report.
			if (isFristDetectFace) {
				if (isHead) {
					// With continueFrameMissSetting at 500 ms, a last face at t=1000 and a
					// faceless frame at t=1600 give 600 > 500, so one report is made and the timer
					// restarts; head steps use the longer setting.
					long missFrame = System.currentTimeMillis() - continueFrameMiss;
					if (missFrame > headcontinueFrameMissSetting) {
						if (null != detectCallBack) {
							detectCallBack.OnActionNotStandard();
						}
						continueFrameMiss = System.currentTimeMillis();
						// Cleared so that only one report is made until a face appears again.
						isFristDetectFace = false;
						LogUtils.LOGV("OnActionNotStandard", "missFrame isHead" + headcontinueFrameMissSetting);
					}
				}
				if (isLips || isMouthOpen || isEye) {
					long missFrame = System.currentTimeMillis() - continueFrameMiss;
					if (missFrame > continueFrameMissSetting) {
						if (null != detectCallBack) {
							detectCallBack.OnActionNotStandard();
						}
						continueFrameMiss = System.currentTimeMillis();
						isFristDetectFace = false;
						LogUtils.LOGV("OnActionNotStandard", "missFrame " + (isLips ? "isLips" : "")
								+ (isMouthOpen ? "isMouthOpen" : "") + (isEye ? "isEye" : "")
								+ continueFrameMissSetting);
					}

				}
			}
		} else {
			// Any frame that has a face restarts the missing-face timer.
			isFristDetectFace = true;
			continueFrameMiss = System.currentTimeMillis();
		}
		final float mouthScore = faceData[7];
		// A score of -1 counts as a shake only in mouth, eye and lips steps; head steps just log
		// it.
		if (-1 == mouthScore) {
			if (!isHead) {
				if (isLips || isMouthOpen || isEye) {
					shakeCount++;
					LogUtils.LOGV("OnActionNotStandard", "shakeCount" + (isLips ? "isLips" : "")
							+ (isMouthOpen ? "isMouthOpen" : "") + (isEye ? "isEye" : "") + (isVerfy ? "isVerfy" : "")
							+ shakeCount);
				} else {
					LogUtils.LOGV("OnActionNotStandard", "mouthScore=" + mouthScore);
				}
			} else {
				LogUtils.LOGV("OnActionNotStandard", "isHead" + mouthScore);
			}
		} else {
			// During a lips step every score other than -1 and -2 is kept for the runnable to
			// grade.
			if (isLips && -2 != mouthScore)
				perScoreList.add(mouthScore);
		}
		// A score of -2 counts as a fake face only after setHeadFakeface(true), and only in mouth,
		// eye and lips steps.
		if (-2 == mouthScore && isHeadFakeface) {
			if (!isHead) {
				if (isLips || isMouthOpen || isEye) {
					fakefaceCount++;
					LogUtils.LOGV("OnActionNotStandard", "fakefaceCount" + (isLips ? "isLips" : "")
							+ (isMouthOpen ? "isMouthOpen" : "") + (isEye ? "isEye" : "") + (isVerfy ? "isVerfy" : "")
							+ fakefaceCount);
				} else {
					LogUtils.LOGV("OnActionNotStandard", "mouthScore=" + mouthScore);
				}
			} else {
				LogUtils.LOGV("OnActionNotStandard", "isHead" + mouthScore);
			}
		}
		// With a setting of 3, the third counted frame reports once and resets the count to 0.
		if (shakeCount >= ShakeCountSetting) {
			// 抖动次数达到上限，判定动作不规范
			if (null != detectCallBack) {
				detectCallBack.OnActionNotStandard();
			}
			shakeCount = 0;
			LogUtils.LOGI("OnActionNotStandard", "shakeCount " + ShakeCountSetting);
		}
		if (fakefaceCount >= fakefaceCountSetting) {
			// 假脸次数达到上限，判定动作不规范
			if (null != detectCallBack) {
				detectCallBack.OnActionNotStandard();
			}
			fakefaceCount = 0;
			LogUtils.LOGI("OnActionNotStandard", "fakefaceCount " + fakefaceCountSetting);
		}
		// The SurfaceView takes precedence here when both views are set.
		if (null != mSurfaceView) {
			previewWidth = mSurfaceView.getWidth();
			previewHight = mSurfaceView.getHeight();
		} else if (null != mTextureView) {
			previewWidth = mTextureView.getWidth();
			previewHight = mTextureView.getHeight();
		}

		// Without a measured view the listener gets nothing for this frame.
		if (previewWidth < 0 || previewHight < 0) {
			LogUtils.LOGI(TAG, "previewWidth<0||previewHight<0 ");
			return;
		}
		final int w = CameraInterface.camera_preview_afterR_w;
		final int h = CameraInterface.camera_preview_afterR_h;
		final int fixH = CameraInterface.fixH;
		// 将算法坐标换算为预览控件坐标
		int x = Math.round(faceData[0] * previewWidth / w);
		int y = Math.round(faceData[1] * (previewHight - fixH) / h);
		int width = Math.round(faceData[2] * previewWidth / w);
		int height = Math.round(faceData[3] * (previewHight - fixH) / h);
		if (null != detectCallBack) {
			// Values 4 to 11, index 7 included, reach the listener unchanged.
			detectCallBack.OnDetectFaceInfo(x, y, width, height, faceData[4], faceData[5], faceData[6], faceData[7],
					faceData[8], faceData[9], faceData[10], faceData[11]);
		}
	}

	public static void CallBackFaceDetectStatus(int ret) {
		LogUtils.LOGV("CallBack", "CallBackFaceDetectStatus ret=" + ret);
		if (null != detectCallBack) {
			detectCallBack.OnDetectFaceStatus(ret);
		}

	}

	public static void CallbackMouthDetectResult(int result) {
		LogUtils.LOGI("CallBack", "CallbackMouthDetectResult ret=" + result);
		// A result that arrives with no mouth step active is dropped; an accepted one clears every
		// flag, so each start yields at most one result.
		if (!isMouthOpen) {
			return;
		}
		stopStep();
		if (null != liveCallBack) {
			liveCallBack.OnMouthDetectResult(result);
		}
	}

	public static void CallbackEyeDetectResult(int result) {
		LogUtils.LOGI("CallBack", "CallbackEyeDetectResult ret=" + result);
		if (!isEye) {
			return;
		}
		stopStep();
		if (null != liveCallBack) {
			liveCallBack.OnEyeDetectResult(result);
		}
	}

	public static void CallbackHeadRotateDetectResult(int result) 
	{
		LogUtils.LOGI("CallBack", "CallbackHeadRotateDetectResult ret=" + result);
		if (!isHead) {
			return;
		}
		// At level 2, a result that does not match headDirect is dropped and the step stays active
		// waiting for the right one; a headDirect outside 1 to 4 matches any result.
		if(headLiveLevel==HEAD_LIVE_LEVEL2){
			if ((headDirect == 1&&result!=FaceEnumResult.EnumLocalHeadRotateDetectYawL)
				||(headDirect == 2&&result!=FaceEnumResult.EnumLocalHeadRotateDetectYawR)
				||(headDirect == 3&&result!=FaceEnumResult.EnumLocalHeadRotateDetectPitchU)
				||(headDirect == 4&&result!=FaceEnumResult.EnumLocalHeadRotateDetectPitchD)) 
			{
				return;
			}
		}

		// At level 3, a mismatched direction reports action not standard, but the step stays
		// active and no result is delivered.
		if(headLiveLevel==HEAD_LIVE_LEVEL3){
			if (headDirect == 1&&result!=FaceEnumResult.EnumLocalHeadRotateDetectYawL){
				if (null != detectCallBack)
					detectCallBack.OnActionNotStandard();
				return;
			}
			if (headDirect == 2&&result!=FaceEnumResult.EnumLocalHeadRotateDetectYawR)
			{
				if (null != detectCallBack)
					detectCallBack.OnActionNotStandard();
				return;
			}
			if (headDirect == 3&&result!=FaceEnumResult.EnumLocalHeadRotateDetectPitchU)
			{
				if (null != detectCallBack)
					detectCallBack.OnActionNotStandard();
				return;
			}
			if (headDirect == 4&&result!=FaceEnumResult.EnumLocalHeadRotateDetectPitchD)
			{
				if (null != detectCallBack)
					detectCallBack.OnActionNotStandard();
				return;
			}
		}
		// Reached when the direction matches or at level 1; the step then ends and the result goes
		// to the live listener.
		stopStep();
		if (null != liveCallBack) {
			liveCallBack.OnHeadRotateDetectResult(result);
		}
	}

	public static void CallBackFaceVerifyResult(int result, double score, String sessionID) {
		LogUtils.LOGI(TAG, "CallBackFaceVerifyResult score=" + score);
		if (!isVerfy) {
			return;
		}
		stopStep();
		// Math.round returns a long, and the division by 100.00 turns it back into a double, so
		// 0.876 becomes 0.88.
		score = Math.round(score * 100) / 100.00;

		// The login listener and the recognize listener both receive the same verify result.
		if (null != userVerifyCallBack)
			userVerifyCallBack.OnLoginFaceResult(result, score);
		if (null != recognizeCallBack) {
			recognizeCallBack.OnFaceVerifyResult(result, score, sessionID);
		}

	}

	public static void CallBackRegistUserFaceResult(int result) {
		LogUtils.LOGI("CallBack", "CallBackRegistUserFaceResult ret=" + result);
		// Unlike the step results, this is not gated by any step flag.
		if (null != userVerifyCallBack)
			userVerifyCallBack.OnRegistFaceResult(result);
	}

	/**
	 * Takes the image path and "1" for the front side; any other second value means the back. OCR
	 * and the listener call both run on the background thread, not in onPostExecute.
	 */
	private class IdCardOcrTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String filePath = params[0];
			String isFront = params[1];
			if("1".equals(isFront)){
				OCRIDCard(filePath,true);
			}else{
				OCRIDCard(filePath,false);
			}
			return null;
		}
	}

	private int OCRIDCard(String filePath, boolean front) {
		int ret = 0;
		try {
			byte[] imgData = Util.file2byte(new File(filePath));
			// The type is the text after the last dot; a path with no dot yields the whole path.
			String Type = filePath.substring(filePath.lastIndexOf(".") + 1);
			byte[] result = Util.ocrScan(imgData, Type);
			Map<String, String> data = Util.ocrGetResult(result);
			LogUtils.LOGI(TAG, data.toString());
			try {
				// A result field of 1 leaves ret at 0. Any other number gives EnumLocalOCRFail,
				// and a missing or non-numeric field throws and gives EnumLocalNetError.
				int resulte = Integer.valueOf(data.get("result"));
				if (resulte != 1) {
					ret = FaceEnumResult.EnumLocalOCRFail;
				}
			} catch (Exception e) {
				ret = FaceEnumResult.EnumLocalNetError;
			}
			if (front) {
				if (null != oCRCallBack)
					oCRCallBack.onIDCardFrontOCRResult(ret, data);
			} else {
				if (null != oCRCallBack)
					oCRCallBack.onIDCardBackOCRResult(ret, data);
			}
			return ret;

		} catch (Exception e) {
			LogUtils.LOGI(TAG, "Exception: " + e.getLocalizedMessage());
		}
		return ret;
	}

	public void IDCardFrontOCR(String imgPath) {
		new IdCardOcrTask().execute(imgPath,"1");
	}

	public void IDCardBackOCR(String imgPath) {
		new IdCardOcrTask().execute(imgPath,"0");
	}

	String lipsSequence;
	/**
	 * Scores below this count as mouth open and match digit '1'; scores above count as closed and
	 * match '0'; a score exactly equal counts as neither.
	 */
	float lipsThreshold = 0.5f;
	int lipsCount = 0;
	float totalScore = 0.0f;
	Runnable runnable;
	/**
	 * new Handler() binds to the Looper of the thread that builds the instance, so getInstance
	 * must first be called on a thread that has one, such as the main thread.
	 */
	Handler handler = new Handler();
	private int openFrameCount;
	private int closeFrameCount;
	private int totalFrameCount;

	public void stopLipsDetect() {
		LogUtils.LOGI(TAG, "stopLips");
		// Cancels the pending digit timer before the list and flags are cleared.
		handler.removeCallbacks(runnable);
		perScoreList = null;
		stopStep();
	}

	/**
	 * 启动随机读数
	 * 
	 * @param size
	 *            随机数字的位数
	 * @param interval
	 *            runnable的时间间隔，单位：毫秒
	 * @return 随机验证码
	 */
	public String startLipsDetect(final int size, final long interval) {
		LogUtils.LOGI(TAG, "startLips");
		// Returns the digit sequence at once; the runnable then grades one digit per interval on
		// the handler thread.
		startStep(STEP_LIPS);
		// A fresh score list and zeroed counters, so results from an earlier run do not carry
		// over.
		perScoreList = new ArrayList<Float>();
		lipsCount = 0;
		openFrameCount = 0;
		closeFrameCount = 0;
		totalFrameCount = 0;
		lipsSequence = getRandomNumber(size);
		runnable = new Runnable() {
			@Override
			public void run() {
				// The first run, with lipsCount 0, only announces digit 1. Each later run grades
				// digit lipsCount from the scores gathered in the last interval and then announces
				// the next one. After the last digit lipsCount reaches size+1, and the next run
				// stops the timer.
				if (lipsCount <= size && lipsCount > 0 && isLips) {
					int dataSize = perScoreList.size();
					// An empty interval gets one 0 score, which keeps the division below non-zero
					// and counts as one open frame.
					if (dataSize == 0) 
						perScoreList.add(0F);
					// Drops the earlier half of the interval's scores; with 9 scores, 4 are
					// removed and 5 are kept.
					for (int i = 0; i < dataSize / 2; i++) {
						perScoreList.remove(0);
					}
					dataSize = perScoreList.size();

					char lipsResult = lipsSequence.charAt(lipsCount - 1);
					// The share of 100 each matching frame adds: size 4 with 5 frames gives 5
					// each, so a fully matched digit scores 20 and a fully matched sequence scores
					// 100.
					float per = (100f / size / dataSize);
					totalScore = 0;
					for (int i = 0; i < dataSize; i++) {
						if (perScoreList.get(i) < lipsThreshold && '1' == lipsResult) {
							totalScore += per;
						} else if (perScoreList.get(i) > lipsThreshold && '0' == lipsResult) {
							totalScore += per;
						}
						totalFrameCount++;
						if (perScoreList.get(i) < lipsThreshold) {
							openFrameCount++;
						} else if (perScoreList.get(i) > lipsThreshold) {
							closeFrameCount++;
						}
					}
					perScoreList.clear();
					if (null != liveCallBack)
						liveCallBack.onLipsResult(lipsCount, totalScore);

					// After the last digit, the action is reported as not standard when every
					// counted frame across all digits was open, or every one was closed.
					if (lipsCount == size) {
						// 所有帧均为张嘴或均为闭嘴时判定动作不规范
						if (totalFrameCount == openFrameCount || totalFrameCount == closeFrameCount) {
							if (null != detectCallBack) {
								detectCallBack.OnActionNotStandard();
								LogUtils.LOGI(TAG, "连续活体不符合规范=" + lipsCount);
							}
						}
					}

					if (lipsCount != size && null != liveCallBack) {
						// Announces the next digit by its 1-based position and its character.
						liveCallBack.onLipsStart(lipsCount + 1, lipsSequence.charAt(lipsCount));
					}
					lipsCount++;
					handler.postDelayed(runnable, interval);
				} else {
					if (lipsCount == 0 && isLips) {
						if (null != liveCallBack)
							liveCallBack.onLipsStart(lipsCount + 1, lipsSequence.charAt(lipsCount));
						lipsCount++;
						handler.postDelayed(runnable, interval);
					} else {
						// Ends the run and clears only isLips; other step flags are left as they
						// are.
						handler.removeCallbacks(runnable);
						perScoreList = null;
						isLips = false;
					}
				}
			}
		};
		handler.postDelayed(runnable, 0);
		return lipsSequence;
	}

	/**
	 * 获取随机数组
	 * 
	 * @param size
	 *            随机数字的位数
	 * @return 随机验证码
	 */
	private String getRandomNumber(int size) {
		String result = "";
		// value is drawn from 1 to 2^size - 1 and written in binary; size 0 makes nextInt(0)
		// throw. Up to five passes then replace "111" with "101" and "000" with "010", so for size
		// 4 the value 8 gives "1000" and becomes "1010".
		int num = (int) Math.pow(2, size);
		Random rand = new SecureRandom();
		int value = 1 + rand.nextInt(num - 1);
		result = Integer.toBinaryString(value);
		result = StringUtil.rightPad(result, size, "0");
		if (result.startsWith("0")) {
			result.replaceFirst("0", "1");
		}
		for (int i = 0; i < 5; i++) {
			if (result.contains("111"))
				result = result.replace("111", "101");
			if (result.contains("000"))
				result = result.replace("000", "010");
		}
		LogUtils.LOGI(TAG, "getRandomNumber=" + result);
		return result;
	}

	/**
	 * 获取人脸区域
	 * 
	 * @param jpgPath
	 * @return 人脸区域图片
	 * @throws IOException
	 */
	private Bitmap getIDFaceImage(String jpgPath) throws IOException {
		byte[] jpgData = Util.file2byte(new File(jpgPath));
		return getIDFaceImage(jpgData);
	}

	/**
	 * 获取人脸区域
	 * 
	 * @param jpgBitmap
	 * @return 人脸区域图片
	 */
	public Bitmap getIDFaceImage(Bitmap jpgBitmap) {
		// The bitmap is scaled by ImgUtil.zoomBitmap with 800 and 600 and compressed to JPEG
		// before extraction.
		byte[] jpgData = ImgUtil.bitmapToByte(ImgUtil.zoomBitmap(jpgBitmap, 800, 600), Bitmap.CompressFormat.JPEG);
		return getIDFaceImage(jpgData);
	}

	public String getIDFaceImagePath(String jpgPath) throws IOException {
		byte[] jpgData = Util.file2byte(new File(jpgPath));
		return getIDFaceImagePath(jpgData);
	}

	/**
	 * 获取人脸区域
	 * 
	 * @param jpgData
	 *            jpg或png图片的byte数据
	 * @return 人脸区域图片，未获取到时为null
	 */
	public Bitmap getIDFaceImage(final byte[] jpgData) {
		// Returns null when the engine finds no face region, which shows as an empty idPicBuf.
		FaceInfo faceInfo = faceRecognize.getIDFaceImg(jpgData, jpgData.length);
		LogUtils.LOGI(TAG, "getIDFaceImage length=" + faceInfo.idPicBuf.length);
		if (faceInfo.idPicBuf.length > 0) {
			return ImgUtil.jpgByteArrayToBitmap(faceInfo.idPicBuf);
		}

		return null;
	}

	private String getIDFaceImagePath(final byte[] jpgData) {
		FaceInfo faceInfo = faceRecognize.getIDFaceImg(jpgData, jpgData.length);
		LogUtils.LOGI(TAG, "getIDFaceImagePath length=" + faceInfo.idPicBuf.length);
		if (faceInfo.idPicBuf.length > 0) {
			// Returns the static FaceInfo.iDFaceImg path instead of the image bytes when a face
			// region was found.
			return FaceInfo.iDFaceImg;
		}
		return null;
	}

	public String getTipMsg(int ret) {
		String unKnow = "未知错误";
		// The engine's message is GBK text; an empty message keeps the default text.
		byte[] msg = faceRecognize.GetErrorInfo(ret);
		if (msg.length > 0) {
			try {
				unKnow = new String(msg, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		LogUtils.LOGV(TAG, "getTipMsg ret=" + ret);
		return unKnow;
	}

	public void faceVerifyByImg(String imgPath) {
		byte[] jpgData = null;
		try {
			// A read failure leaves jpgData null, which the byte[] overload reports as -1 through
			// the callback.
			jpgData = Util.file2byte(new File(imgPath));
		} catch (IOException e) {
			e.printStackTrace();
		}
		faceVerifyByImg(jpgData);
	}

	public void faceVerifyByImg(Bitmap bitmap) {
		byte[] jpgData = ImgUtil.bitmapToByte(bitmap, Bitmap.CompressFormat.JPEG);
		faceVerifyByImg(jpgData);
	}

	private void faceVerifyByImg(final byte[] jpgDataB) {
		// Compares the engine's best face image from earlier frames with the given image.
		final byte[] jpgDataA = getBestIdImage();
		if (null == jpgDataA || jpgDataA.length == 0) {
			callOnVerifyFaceImgResult(-1, 0.0, "");
			return;
		}
		if (null == jpgDataB || jpgDataB.length == 0) {
			callOnVerifyFaceImgResult(-1, 0.0, "");
			return;
		}
		new AsyncTask<String, Integer, Integer>() {
			FaceInfo faceInfo = null;

			protected Integer doInBackground(String... params) {
				// The verify step is set only once both inputs have passed the checks, and it is
				// set on the background thread.
				startStep(STEP_VERFY);
				faceInfo = faceRecognize.VerifyByImgsSyn(jpgDataA, jpgDataA.length, jpgDataB, jpgDataB.length);
				return 0;
			}

			protected void onPostExecute(Integer result) {
				if (null == faceInfo) {
					callOnVerifyFaceImgResult(-1, 0.0, "");
					return;
				}
				double score = Math.round(faceInfo.FaceVerifyScore * 100.0) / 100.00;
				String sessionID = null;
				try {
					sessionID = new String(faceInfo.sessionID, "gbk");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				callOnVerifyFaceImgResult(faceInfo.result, score, sessionID);
			}
		}.execute();
	}

	/**
	 * The listener is called before the flags are cleared.
	 */
	private void callOnVerifyTwoImgResult(int result, double score, String sessionId) {
		LogUtils.LOGV(TAG, "callOnVerifyTwoImgResult score=" + score);
		if (null != recognizeCallBack) {
			recognizeCallBack.OnVerifyTwoImgResult(result, score, sessionId);
		}
		stopStep();
	}

	private void callOnVerifyFaceImgResult(int result, double score, String sessionId) {
		LogUtils.LOGW(TAG, "callOnVerifyFaceImgResult score=" + score);
		if (null != recognizeCallBack) {
			recognizeCallBack.OnFaceVerifyResult(result, score, sessionId);
		}
		stopStep();
	}

	public Bitmap getBestFaceImage() 
	{
		Bitmap bitmap = null;
		FaceInfo info = faceRecognize.GetBestImg();
		// Uses outBestImgBuf, while getBestIdImage uses idPicBuf from the same GetBestImg result.
		if (null != info.outBestImgBuf&&info.outBestImgBuf.length>0) {
			LogUtils.LOGI(TAG, "getBestFaceImage outBestImgBuf=" + info.outBestImgBuf.length);
			bitmap = ImgUtil.jpgByteArrayToBitmap(info.outBestImgBuf);
		}else{
			LogUtils.LOGI(TAG, "getBestFaceImage outBestImgBuf=null");
		}
		return bitmap;
	}

	private byte[] getBestIdImage() {
		FaceInfo info = faceRecognize.GetBestImg();
		if (null != info.idPicBuf&&info.idPicBuf.length>0) {
			LogUtils.LOGI(TAG, "getBestIdImage idPicBuf=" + info.idPicBuf.length);
			return info.idPicBuf;
		}else{
			LogUtils.LOGI(TAG, "getBestIdImage idPicBuf=null");
		}
		return null;
	}

	public int init(String cachePath, int functionMode, String sn, String key) {
		// The engine's init code is returned as it is.
		return faceRecognize.Init(cachePath, functionMode, sn, key);
	}

	/**
	 * 
	 * @param tName
	 *            注册用户名
	 * @param tPwd
	 *            注册用户密码
	 * @return 注册结果
	 */
	public int registUser(String tName, String tPwd) {
		return faceRecognize.RegistUser(tName, tPwd);
	}

	/**
	 * 
	 * @param tName
	 *            登录用户名
	 * @param tPwd
	 *            登录用户密码
	 * @return 登录结果
	 */
	public int userLogin(String tName, String tPwd) {
		return faceRecognize.UserLogin(tName, tPwd);
	}

	/**
	 * 开始人脸识别，与登录用户照片比对。
	 */
	public int userFaceLogin() {
		// Its result comes back through CallBackFaceVerifyResult, which drops it unless the verify step is on.
		startStep(STEP_VERFY);
		return faceRecognize.StartFaceVerifyByLoginMode();
	}

	/**
	 * 注册登录用户的人脸照片。
	 */
	public int registUserFace() {
		return faceRecognize.RegistUserFaceByLoginMode();
	}

	/**
	 * Set by startRecord and cleared by stopRecord.
	 */
	MediaRecorder mediaRecorder;

	public int startRecord(String path) {
		LogUtils.LOGW(TAG, "StartRecord path:" + path);
		// Records straight from the camera with MediaRecorder, apart from the engine recording
		// used by recordStart.
		int videoWidth = CameraInterface.camera_preview_w;
		int videoHeight = CameraInterface.camera_preview_h;
		Camera camera = CameraInterface.getInstance().getCameraDevice();
		// The camera must be unlocked before MediaRecorder can take it over.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			camera.unlock();
		}
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(camera);
		// Sets a 270-degree rotation hint for playback of the output.
		mediaRecorder.setOrientationHint(270);// 视频图像偏转
		/* 设置视频源头 **/
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// MediaRecorder requires the sources before setOutputFormat, and the encoders, size, frame
		// rate and file after it and before prepare, or it throws IllegalStateException.
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		/* 视频输出格式 **/
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		/* 音频编码格式 **/
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		/* 视频编码格式 **/
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
		/* 录制像素 **/
		mediaRecorder.setVideoSize(videoWidth, videoHeight);
		// 视频帧频率；  
        mediaRecorder.setVideoFrameRate(4);
		/* 保存文件 **/
		mediaRecorder.setOutputFile(path);
		try {
			camera.setPreviewCallback(new CaremaPreviewCallback());
			mediaRecorder.prepare();
			/* 开始录制 **/
			mediaRecorder.start();
			camera.setPreviewCallback(new CaremaPreviewCallback());
		} catch (IllegalStateException en) {
			en.printStackTrace();
			return -97;
		} catch (IOException e) {
			e.printStackTrace();
			return -98;
		} catch (Exception e) {
			Log.i(TAG, "Exception(StartRecord): " + e.getMessage());
			return -99;
		}
		return 0;
	}

	public int stopRecord() {
		LogUtils.LOGW(TAG, "StopRecord ");

		// reset and release free the recorder, and lock hands the camera back to this app; any
		// exception is swallowed, and the call returns 0 on every path.
		try {
			if (null != mediaRecorder) {
				// 停止录制
				mediaRecorder.reset();
				// 释放资源
				mediaRecorder.release();
				mediaRecorder = null;
				CameraInterface.getInstance().getCameraDevice().lock();
			}
		} catch (Exception e) {

		}
		return 0;
	}

	/**
	 * 获取SDK版本
	 * 
	 * @return 版本号
	 */
	public String getVersion() {
		// The version string is fixed in code.
		return "1.1";
	}

}
