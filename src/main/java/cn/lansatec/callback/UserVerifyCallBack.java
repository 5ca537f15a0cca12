package cn.lansatec.callback;

/**
 * Results of face login (compare with the logged-in user's registered face) and face registration.
 */
public interface UserVerifyCallBack {

    void OnLoginFaceResult(int result, double score);

    void OnRegistFaceResult(int result);
}
