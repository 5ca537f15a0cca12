/*
 * Supplies thumbnail views for a list of VRItem entries through getCount, getItem, getItemId and
 * getView in list-adapter style, though the class extends nothing. getView inflates a row only
 * when no view is passed in for reuse. It then sizes the image to a third of the screen width less
 * 38dp and keeps the holder in the view's tag. Later calls reuse that holder and only reload the
 * image.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.common.util.GlideApp;
import com.pelrovik.util.GlideRoundTransform;
import com.pelrovik.vo.VRItem;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HorizontalScrollVRAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    public List<VRItem> list;

    public HorizontalScrollVRAdapter(Context context, List<VRItem> list)
    {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    public int getCount()
    {
        return list.size();
    }


    public Object getItem(int position)
    {
        return list.get(position);
    }


    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.horizontalscrol_vr_item, parent, false);
            viewHolder.mImg = convertView
                    .findViewById(R.id.culture_vr_item_image);

            float density = BaseApplication.getDensity();
            int[] displaySize = BaseApplication.getDisplaySize();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mImg.getLayoutParams();
            // Example: a 1080px screen at density 3 gives (1080 - 114) / 3 = 322px wide, then 322
            // * 65 / 112 = 186px high after integer division.
            layoutParams.width = (int) ((displaySize[0]  - 38 * density) / 3);
            layoutParams.height = layoutParams.width * 65 / 112;
            viewHolder.mImg.setLayoutParams(layoutParams);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        VRItem vrItem = list.get(position);
        // The options are rebuilt on every call: a centre crop followed by a GlideRoundTransform
        // with 15.
        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(mContext, 15));
        // A null item skips loading, so a reused view keeps the image it already showed.
        if (vrItem != null) {
            String url = vrItem.getThumbnail();
            // A thumbnail equal to "more" shows the local loadmore drawable instead of loading a
            // URL. equals is called on the thumbnail itself, so a null thumbnail throws here.
            if (vrItem.getThumbnail().equals("more")) {
                viewHolder.mImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loadmore));
            }else {
                GlideApp.with(mContext).load(url).apply(options).placeholder(R.drawable.default_placeholder).into(viewHolder.mImg);
            }
        }
        return convertView;
    }

    private class ViewHolder
    {
        // 图片
        ImageView mImg;
    }

}
