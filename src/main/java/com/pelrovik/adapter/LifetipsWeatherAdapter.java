/*
 * Feeds a RecyclerView one row per life tip, binding the tip's name, level and detail into three
 * TextViews found once per row in the ViewHolder. The list given to the constructor is held as is,
 * so later changes to it show once the adapter is notified.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrovik.vo.WeatherBean;
import com.pelrovik.wxsx.R;

import java.util.List;

/**
 * The weather page's life tips, one row each: name, level and advice.
 */
public class LifetipsWeatherAdapter extends RecyclerView.Adapter<LifetipsWeatherAdapter.ViewHolder> {

    private final Context context;
    private final List<WeatherBean.LifeTipsBean> beanList;

    public LifetipsWeatherAdapter(Context context, List<WeatherBean.LifeTipsBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lifetips_weather, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions come from getItemCount, so they stay within the list.
        WeatherBean.LifeTipsBean bean = beanList.get(position);
        holder.name.setText(bean.getName());
        holder.level.setText(bean.getLevel());
        holder.detail.setText(bean.getDetail());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return beanList == null ? 0 : beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView level;
        TextView detail;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_lifetips_name);
            level = view.findViewById(R.id.tv_lifetips_level);
            detail = view.findViewById(R.id.tv_lifetips_detail);
        }
    }
}
