package com.pelrovik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelrovik.common.util.TDevice;
import com.pelrovik.wxsx.R;

/**
 * Shown while there is no network: retry returns RESULT_OK once it is back; leaving returns
 * NETWORK_NO_REFRESH, and the caller closes too.
 */
public class NoNetWorkActivity extends AppCompatActivity {
    public static final int NETWORK_NO_REFRESH = 1992;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        setResult(NETWORK_NO_REFRESH);
        findViewById(R.id.no_network_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TDevice.isNetworkAvailable(NoNetWorkActivity.this)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    AppContext.toast("网络仍不可用，请检查您的网络设置");
                }
            }
        });
    }
}
