/*
 * Exposes a pair of native libraries through a lazily created singleton. getInstance is the only
 * way to obtain an object, and its private constructor loads both libraries, so they are in place
 * before any native method can run. The public native methods send calls down for face detection,
 * verification, liveness checks and recording. Native code sends results back through the private
 * static callbacks, which forward them to LansatecFaceSDK. The only shared state is the static
 * instance reference.
 */
package org.calvetix.nativeservice;

import android.annotation.SuppressLint;

import cn.lansatec.LansatecFaceSDK;

import java.io.Serializable;

import org.calvetix.model.FaceInfo;

@SuppressLint("NewApi")
public class FaceRecognize implements Serializable {
	/**
	 * Null until the first getInstance call, then holds the one instance that later calls return.
	 */
	private static FaceRecognize faceRecognize;
	private static final long serialVersionUID = 1L;

	/**
	 * Private, so no code outside this class can create an instance, and every instance has loaded
	 * both libraries before its native methods can be reached.
	 */
	private FaceRecognize() {
		loadLibrarys();
	}

	private static void loadLibrary(String path) {
		System.loadLibrary(path);
	}

	private static void loadLibrarys() {
		// LansaTecFaceSdkForC is loaded before LansaTecFaceSdkForNative.
		loadLibrary("LansaTecFaceSdkForC");

		loadLibrary("LansaTecFaceSdkForNative");
	}

	static public FaceRecognize getInstance() {
		// Only the first call constructs the object and so loads the libraries. Later calls skip
		// construction and hand back the same object.
		if (faceRecognize == null) {
			faceRecognize = new FaceRecognize();
		}
		return faceRecognize;
	}

	public native int UserLogin(String name, String pwd);


	public native int RegistUserFaceByLoginMode();

	public native int RegistUser(String name, String pwd);

	public native int StartFaceVerifyByLoginMode();


	public native int Init(String cachePath, int mode, String sn, String key);

	public native int FaceDetect(byte[] jpgData, int dataLength, String date);

	public native int Destroy();

	public native int StartLipDetect(String lipsSequence);

	public native double StopLipDetect();

	public native int StartMouthOpenDetect(int timeout);

	public native int StopMouthOpenDetect();

	public native byte[] GetErrorInfo(int error);

	public native int StartBlinkEyeDetect(int timeout);

	public native int StopBlinkEyeDetect();

	public native int StartHeadRotateDetect(int direction, double angle, int timeout);

	public native int StopHeadRotateDetect();

	public native double VerifyByImgs(byte[] imgA, int lenA, byte[] imgB, int lenB);

	public native FaceInfo VerifyByImgsSyn(byte[] imgA, int lenA, byte[] imgB, int lenB);

	// Callbacks below are invoked from native code and forwarded to the SDK.
	private static void CallBackFaceDetect(float[] faceData) {
		// Native code looks these callbacks up by name and signature, so renaming them, changing
		// their parameters or making them non-static stops the results from reaching
		// LansatecFaceSDK.
		LansatecFaceSDK.CallBackFaceDetect(faceData);

	}

	/**
	 * Like each callback here, this passes its arguments unchanged to the LansatecFaceSDK static
	 * method of the same name and does nothing else.
	 */
	private static void CallBackFaceDetectStatus(int ret) {
		LansatecFaceSDK.CallBackFaceDetectStatus(ret);

	}

	private static void CallbackMouthDetectResult(int result) {
		LansatecFaceSDK.CallbackMouthDetectResult(result);

	}

	private static void CallbackEyeDetectResult(int result) {
		LansatecFaceSDK.CallbackEyeDetectResult(result);

	}

	private static void CallbackHeadRotateDetectResult(int result) {
		LansatecFaceSDK.CallbackHeadRotateDetectResult(result);

	}


	/**
	 * The result code, score and session ID arrive together from native code and are forwarded in
	 * one call, so the receiver sees them as a single outcome.
	 */
	private static void CallBackFaceVerifyResult(int result, double score, String sessionID) {
		LansatecFaceSDK.CallBackFaceVerifyResult(result, score, sessionID);

	}

	private static void CallBackRegistUserFaceResult(int result) {
		LansatecFaceSDK.CallBackRegistUserFaceResult(result);
	}


    public native int RecordStart(String path,int width,int height,int frameRate,int bitRate,int audioSampleRate,int channels,int bitsPerSample);

	public native int PushFrame(int cameraId,byte[] data,int dataLength,int width,int height,int type);

	public native int RecordPushFrame(byte[] data,int dataLength,int time);

	public native int RecordPushPcm(byte[] data,int dataLength,int time);

	public native FaceInfo GetBestImg();

	public native FaceInfo StartFaceVerifySyn(String libUrl, byte[] jpgData);

	public native int IdAndFaceVerify(String id, byte[] jpgData,int dataLength);

	public native FaceInfo getIDFaceImg(byte[] jpgData, int dataLength);

	public native byte[] IMG_Detect(byte[] jpgData, int dataLength);

	public native int Validate(String key,String val);

	public native int DetectImage(byte[] bytes1, int m1, int m2, int m3, int m4, int flag, byte[] bytes2, int m5, int m6);

	public native int RecordStop();



}
