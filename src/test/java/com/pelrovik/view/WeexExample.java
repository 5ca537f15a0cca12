/*
 * Fills a vertical page with every component the engine has registered, giving each an equal share
 * of the height. It sets each component's attributes from a per-tag map and invokes every
 * `@JSMethod` method on it. It then prints a text summary of each view and saves a screenshot. The
 * location is stored before any component is created. The static helpers `create`, `setAttribute`
 * and `store` are also what `WeexComponentsTest` uses to play the engine.
 */
package com.pelrovik.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovik.ServerRule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Does the Weex engine's part for the app's native components (the app has no Weex page host):
 * a page stores the user's location, then each component registered at start-up is created as
 * the engine would, gets its attributes and its JS methods called, and its view is shown. Prints
 * what each view shows and writes target/screens/WeexExample.png. Not picked up by surefire:
 * mvn -q test -Dtest=WeexExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeexExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(page);
        store("location", "{\"city\":\"西安\",\"lat\":34.2657,\"lng\":108.9535}");

        // Insertion order is kept so attributes are applied in the order listed; tags missing here
        // get no attributes.
        Map<String, Map<String, String>> attributes = new LinkedHashMap<>();
        attributes.put("map", attrs("points", "[{\"lat\":34.2612,\"lng\":108.9421}]", "keywords", "停车", "trafficEnabled", "true"));
        attributes.put("cloud-map", attrs("keywords", "自行车"));
        attributes.put("qrcode", attrs("content", "https://example.org/wxsx?城市=西安"));
        // Covers every registered tag, not only the three given attributes above.
        for (String tag : WXSDKEngine.getComponents().keySet()) {
            WXComponent<?> component = create(activity, tag);
            // Zero height with weight 1 splits the page evenly among the components.
            page.addView(component.getHostView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            Map<String, String> attrs = attributes.containsKey(tag) ? attributes.get(tag) : new LinkedHashMap<>();
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                setAttribute(component, a.getKey(), a.getValue());
            }
            for (Method m : component.getClass().getMethods()) {
                if (m.isAnnotationPresent(JSMethod.class)) {
                    // Called with no arguments, so this only works for JS methods that take no
                    // parameters; any other would make `invoke` throw.
                    m.invoke(component);
                }
            }
        }
        ServerRule.until(() -> true);

        for (int i = 0; i < page.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            describe(page.getChildAt(i), text);
            System.out.println(page.getChildAt(i).getClass().getSimpleName() + ":" + text);
        }
        View root = activity.getWindow().getDecorView();
        // At least 480×800, so `createBitmap` still gets a non-zero size if the decor view was
        // never laid out.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 480), Math.max(root.getHeight(), 800), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative to the working directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "WeexExample.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- the engine's part ----

    /** Creates the component registered for tag and its view, as the engine does for a page node. */
    static WXComponent<?> create(Context context, String tag) throws Exception {
        // The tag must be registered; an unknown tag yields null and `getConstructor` then throws.
        Class<? extends WXComponent> type = WXSDKEngine.getComponents().get(tag);
        // The component type needs the (instance, DOM object, parent) constructor, and a null
        // parent is passed.
        WXComponent<?> component = type.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class)
                .newInstance(new WXSDKInstance(context), new WXDomObject(), null);
        // Builds the host view, so `getHostView` is usable as soon as this returns.
        component.createView();
        return component;
    }

    /** Sets a page attribute through the component's @WXComponentProp setter. */
    static void setAttribute(WXComponent<?> component, String name, String value) throws Exception {
        for (Method m : component.getClass().getMethods()) {
            WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
            // Every public setter whose prop name matches is invoked with the raw string; a name
            // with no setter is silently ignored.
            if (prop != null && prop.name().equals(name)) {
                m.invoke(component, value);
            }
        }
    }

    /** What a page's storage module does with storage.setItem. */
    static void store(String key, String value) {
        // The null listener means no completion callback is requested.
        WXSDKManager.getInstance().getIWXStorageAdapter().setItem(key, value, null);
    }

    private static Map<String, String> attrs(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        // Pairs up arguments; a trailing key without a value is dropped, so ("a","1","b") gives
        // {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /**
     * Walks the tree depth-first. Non-empty text is printed in [ ], a content description in < >,
     * and an image with a drawable as its intrinsic size in ( ). An empty TextView falls through
     * to its content description.
     */
    private static void describe(View v, StringBuilder out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        } else if (v.getContentDescription() != null) {
            out.append(" <").append(v.getContentDescription()).append('>');
        } else if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
            out.append(" (image ").append(d.getIntrinsicWidth()).append('x').append(d.getIntrinsicHeight()).append(')');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
