/*
 * Acts as a relay with no view of its own. It opens the live face-capture screen when its actions
 * start, passes any returned face string to SysClientBridge.sendFaceResult, and then closes
 * itself.
 */
package com.ralterix.lib.activity;

import android.content.Intent;

import cn.lansatec.libproject.LiveActivity;

import com.ralterix.lib.bridge.SysClientBridge;

public class EmptyActivity extends YTBaseActivity {
    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void initGui() {

    }

    @Override
    protected void initAction() {
        if(getIntent()!=null){
            Intent intent = new Intent(this, LiveActivity.class);
            // Request code 1000 is not checked when the result comes back; only the result code
            // decides what happens.
            activity.startActivityForResult(intent,1000);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == LiveActivity.RESULT_FACE){
            if(data!=null){
                String returnValue = (String) data.getExtras().getSerializable(LiveActivity.EXTRA_FACE_BASE_STR);
                SysClientBridge.sendFaceResult(returnValue);
            }
        }
        // Runs after every result, including a cancel, so the relay never stays open.
        finish();
    }
}
