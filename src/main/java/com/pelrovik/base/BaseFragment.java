/*
 * Base fragment that resolves its host as a BaseActivity in onCreate and forwards wait-dialog
 * calls to a host that implements DialogControl, returning null when the host does not. It keeps
 * the LayoutInflater from onCreateView for inflateView and offers toast helpers plus the same
 * permission-level routing as BaseActivity. It also exposes list-loading state constants and one
 * static state value. The onResume, onPause and onDestroy overrides only call super.
 */
package com.pelrovik.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrovik.AppContext;
import com.pelrovik.LoginActivity;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.ui.dialog.DialogControl;
import com.pelrovik.common.ui.dialog.WaitDialog;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.user.certification.S2CertificationAcitivity;
import com.pelrovik.view.CustomDialog;
import com.pelrovik.wxsx.R;
import com.orhanobut.logger.Logger;
import com.ralterix.lib.webview.webview.WebViewActivity;

public class BaseFragment extends Fragment implements View.OnClickListener{
    public static final int STATE_NONE = 0;// 0,初始,准备刷新；
    public static final int STATE_REFRESH = 1;// 1.正在加载，刷新；
    public static final int STATE_LOADMORE = 2;// 2.正在加载，更多；
    public static final int STATE_NOMORE = 3;//3,无更多数据；
    public static final int STATE_PRESSNONE = 4;//4,没有reload之前的状态

    /**
     * Static, so one value is shared by every BaseFragment instance and subclass.
     */
    public static int mState = STATE_NONE;

    protected String TAG = this.getClass().getSimpleName();
    public boolean isOpen = false;

    /**
     * Stays null when the host is not a BaseActivity; goPowerLevel builds its dialogs and intents
     * from it.
     */
    protected BaseActivity mContext;

    public AppContext getApplication() {
        // Requires an attached fragment, since getActivity returns null otherwise; the Application
        // is cast to AppContext.
        return (AppContext) getActivity().getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            mContext = (BaseActivity) getActivity();
        }
        Logger.d(TAG + this.getClass().getSimpleName() + "创建完成");
    }


    protected LayoutInflater mInflater;

    /**
     * The default of 0 names no layout.
     */
    protected int getLayoutId() {
        return 0;
    }


    public boolean onBackPressed() {
        // Returns false, meaning this fragment does not consume the back press.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so inflateView can inflate later. The base Fragment returns null here, so
        // subclasses supply their own view.
        this.mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
    }

    protected void showMsg(String msg) {
        AppContext.toast(msg);
    }

    public void showMsg(int msg) {
        AppContext.toast(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected View inflateView(int resId) {
        // Needs onCreateView to have run first, or mInflater is null; inflating with no parent
        // leaves the root's layout params unapplied.
        return mInflater.inflate(resId, null);
    }

    protected void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        // Does nothing when the host lacks DialogControl or the fragment is detached, since
        // instanceof is false for a null activity.
        if (activity instanceof DialogControl) {
            ((DialogControl) activity).hideWaitDialog();
        }
    }

    protected WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    /**
     * Returns the host's shared dialog, or null when the host does not implement DialogControl.
     */
    protected WaitDialog showWaitDialog(int resid) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(resid);
        }
        return null;
    }

    protected WaitDialog showWaitDialog(String text) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(text);
        }
        return null;
    }

    //获取android_id
    public String getDeviceCode() {
        // Needs an attached fragment; getActivity is null after detaching.
        return Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 跳转到对应权限
     */
    public void goPowerLevel(int level) {
        // Requires a BaseActivity host, because the login intent and both dialogs are built from
        // mContext.
        switch (level) {
            case 0:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case 1:
                new CustomDialog.Builder(mContext)
                        .setLeftText("取消")
                        .setRightText("去认证")
                        .setMessage("使用该功能需要s2实名认证权限,是否去认证？")
                        .setDialogOnClickListener(new CustomDialog.Builder.DialogOnClickListener() {
                            @Override
                            public void rightOnClick() {
                                // This intent uses getActivity while level 2 uses mContext; both
                                // are the same host when it is a BaseActivity.
                                Intent intent = new Intent(getActivity(), S2CertificationAcitivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void leftOnClick() {
                            }
                        })
                        .create()
                        .show();
                break;
            case 2:
                new CustomDialog.Builder(mContext)
                        .setLeftText("取消")
                        .setRightText("去认证")
                        .setMessage("使用该功能需要s3人脸识别认证权限,是否去认证？")
                        .setDialogOnClickListener(new CustomDialog.Builder.DialogOnClickListener() {
                            @Override
                            public void rightOnClick() {
                                // userid and token are read from SharedPreferencesUtils when the
                                // button is tapped, then appended as query parameters to BASE_URL.
                                String url = AppConfig.BASE_URL + "pay/kaihu?userid=" + SharedPreferencesUtils.me().get("userid")
                                        + "&token=" + SharedPreferencesUtils.me().get("token");
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra(WebViewActivity.LOADURL, url);
                                startActivity(intent);
                            }

                            @Override
                            public void leftOnClick() {
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }
}
