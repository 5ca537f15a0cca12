/*
 * Drives the app's update checks from start to finish under Robolectric, which records started
 * services and activities but does not run them. Each test opens the screen that asks for a check,
 * then runCheck takes the queued service intent and runs that service by hand. showDialog and
 * nextActivity then find the version dialog activity among the started activities and build it, so
 * the AlertDialog it shows can be inspected. The rule server's seeded "update" versions decide the
 * outcome, and dropVersionsAbove edits them in place so the same server reports no newer version.
 */
package com.pelrovik.update;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.user.app_set.AppSetActivity;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update checks: the automatic one MainActivity starts and the one the settings screen starts,
 * against the stand-in server, which holds versions up to 151 while the app is 150.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Each test gets its own server, whose seeded "update" object dropVersionsAbove changes for
     * the rest of that test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The application's shadow queues every activity and service started during the test, and the
     * helpers below consume those queues.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainOffersTheNewerVersionAndItsDownloadGoesToTheInstaller() throws Exception {
        // Setting up MainActivity only queues the automatic check; the check runs when runCheck
        // builds the service.
        Robolectric.buildActivity(MainActivity.class).setup();
        runCheck(AutoUpdateService.class);

        AlertDialog dialog = showDialog();
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 新增公共自行车地图\n2. 优化景区导航", shadowOf(dialog).getMessage().toString());
        // Pressing the positive button starts the download, and the installer intent comes later,
        // so nextActivity waits for it and skips any other started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = nextActivity(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's file is opened as a zip, and its version.properties entry must name
        // versionCode=151, the newest seeded version rather than the app's own 150.
        try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
            String version = new String(readAll(apk), StandardCharsets.UTF_8);
            assertTrue(version, version.contains("versionCode=151"));
        }
    }

    @Test
    public void settingsOfferTheNewerVersionAndOtherwiseSayThereIsNone() throws Exception {
        AppSetActivity settings = Robolectric.buildActivity(AppSetActivity.class).setup().get();
        settings.findViewById(R.id.app_set_update).performClick();
        runCheck(ManualUpdateService.class);
        assertEquals("1. 新增公共自行车地图\n2. 优化景区导航", shadowOf(showDialog()).getMessage().toString());

        // Once every version above 150 is removed, the server's newest version equals the app's,
        // so the second manual check must end in the no-new-version toast and start no activity.
        dropVersionsAbove(150);
        settings.findViewById(R.id.app_set_update).performClick();
        runCheck(ManualUpdateService.class);
        ServerRule.until(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void automaticCheckOnTheNewestVersionShowsNothing() throws Exception {
        dropVersionsAbove(150);
        Robolectric.buildActivity(MainActivity.class).setup();
        Service service = runCheck(AutoUpdateService.class);
        // After the service stops itself, the loop drains every started activity and fails if any
        // of them is the version dialog; the next assertion rules out the manual check's toast.
        ServerRule.until(() -> shadowOf(service).isStoppedBySelf());
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !VersionDialogActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        assertNotEquals("没有新版本", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Runs the check the app started (the started service), as the system would. */
    private Service runCheck(Class<? extends Service> type) {
        // Started services are consumed in order, and any service of another type is dropped along
        // the way.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !type.getName().equals(started.getComponent().getClassName()));
        // If the queue runs out before a service of this type appears, the test fails with a
        // message naming that type.
        assertTrue("no " + type.getSimpleName() + " started", started != null);
        // create followed by startCommand with flags 0 and start id 1 hands the recorded intent to
        // the service, as the system would.
        return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
    }

    /** Opens the update dialog the check asked for. */
    private AlertDialog showDialog() throws Exception {
        // The dialog activity is matched by the class name of the intent's component; intents
        // without a component are passed over.
        Intent open = nextActivity(i -> i.getComponent() != null
                && VersionDialogActivity.class.getName().equals(i.getComponent().getClassName()));
        Robolectric.buildActivity(VersionDialogActivity.class, open).setup();
        // The dialog is read after setup, so it is the latest AlertDialog the dialog activity
        // showed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the app to start an activity that matches, passing over others. */
    private Intent nextActivity(java.util.function.Predicate<Intent> wanted) throws Exception {
        // A one-element array lets the lambda pass the match back out; intents that do not match
        // are consumed and not put back.
        Intent[] found = new Intent[1];
        ServerRule.until(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // If the wait ends without a match, this returns null and the caller's next use of the
        // intent fails.
        return found[0];
    }

    private void dropVersionsAbove(int versionCode) {
        JSONArray versions = server.server.seedObject("update").getJSONArray("versions");
        // The comparison is strict, so for example seeded versions 150 and 151 with a limit of 150
        // keep 150 and drop only 151.
        versions.removeIf(v -> ((com.alibaba.fastjson.JSONObject) v).getIntValue("versionCode") > versionCode);
    }

    private static byte[] readAll(ZipFile zip) throws java.io.IOException {
        // Reads only the version.properties entry, which the update test expects to contain the
        // version code.
        return zip.getInputStream(zip.getEntry("version.properties")).readAllBytes();
    }
}
