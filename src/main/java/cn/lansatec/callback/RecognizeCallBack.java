package cn.lansatec.callback;

/**
 * 1:1 verification results: result 0 means compared, score is the similarity (0..1).
 */
public interface RecognizeCallBack {

    void OnFaceVerifyResult(int result, double score, String sessionId);

    void OnVerifyTwoImgResult(int result, double score, String sessionId);
}
