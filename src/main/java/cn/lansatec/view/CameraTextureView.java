package cn.lansatec.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import cn.lansatec.LansatecFaceSDK;

/**
 * The camera preview: once its surface is there it opens the front camera through the SDK and
 * starts the preview, whose NV21 frames go to the SDK; when the surface goes, the camera is closed.
 */
public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public CameraTextureView(Context context) {
        this(context, null);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LansatecFaceSDK sdk = LansatecFaceSDK.getInstance();
        sdk.startCapture(0, this);
        sdk.startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LansatecFaceSDK sdk = LansatecFaceSDK.getInstance();
        sdk.stopPreview();
        sdk.stopCapture();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
