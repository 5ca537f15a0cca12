/*
 * Stand-in for RichText (com.zzhoujay.richtext), which is not served here: hands the HTML on to the
 * platform's own Html rendering and shows the result in the TextView, links clickable. Texts bound
 * to a tag are forgotten by clear(tag).
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {
    private static final Map<Object, List<TextView>> BOUND = new HashMap<>();
    private static File cacheDir;

    private final String source;
    private Object tag;
    private boolean showBorder;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MIN_VALUE;

    private RichText(String source) {
        this.source = source;
    }

    /** The folder for images of rich texts, under the app's cache. */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public static void clear(Object tag) {
        synchronized (BOUND) {
            BOUND.remove(tag);
        }
    }

    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    public RichText showBorder(boolean showBorder) {
        this.showBorder = showBorder;
        return this;
    }

    public RichText size(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public void into(TextView textView) {
        String html = source == null ? "" : source;
        Spanned text;
        if (Build.VERSION.SDK_INT >= 24) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(html);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (tag != null) {
            synchronized (BOUND) {
                List<TextView> views = BOUND.get(tag);
                if (views == null) {
                    views = new ArrayList<>();
                    BOUND.put(tag, views);
                }
                views.add(textView);
            }
        }
    }
}
