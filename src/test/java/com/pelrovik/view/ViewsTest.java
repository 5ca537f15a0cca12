/*
 * Exercises four views the way a caller would: the image browser over two PNGs served from stub
 * routes, the share popup's platform grid and the intents or install toasts it produces, the
 * navigation dialog that only acts for installed map apps, and `ReWebView`'s progress bar. Native
 * graphics mode lets the browser decode the generated PNGs. The helpers `png` and `loaded` build
 * the images and detect finished pages, while `sharePopup` and `share` open the popup and tap a
 * platform.
 */
package com.pelrovik.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrovik.AccountSession;
import com.pelrovik.ServerRule;
import com.pelrovik.stub.StubServer;
import com.pelrovik.view.imagebrowser.MyViewPager;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The views nothing in the app uses yet, used as a caller would: the web image browser, the share
 * popup, the navigation app chooser and the progress web view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void imageBrowserShowsEachImageAndSavesTheCurrentOne() throws Exception {
        // Two solid colours give two different byte arrays, so the saved file can be matched to
        // `b` alone.
        byte[] a = png(0xff3366cc), b = png(0xffcc6633);
        server.server.route("img/a.png", r -> new StubServer.Raw("image/png", a));
        server.server.route("img/b.png", r -> new StubServer.Raw("image/png", b));
        String base = server.server.baseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebImageActivity.class)
                .putExtra(ShowWebImageActivity.IMAGE_URLS, base + "img/a.png," + base + "img/b.png")
                .putExtra(ShowWebImageActivity.POSITION, 1);
        ShowWebImageActivity browser = Robolectric.buildActivity(ShowWebImageActivity.class, intent).setup().get();
        TextView page = browser.findViewById(R.id.text_page);
        assertEquals("2/2", page.getText().toString());

        ViewGroup pager = browser.findViewById(R.id.web_image_viewpager);
        // Waits for both pager pages to exist and each to have a drawable with its loading view
        // hidden.
        ServerRule.until(() -> pager.getChildCount() == 2 && loaded(pager.getChildAt(0)) && loaded(pager.getChildAt(1)));

        browser.findViewById(R.id.web_image_save).performClick();
        ServerRule.until(() -> "图片保存成功.".equals(ShadowToast.getTextOfLatestToast()));
        // The save writes the current image's bytes unchanged to external storage, named after its
        // URL's file name "b.png".
        assertArrayEquals(b, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "b.png").toPath()));

        ((MyViewPager) pager).setCurrentItem(0);
        assertEquals("1/2", page.getText().toString());
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertTrue(browser.isFinishing());
    }

    /** Opens the popup as a caller would. */
    private static SharePopupWindow sharePopup(Activity activity) {
        SharePopupWindow popup = new SharePopupWindow(activity);
        // Title, image URL, summary and link; the shared text checked later is title, summary and
        // link joined by newlines.
        popup.showShareWindow("标题", "http://img", "摘要", "http://link");
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popup;
    }

    @Test
    public void sharePopupListsThePlatformsAndClosesOnAChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopupWindow popup = sharePopup(activity);
        GridView grid = popup.getContentView().findViewById(R.id.share_gridview);
        List<String> names = new ArrayList<>();
        // Each `getView` call with a null convert view builds a fresh item, and each item is
        // itself the TextView holding the platform name.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        }
        assertEquals(Arrays.asList("新浪微博", "微信好友", "微信朋友圈", "QQ", "QQ空间", "短信"), names);
        // Any choice dismisses the popup, whatever the platform does next.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertFalse(popup.isShowing());
    }

    /** Opens the popup and taps a platform. */
    private static void share(Activity activity, int position) {
        GridView grid = sharePopup(activity).getContentView().findViewById(R.id.share_gridview);
        // The position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void sharePopupHandsTheLinkToThePlatformsAppOrSaysItIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Positions 2 and 4 need their apps; with none installed each only toasts and starts
        // nothing.
        share(activity, 2);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        share(activity, 4);
        assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After this package is installed, the same position sends ACTION_SEND addressed to it
        // instead of toasting.
        AccountSession.install("com.tencent.mm");
        share(activity, 2);
        Intent weChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, weChat.getAction());
        assertEquals("com.tencent.mm", weChat.getPackage());
        assertEquals("标题\n摘要\nhttp://link", weChat.getStringExtra(Intent.EXTRA_TEXT));

        // The SMS item needs no installed-app check and uses ACTION_SENDTO with an empty `smsto:`
        // recipient.
        share(activity, 5);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("标题\n摘要\nhttp://link", sms.getStringExtra("sms_body"));
    }

    @Test
    public void navigationDialogOffersOnlyTheInstalledMapApps() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only the amap package is installed, so the baidu row carries the not-installed suffix
        // and its tap neither calls back nor dismisses.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        NavigationDialog dialog = new NavigationDialog.Builder(activity)
                .setOnNavigationListener(new NavigationDialog.Builder.OnNavigationListener() {
                    public void onBaiduNavigation() {
                        chosen.add("baidu");
                    }

                    public void onAmapNavigation() {
                        chosen.add("amap");
                    }

                    public void onTencentNavigation() {
                        chosen.add("tencent");
                    }
                }).create();
        dialog.show();
        TextView baidu = dialog.findViewById(R.id.tv_baidu);
        TextView amapRow = dialog.findViewById(R.id.tv_amap);
        assertEquals("使用百度地图导航（未安装）", baidu.getText().toString());
        assertEquals("使用高德地图导航", amapRow.getText().toString());
        baidu.performClick();
        assertTrue(dialog.isShowing());
        amapRow.performClick();
        // The amap tap calls the listener exactly once before the dialog closes.
        assertEquals(Arrays.asList("amap"), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressWebViewKeepsItsBarAtTheTopAndReportsScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReWebView web = new ReWebView(activity, Robolectric.buildAttributeSet().build());
        int[] scrolled = new int[1];
        // A one-element array lets the lambda store the latest top offset it was given.
        web.setOnCustomScroolChangeListener((l, t, oldl, oldt) -> scrolled[0] = t);
        ProgressBar bar = (ProgressBar) web.getChildAt(0);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        // Scrolling 500 px down must move the bar's absolute `y` to 500 too, which keeps it at the
        // visible top.
        web.scrollTo(0, 500);
        assertEquals(500, scrolled[0]);
        assertEquals(500, ((AbsoluteLayout.LayoutParams) bar.getLayoutParams()).y);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Progress 100 hides the bar entirely.
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * A page counts as loaded only when both conditions hold, so a drawable shown before the
     * spinner hides is not enough.
     */
    private static boolean loaded(View page) {
        return ((ImageView) page.findViewById(R.id.image)).getDrawable() != null
                && page.findViewById(R.id.loading).getVisibility() == View.GONE;
    }

    /**
     * A 40×30 image with every pixel set to `argb`, encoded as PNG bytes.
     */
    private static byte[] png(int argb) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
