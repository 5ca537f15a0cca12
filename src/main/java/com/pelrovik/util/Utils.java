package com.pelrovik.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.StringUtils;

public class Utils {

    /**
     * The user's level: 0 not logged in, 1 logged in, 2 with real-name (S2), 3 with face (S3)
     * certification. goPowerLevel takes it to offer the next step.
     */
    public static int getAuthenticationLevel() {
        SharedPreferencesUtils sp = SharedPreferencesUtils.me();
        if (StringUtils.isEmpty(sp.get("token")) || StringUtils.isEmpty(sp.get("userid"))) return 0;
        if (!sp.getBoolean("iss2", false)) return 1;
        if (!sp.getBoolean("iss3", false)) return 2;
        return 3;
    }

    /** Whether the user's level reaches the level an item asks for. */
    public static boolean couldJump(int powerLevel) {
        return getAuthenticationLevel() >= powerLevel;
    }

    /** Whether an app with this package is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Wraps an HTML fragment in a page whose images fit the screen width. */
    public static String getHtmlData(String bodyHTML) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}</style></head><body>"
                + bodyHTML + "</body></html>";
    }
}
