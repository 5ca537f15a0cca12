/*
 * Handles the reply to a version check the user started: the JSON body is parsed, a successful
 * reply with forced re-download set shows the update dialog with the URL and description from
 * data, and any other reply says there is no new version.
 */
package com.pelrovik.update;

import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.core.AVersionService;
import com.pelrovik.AppContext;
import com.orhanobut.logger.Logger;

public class ManualUpdateService extends AVersionService {
    public ManualUpdateService() {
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
            if (versionParams.isForceRedownload) {
                String downloadUrl = data.getString("url");
                showVersionDialog(downloadUrl, "检测到新版本", data.getString("description"));
            }
        } else {
            // Unlike the automatic check, a reply not marked successful is reported to the user
            // with a toast.
            AppContext.toast("没有新版本");
        }
    }
}
