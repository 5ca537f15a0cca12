package cn.lansatec.callback;

/**
 * Liveness results: the codes of FaceEnumResult (700 mouth open, 702-705 head rotation, 710 blink)
 * and the per-digit lips reading.
 */
public interface LiveCallBack {

    void OnMouthDetectResult(int result);

    void OnEyeDetectResult(int result);

    void OnHeadRotateDetectResult(int result);

    void onLipsResult(int index, float score);

    void onLipsStart(int index, char shape);
}
