/*
 * Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which is not served here:
 * starts a version check by starting the given service with its parameters.
 */
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {

    public static void startVersionCheck(Context context, VersionParams params) {
        Intent intent = new Intent(context, params.getService());
        intent.putExtra(AVersionService.VERSION_PARAMS_KEY, params);
        context.startService(intent);
    }
}
