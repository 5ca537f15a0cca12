/*
 * Supplies a ListView with one rounded image per history-knowledge entry, and Glide loads each
 * entry's thumbnail into a recycled row. Rows are inflated from the layout id given to the
 * constructor and keep their ViewHolder in the view tag for reuse. Tapping a row's image opens
 * PhotoActivity, with the whole list and the tapped position in a bundle. The adapter's own
 * onItemClick only shows a toast, and it runs only where the adapter is registered as an
 * item-click listener.
 */
package com.pelrovik.culture.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ScenicListViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

    private LayoutInflater mInflater;
    private Context mContext;
    private int mLayoutId = 0;
    /**
     * The constructor replaces this with the caller's list reference, so rows reflect whatever
     * that list holds when the ListView asks for them.
     */
    List<TopicDetailInfo.HistoryKnowlege> mImgList = new ArrayList<>();

    public ScenicListViewAdapter(Context context, int resource, List<TopicDetailInfo.HistoryKnowlege> objectList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mLayoutId = resource;
        mImgList = objectList;
    }

    @Override
    public int getCount() {
        return mImgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id identifies the same entry only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated without a parent, so the row root gets no layout params generated against
            // the ListView.
            convertView = mInflater.inflate(mLayoutId, null);
            holder.iv_Img = convertView.findViewById(R.id.history_scenic_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a null entry the recycled row is returned unchanged, still showing the image and
        // click listener it had before.
        final TopicDetailInfo.HistoryKnowlege historyKnowlege = mImgList.get(position);
        if (historyKnowlege != null) {

            holder.iv_Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    Bundle bundle=new Bundle();
                    // The raw cast needs the list to be an ArrayList at runtime; any other List
                    // type throws ClassCastException here.
                    bundle.putParcelableArrayList("historyKnowlegeList", (ArrayList) mImgList);
                    // Captured as final when the row is bound, so a recycled row's listener sends
                    // the position it was most recently bound to.
                    bundle.putInt("position",position);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // The same drawable shows while the thumbnail loads and when loading fails.
            Glide.with(mContext).load(historyKnowlege.getThumbnail())
                    .apply(new RequestOptions()
                            .error(R.drawable.default_placeholder)
                            .placeholder(R.drawable.default_placeholder))
                    .into(holder.iv_Img);
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(mContext, "点击了第" + position + "个" ,Toast.LENGTH_SHORT).show();
    }

    public final class ViewHolder {
        public CustomRoundAngleImageView iv_Img;
    }
}
