/*
 * Builds the account-and-security menu. The toolbar becomes the action bar, and its back arrow
 * closes the screen. Each row starts a child screen: personal info is started plainly, while
 * binding and password change are started for a result. onActivityResult reads only the result
 * code and the "msg" extra, never the request code.
 */
package com.pelrovik.user.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.wxsx.R;

/**
 * 账号与安全: opens personal info, account binding and password change. The last two answer
 * msg "1" when the user has to log in again, and then this screen closes as well.
 */
@ContentView(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity {
    /**
     * These codes tell the two children apart when starting them, but onActivityResult ignores
     * them, so a "1" from either child closes this screen.
     */
    private static final int REQUEST_BINDING = 1;
    private static final int REQUEST_PASSWORD = 2;

    @BindView(R.id.id_tl_head_accountsecority)
    Toolbar tl_head;
    @BindView(R.id.account_personalinfo_id)
    RelativeLayout btnPersonalinfo;
    @BindView(R.id.account_accountset_id)
    RelativeLayout btnAccountset;
    @BindView(R.id.account_editpassword_id)
    RelativeLayout btnEditPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(tl_head);
        // getSupportActionBar can return null, so the null check guards both setters; the up arrow
        // shows and the title text stays hidden.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A tap on the arrow calls finish() directly instead of going through up navigation.
        tl_head.setNavigationOnClickListener(v -> finish());

        btnPersonalinfo.setOnClickListener(v -> startActivity(new Intent(this, PersonalInfoActivity.class)));
        btnAccountset.setOnClickListener(v ->
                startActivityForResult(new Intent(this, AccountBindingActivity.class), REQUEST_BINDING));
        btnEditPassword.setOnClickListener(v ->
                startActivityForResult(new Intent(this, PasswordEditActivity.class), REQUEST_PASSWORD));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold. A back press from a child usually gives RESULT_CANCELED with
        // null data, so this screen stays open. Putting the literal first in "1".equals means a
        // missing extra yields false rather than a NullPointerException.
        if (resultCode == RESULT_OK && data != null && "1".equals(data.getStringExtra("msg"))) {
            finish();
        }
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }
}
