package cn.lansatec.callback;

/**
 * Face detection results of the live preview. OnDetectFaceInfo gets the face box in preview-view
 * coordinates (all -1 once frames have stopped); OnActionNotStandard reports an action done wrongly
 * (face lost, shaking, a fake face or a lips step with no change).
 */
public interface DetectCallBack {

    void OnDetectFaceInfo(int x, int y, int width, int height, float ex_top_x, float ex_top_y, float ex_buttom_x, float ex_buttom_y, float left_eye_x, float left_eye_y, float right_eye_x, float right_eye_y);

    void OnDetectFaceStatus(int status);

    void OnActionNotStandard();
}
