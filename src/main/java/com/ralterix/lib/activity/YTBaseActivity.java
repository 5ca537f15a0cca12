package com.ralterix.lib.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the library's activities: onCreate sets the content layout (none for 0), then runs
 * initGui, initAction and initData in that order.
 */
public abstract class YTBaseActivity extends Activity {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        int layout = getContentLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        initGui();
        initAction();
        initData();
    }

    protected abstract int getContentLayout();

    protected abstract void initGui();

    protected abstract void initAction();

    protected abstract void initData();
}
