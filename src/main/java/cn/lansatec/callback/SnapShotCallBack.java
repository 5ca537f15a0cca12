package cn.lansatec.callback;

/**
 * Snapshot result: 716 saved, 717 timed out.
 */
public interface SnapShotCallBack {

    void OnSnapShot(int result);
}
