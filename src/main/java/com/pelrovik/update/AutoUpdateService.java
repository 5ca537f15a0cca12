/*
 * Reacts to the server's reply to an automatic version check: it parses the JSON body and, when
 * the reply reports success, reads the data object for a download URL and description and shows
 * the update dialog.
 */
package com.pelrovik.update;

import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.core.AVersionService;
import com.orhanobut.logger.Logger;

public class AutoUpdateService extends AVersionService {
    public AutoUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onResponses(AVersionService service, String response) {
        Logger.d("ManualUpdateService", response);
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject.getBoolean("success")) {
            JSONObject data = jsonObject.getJSONObject("data");
            // Only a check started with forced re-download set leads to the dialog.
            if (versionParams.isForceRedownload) {
                String downloadUrl = data.getString("url");
                showVersionDialog(downloadUrl, "检测到新版本", data.getString("description"));
            }
        }
    }
}
