/*
 * Keeps one lazily created Camera for the whole process, so calls must run in order: doOpenCamera,
 * then either doStartPreview overload, then doStopPreview or doStopCamera. A start without an open
 * camera does nothing. The static size fields are read again at every preview start, so a change
 * takes effect only at the next start. With toSdk set, each frame goes through
 * CaremaPreviewCallback to LansatecFaceSDK.setmFrame.
 */
package cn.lansatec.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import cn.lansatec.util.LogUtils;

import java.io.IOException;

/**
 * The one camera (android.hardware.Camera) of the SDK: opens the front or back camera, previews
 * camera_preview_w x camera_preview_h NV21 frames and hands them to the SDK.
 */
public class CameraInterface {
    private static final String TAG = LogUtils.makeLogTag("CameraInterface");

    /** Preview size as the sensor gives it (landscape). */
    public static int camera_preview_w = 640;
    public static int camera_preview_h = 480;
    /** Preview size after the portrait rotation. */
    public static int camera_preview_afterR_w = 480;
    public static int camera_preview_afterR_h = 640;
    /**
     * Passed to setPictureSize at each preview start, next to the preview size.
     */
    public static int camera_picture_w = 640;
    public static int camera_picture_h = 480;
    /** Pixels of the preview view's height that the preview does not cover. */
    public static int fixH = 0;
    public static boolean FACING_FRONT = true;

    /**
     * Made on the first getInstance call and kept afterwards.
     */
    private static CameraInterface cameraInterface;
    /**
     * Null while no camera is open, and set back to null on release; every public method checks it
     * first.
     */
    private Camera mCamera;
    /**
     * Set by startPreview and cleared by doStopPreview, so a second start can stop the running
     * preview before it changes the preview size.
     */
    private boolean isPreviewing;

    private CameraInterface() {
    }

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized CameraInterface getInstance() {
        if (cameraInterface == null) {
            cameraInterface = new CameraInterface();
        }
        return cameraInterface;
    }

    /**
     * Opens the first camera facing the given way (Camera.CameraInfo.CAMERA_FACING_FRONT/BACK);
     * an already open camera is kept.
     */
    public void doOpenCamera(Camera.ErrorCallback errorCallback, int facing) {
        // A second open keeps the first camera and ignores the new errorCallback and facing.
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    mCamera = Camera.open(i);
                } catch (RuntimeException e) {
                    LogUtils.LOGW(TAG, "open camera " + i + ": " + e.getMessage());
                    return;
                }
                if (errorCallback != null) {
                    mCamera.setErrorCallback(errorCallback);
                }
                return;
            }
        }
        // Reached only when no camera matches the facing; mCamera stays null.
        LogUtils.LOGW(TAG, "no camera facing " + facing);
    }

    public void doStartPreview(SurfaceTexture surface, int degree, boolean toSdk, Context context) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surface);
        } catch (IOException e) {
            LogUtils.LOGW(TAG, "setPreviewTexture: " + e.getMessage());
        }
        startPreview(degree, toSdk);
    }

    public void doStartPreview(SurfaceHolder holder, int degree, boolean toSdk, Context context) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            LogUtils.LOGW(TAG, "setPreviewDisplay: " + e.getMessage());
        }
        startPreview(degree, toSdk);
    }

    /**
     * Callers have already checked that mCamera is not null.
     */
    private void startPreview(int degree, boolean toSdk) {
        if (isPreviewing) {
            mCamera.stopPreview();
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(camera_preview_w, camera_preview_h);
        parameters.setPictureSize(camera_picture_w, camera_picture_h);
        mCamera.setParameters(parameters);
        mCamera.setDisplayOrientation(degree);
        // A null callback stops frames from reaching the SDK while the preview still shows.
        mCamera.setPreviewCallback(toSdk ? new CaremaPreviewCallback() : null);
        mCamera.startPreview();
        isPreviewing = true;
    }

    public void doStopPreview() {
        if (mCamera != null && isPreviewing) {
            // The callback is removed before stopping, so no frame reaches the SDK after the stop.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
        isPreviewing = false;
    }

    /**
     * The preview is stopped first, so no frame callback is left on the camera when it is
     * released.
     */
    public void doStopCamera() {
        doStopPreview();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Null while no camera is open.
     */
    public Camera getCameraDevice() {
        return mCamera;
    }
}
