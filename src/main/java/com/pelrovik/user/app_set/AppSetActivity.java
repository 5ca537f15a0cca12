/*
 * Builds the settings screen. It shows TDevice.getVersionCode() as the current version and offers
 * an update check. The update check hands a request URL and ManualUpdateService to AllenChecker. A
 * logout row appears only for a logged-in user. Logging out posts the stored userid and token, and
 * on success the screen clears local data, posts a LogoutEvent, opens LoginActivity and closes
 * itself.
 */
package com.pelrovik.user.app_set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.pelrovik.LoginActivity;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.TDevice;
import com.pelrovik.event.LogoutEvent;
import com.pelrovik.update.ManualUpdateService;
import com.pelrovik.util.ToolsUtil;
import com.pelrovik.util.Utils;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * 设置: the app's version with a manual update check, and logout while a user is logged in.
 */
@ContentView(R.layout.activity_app_set)
public class AppSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.accounts_app_set);
        ((TextView) findViewById(R.id.app_set_version)).setText("当前版本 " + TDevice.getVersionCode());
        findViewById(R.id.app_set_update).setOnClickListener(v -> checkUpdate());
        View logout = findViewById(R.id.app_set_logout);
        // getAuthenticationLevel returns 0 when the stored token or userid is empty, so only then
        // is the row GONE. Any level from 1 to 3 shows it.
        logout.setVisibility(Utils.getAuthenticationLevel() > 0 ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> loginOut());
    }

    /** The update service asks the server and answers with a dialog or "没有新版本". */
    private void checkUpdate() {
        // The check URL is AppConfig.BASE_URL followed by "app/check_update", and
        // ManualUpdateService is the service that performs the check.
        VersionParams params = new VersionParams.Builder()
                .setRequestUrl(AppConfig.BASE_URL + "app/check_update")
                .setService(ManualUpdateService.class)
                .setForceRedownload(true)
                .build();
        AllenChecker.startVersionCheck(this, params);
    }

    private void loginOut() {
        showWaitDialog();
        // The userid and token are read from storage before anything is cleared; clearing happens
        // only in onSuccess.
        new RequestWrapper("user/login_out").param("time", Calendar.getInstance().getTimeInMillis())
                .param("userid", SharedPreferencesUtils.me().get("userid"))
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("devicecode", getDeviceCode())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // The order is local data cleared, then LogoutEvent posted, then the
                        // dialog hidden, then LoginActivity started. On error or fail none of this
                        // runs, so the user stays logged in locally.
                        ToolsUtil.clearCatchInfo(mContext);
                        EventBus.getDefault().post(new LogoutEvent());
                        hideWaitDialog();
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        toast("请重试");
                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                        hideWaitDialog();
                    }
                })
                .post();
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }
}
