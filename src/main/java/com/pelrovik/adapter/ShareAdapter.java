/*
 * Feeds a grid with six fixed text labels, one styled TextView per cell. The position serves as
 * both the item and its id, so the order of NAMES decides which target each cell position means.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovik.wxsx.R;

/**
 * The share grid's platforms, in the order SharePopupWindow.share(position) expects.
 */
public class ShareAdapter extends BaseAdapter {
    private static final String[] NAMES = {"新浪微博", "微信好友", "微信朋友圈", "QQ", "QQ空间", "短信"};
    private final Context context;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only if it is already a TextView. Every style and text call runs on
        // each bind, so a recycled cell never keeps another label. The padding of 24 is in raw
        // pixels, not dp.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setTextColor(context.getResources().getColor(R.color.text_main));
        view.setText(NAMES[position]);
        return view;
    }
}
