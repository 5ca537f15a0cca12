package org.calvetix.nativeservice;

import android.annotation.SuppressLint;

import cn.lansatec.LansatecFaceSDK;

import java.io.Serializable;

import org.calvetix.model.FaceInfo;

@SuppressLint("NewApi")
public class FaceRecognize implements Serializable {
	private static FaceRecognize faceRecognize;
	private static final long serialVersionUID = 1L;

	/**
	 * Private so that instances come only from getInstance; loading the libraries here binds the
	 * native methods before any instance exists to call them.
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

	/**
	 * Creates the instance on first call and returns the same one afterwards; that first call is
	 * what loads the native libraries, so no native method here can be used before it.
	 */
	static public FaceRecognize getInstance() {
		if (faceRecognize == null) {
			faceRecognize = new FaceRecognize();
		}
		return faceRecognize;
	}

	public native int UserLogin(String id, String date);


	public native int RegistUserFaceByLoginMode();

	public native int RegistUser(String key, String val);

	public native int StartFaceVerifyByLoginMode();


	public native int Init(String id, int mode, String date, String pass);

	public native int FaceDetect(byte[] bytes, int m, String date);

	public native int Destroy();

	public native int StartLipDetect(String date);

	public native double StopLipDetect();

	public native int StartMouthOpenDetect(int timeout);

	public native int StopMouthOpenDetect();

	public native byte[] GetErrorInfo(int error);

	public native int StartBlinkEyeDetect(int timeout);

	public native int StopBlinkEyeDetect();

	public native int StartHeadRotateDetect(int m, double dou, int timeout);

	public native int StopHeadRotateDetect();

	public native double VerifyByImgs(byte[] bytes1, int m1, byte[] bytes2, int m2);

	public native FaceInfo VerifyByImgsSyn(byte[] bytes1, int m1, byte[] bytes2, int m2);

	// Callbacks below are invoked from native code and forwarded to the SDK.
	private static void CallBackFaceDetect(float[] floats) {
		// Native code looks these callbacks up by name and signature, so renaming them, changing
		// their parameters or making them non-static stops the results from reaching
		// LansatecFaceSDK.
		LansatecFaceSDK.CallBackFaceDetect(floats);

	}

	private static void CallBackFaceDetectStatus(int i) {
		LansatecFaceSDK.CallBackFaceDetectStatus(i);

	}

	private static void CallbackMouthDetectResult(int i) {
		LansatecFaceSDK.CallbackMouthDetectResult(i);

	}

	private static void CallbackEyeDetectResult(int i) {
		LansatecFaceSDK.CallbackEyeDetectResult(i);

	}

	private static void CallbackHeadRotateDetectResult(int i) {
		LansatecFaceSDK.CallbackHeadRotateDetectResult(i);

	}


	private static void CallBackFaceVerifyResult(int i, double dou, String date) {
		LansatecFaceSDK.CallBackFaceVerifyResult(i, dou, date);

	}

	private static void CallBackRegistUserFaceResult(int i) {
		LansatecFaceSDK.CallBackRegistUserFaceResult(i);
	}


    public native int RecordStart(String path,int time,int gap,int w,int h,int count,int order,int code);

	public native int PushFrame(int val1,byte[] bytes,int w,int h,int count,int id);

	public native int RecordPushFrame(byte[] bytes,int m,int time);

	public native int RecordPushPcm(byte[] bytes,int m,int time);

	public native FaceInfo GetBestImg();

	public native FaceInfo StartFaceVerifySyn(String date, byte[] bytes);

	public native int IdAndFaceVerify(String date, byte[] bytes,int m);

	public native FaceInfo getIDFaceImg(byte[] bytes, int m);

	public native byte[] IMG_Detect(byte[] bytes, int m);

	public native int Validate(String key,String val);

	public native int DetectImage(byte[] bytes1, int m1, int m2, int m3, int m4, int flag, byte[] bytes2, int m5, int m6);

	public native int RecordStop();



}
