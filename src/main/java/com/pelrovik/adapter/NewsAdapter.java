/*
 * Fills a ListView with news rows. getCount limits how many rows exist, while getItem and getView
 * read the full list by position. Each row's views are found once and kept in a ViewHolder stored
 * as the row's tag, so recycled rows skip the lookups. The image view is shown or hidden on every
 * bind, depending on whether the item has a first valid image.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrovik.common.util.DateUtil;
import com.pelrovik.vo.News;
import com.pelrovik.wxsx.R;

import java.util.List;

/**
 * Rows of news: title, source, time and the first picture (hidden when there is none). While
 * isLimit is set only the first three rows show.
 */
public class NewsAdapter extends BaseAdapter {

    private static final int LIMIT = 3;
    private final Context context;
    private final List<News> newsList;
    /**
     * Public so callers can switch between the short and full list; the ListView only picks up the
     * new count after notifyDataSetChanged.
     */
    public boolean isLimit = true;

    public NewsAdapter(Context context, List<News> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        if (newsList == null) return 0;
        // With ten news items the limited list has 3 rows and the full one 10; with two items both
        // have 2.
        return isLimit ? Math.min(LIMIT, newsList.size()) : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the full list, so positions past the limit are valid here as long as they are
        // within the list.
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row; otherwise the holder saved in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.news_item_title);
            holder.source = convertView.findViewById(R.id.news_item_source);
            holder.time = convertView.findViewById(R.id.news_item_time);
            holder.image = convertView.findViewById(R.id.news_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        News news = newsList.get(position);
        holder.title.setText(news.title);
        holder.source.setText(news.souce);
        // publishtime is turned into display text by DateUtil.millis2Time.
        holder.time.setText(DateUtil.millis2Time(news.publishtime));
        String img = news.getFirstValidImage();
        // Visibility is set in both branches because a recycled row may still have the previous
        // item's state.
        if (TextUtils.isEmpty(img)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // A failed load shows default_img instead of leaving the image empty.
            Glide.with(context).load(img).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.image);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView source;
        TextView time;
        ImageView image;
    }
}
