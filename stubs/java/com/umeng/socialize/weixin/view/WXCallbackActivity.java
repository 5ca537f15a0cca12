/*
 * Stand-in for UMeng's social SDK (com.umeng.socialize), which is not served here: the screen that
 * the WeChat app calls back; with no WeChat behind it there is nothing to hand on, so it closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
