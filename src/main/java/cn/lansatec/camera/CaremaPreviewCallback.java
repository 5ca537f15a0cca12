package cn.lansatec.camera;

import android.hardware.Camera;

import cn.lansatec.LansatecFaceSDK;

/**
 * Hands every preview frame (NV21) of the camera to the SDK, whose video thread detects on it.
 */
public class CaremaPreviewCallback implements Camera.PreviewCallback {

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        LansatecFaceSDK.getInstance().setmFrame(data);
    }
}
