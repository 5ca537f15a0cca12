/*
 * Builds magazine thumbnail views for a list of MagazineInfo using adapter-style methods, but it
 * extends no adapter class, so callers invoke getView themselves. Each newly inflated item has its
 * image sized from the screen width, and its ViewHolder is stored in the view tag for reuse. Glide
 * then center-crops the entry's thumbnail into the image, showing a placeholder while it loads.
 */
package com.pelrovik.culture.magazine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.common.util.GlideApp;
import com.pelrovik.common.vo.MagazineInfo;
import com.pelrovik.wxsx.R;

import java.util.List;

public class HorizontalScrollViewAdapter {
	private LayoutInflater mInflater;

	/**
	 * Public and held by reference, so changes made by callers are seen the next time getView
	 * runs.
	 */
	public List<MagazineInfo> magazineInfoList;
	private Context mContext;

	public HorizontalScrollViewAdapter(Context context, List<MagazineInfo> magazineInfoList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.magazineInfoList = magazineInfoList;
	}

	public int getCount() {
		return magazineInfoList.size();
	}

	public Object getItem(int position) {
		return magazineInfoList.get(position);
	}

	public long getItemId(int position) {

		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.horizontalscrolview_magazine_item, parent, false);
			viewHolder.mImg = convertView
					.findViewById(R.id.id_index_gallery_item_image);
			float density = BaseApplication.getDensity();
			int[] displaySize = BaseApplication.getDisplaySize();
			RelativeLayout.LayoutParams contentImgParams = (RelativeLayout.LayoutParams) viewHolder.mImg.getLayoutParams();
			// Screen width less 30 dp, divided by 3.5; the height keeps a 91:122 ratio in integer
			// math. For example, 1080 px at density 3 gives (1080 - 90) / 3.5 = 282 px wide and
			// 282 * 122 / 91 = 378 px high. Sizing runs only on inflation, so recycled views keep
			// the size they were given then.
			contentImgParams.width = (int) ((displaySize[0] - density * 30) / 3.5);
			contentImgParams.height = contentImgParams.width * 122 / 91;
			viewHolder.mImg.setLayoutParams(contentImgParams);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MagazineInfo magazineInfo = magazineInfoList.get(position);
		// A null entry leaves a recycled view showing its previous image.
		if (magazineInfo != null){
			String thumbnail = magazineInfo.getThumbnail();
			GlideApp.with(mContext).load(thumbnail).centerCrop()
					.placeholder(R.drawable.default_placeholder)
					.into(viewHolder.mImg);
		}

		return convertView;
	}



	private class ViewHolder {
		ImageView mImg;
	}

}
