/*
 * Supplies one PhotoView per knowledge item to the ViewPager and loads each item's image into it
 * with Glide. Each page's view is also its key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.pelrovik.culture.history;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelrovik.common.util.GlideApp;
import com.pelrovik.culture.history.photo.PhotoView;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor's list, which must not be null because getCount reads its size.
     */
    private List<TopicDetailInfo.HistoryKnowlege> historyKnowlegeList = new ArrayList<>();
    private Context mContext;

    public PhotoPagerAdapter(Context context, List<TopicDetailInfo.HistoryKnowlege> list) {
        this.historyKnowlegeList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return historyKnowlegeList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView view = new PhotoView(container.getContext());
        TopicDetailInfo.HistoryKnowlege historyKnowlege = historyKnowlegeList.get(position);
        // A null item keeps this empty URL rather than failing on getImage.
        String imageUrl = "";
        if (historyKnowlege != null) {
            imageUrl = historyKnowlege.getImage();
        }
        GlideApp.with(mContext)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.default_placeholder)
                .into(view);
        // The page is added to the container before it is returned, as the pager adapter contract
        // expects.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
