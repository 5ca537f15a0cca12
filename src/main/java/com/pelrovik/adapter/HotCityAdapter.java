/*
 * Lists city names in a RecyclerView using item_hot_city or item_search_city, chosen once by the
 * isHot flag given to the constructor. In search mode the last row's divider is hidden and every
 * other row's divider is shown. Tapping a name passes its CityBean to the optional listener.
 * setBeans replaces the list and redraws all rows.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.vo.CityBean;
import com.pelrovik.wxsx.R;

import java.util.List;

public class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.ViewHolder> {

    private Context context;
    private List<CityBean> beans;
    /**
     * The constructor always overwrites this default, so the layout choice is fixed for the
     * adapter's life.
     */
    private boolean isHot = true;
    private OnItemClickListener onItemClickListener;

    public HotCityAdapter(List<CityBean> beans, Context context, boolean isHot) {
        this.beans = beans;
        this.context = context;
        this.isHot = isHot;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // viewType is ignored, so every row uses the same layout.
        if (isHot) {
            view = layoutInflater.inflate(R.layout.item_hot_city, null);
        } else {
            view = layoutInflater.inflate(R.layout.item_search_city, null);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CityBean cityBean = beans.get(position);
        holder.tvCityname.setText(cityBean.getCityName());
        // Example: with 5 search results, row 4 hides its divider and rows 0–3 show it. In hot
        // mode the divider is never touched.
        if (!isHot && position == beans.size() - 1)
            holder.viewItemSearchCity.setVisibility(View.GONE);
        else if (!isHot)
            // recycled holders may still carry the hidden divider of a former last item
            holder.viewItemSearchCity.setVisibility(View.VISIBLE);
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.tvCityname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(cityBean);
            }
        });
    }

    public void setBeans(List<CityBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CityBean cityBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cityname)
        TextView tvCityname;
        @BindView(R.id.view_item_search_city)
        View viewItemSearchCity;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
