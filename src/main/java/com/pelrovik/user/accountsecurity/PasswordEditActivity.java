/*
 * Lets a signed-in user change their password. The submit button checks the three fields in order,
 * and only when all of them pass does it post the old and new passwords as MD5 hashes, along with
 * the stored user id, token, time and device code. A wait dialog is shown while the request runs.
 * On success the caller gets RESULT_OK with "msg" "1", the app cache is cleared, and LoginActivity
 * opens before this screen finishes. On error or failure a toast appears and the user can submit
 * again.
 */
package com.pelrovik.user.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.pelrovik.LoginActivity;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.MD5Utlis;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.util.ToolsUtil;
import com.pelrovik.wxsx.R;

import java.util.Calendar;

/**
 * @des 密码修改页面
 */
public class PasswordEditActivity extends BaseActivity {
    /**
     * These five view fields are filled by PasswordEditActivity_ViewBinding from the ids here and
     * are set back to null by its unbind, so they can only be used between binding and unbind.
     */
    @BindView(R.id.id_tl_head_password_binding)
    Toolbar tl_head;
    //修改密码相关控件
    @BindView(R.id.password_old_txt_id)
    EditText oldPassword;//旧密码
    @BindView(R.id.password_new_txt_id)
    EditText newPassword;//新密码
    @BindView(R.id.password_new_comfirm_txt_id)
    EditText newConfirmPassword;//新确认密码
    @BindView(R.id.password_save_id)
    Button btnSubmit;//提交

    @Override
    public boolean isNeedNet() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set first so that the views these fields point to exist before
        // tl_head is used as the action bar below.
        setContentView(R.layout.activity_password_edit);
        super.onCreate(savedInstanceState);
        setSupportActionBar(tl_head);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow but no title; a click on the arrow is handled by the navigation
            // listener below, which only finishes the screen.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        tl_head.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initControl();
    }

    private void initControl() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, each showing one
                // toast: old password empty, new password empty, new length outside 6 to 18
                // characters, confirm empty, confirm different from new. For example, new "12345"
                // gives the 6-18 message, while new "123456" with confirm "123465" gives the
                // mismatch message.
                if (oldPassword.getText() == null || oldPassword.getText().toString().equals("")) {
                    Toast.makeText(PasswordEditActivity.this, "请输入原始密码", Toast.LENGTH_SHORT).show();
                } else if (newPassword.getText() == null || newPassword.getText().toString().equals("")) {
                    Toast.makeText(PasswordEditActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (newPassword.getText().toString().length() < 6 || newPassword.getText().toString().length() > 18) {
                    Toast.makeText(PasswordEditActivity.this, "请输入6-18位新密码", Toast.LENGTH_SHORT).show();
                } else if (newConfirmPassword.getText() == null || newConfirmPassword.getText().toString().equals("")) {
                    Toast.makeText(PasswordEditActivity.this, "请确认新密码", Toast.LENGTH_SHORT).show();
                } else if (!newConfirmPassword.getText().toString().equals(newPassword.getText().toString())) {
                    Toast.makeText(PasswordEditActivity.this, "新密码前后不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // The screen stays until the answer: toLogin sets the result ("msg" 1) and finishes.
                    updetePassword();
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void updetePassword() {
        // The dialog is hidden inside each callback below, so every outcome path has to call
        // hideWaitDialog.
        showWaitDialog();
        // Both passwords travel as MD5 hashes. newpass hashes the confirm field, which validation
        // has already made equal to newPassword. time is the current epoch milliseconds, and
        // userid and token are read from SharedPreferences.
        new RequestWrapper("user/update_password").param("userid", SharedPreferencesUtils.me().get("userid"))
                .param("time", Calendar.getInstance().getTimeInMillis())
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("oldpass", MD5Utlis.md5Encode(oldPassword.getText().toString()))
                .param("newpass", MD5Utlis.md5Encode(newConfirmPassword.getText().toString()))
                .param("devicecode", getDeviceCode())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        hideWaitDialog();
                        toLogin();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // onError shows a fixed message, while onFail below shows the failMessage
                        // it receives.
                        toast("密码修改失败");
                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String failMessage) {
                        toast(failMessage);
                        hideWaitDialog();
                    }
                })
                .post();
    }

    private void toLogin() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("msg", "1");
        intent.putExtras(bundle);
        // The result is set before finish so the caller receives RESULT_OK with "msg" "1". The
        // cache is cleared before LoginActivity starts.
        setResult(RESULT_OK, intent);
        Intent toIt = new Intent(this, LoginActivity.class);
        //清空app缓存
        ToolsUtil.clearCatchInfo(mContext);
        startActivity(toIt);
        finish();
    }

}
