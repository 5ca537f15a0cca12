/*
 * Feeds a RecyclerView with attraction thumbnails, one image per item, using a single view type.
 * The adapter keeps its own list: the constructor and updateList append into it, resetDatas swaps
 * in an empty one, and each change from these methods triggers a full notifyDataSetChanged.
 * Binding loads each thumbnail with Glide and forwards image taps to an optional listener with the
 * item's position.
 */
package com.pelrovik.culture.history;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AttractionsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {
	/**
	 * Holds its own list, filled by copying the constructor argument, so later changes to the
	 * caller's list do not show until they are passed to updateList.
	 */
	private List<AttractionsImg> attractionsImgList = new ArrayList<AttractionsImg>();
	private int normalType = 0;
	private boolean hasMore = true;
	private boolean fadeTips = false;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Context context;

	public int getItemCount() {
		return attractionsImgList.size();
	}

	public int getRealLastPosition() {
		return attractionsImgList.size();
	}

	/**
	 * Every position reports view type 0, so onCreateViewHolder always produces a NormalHolder and
	 * the instanceof check in binding holds.
	 */
	public int getItemViewType(int position) {
		return normalType;
	}

	/**
	 * 创建ViewHolder
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_attractions_item, null);
		return new NormalHolder(view);
	}

	/**
	 * 设置每个Item显示的内容
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		if (holder instanceof NormalHolder) {
			final NormalHolder normalHolder = (NormalHolder) holder;
			AttractionsImg attractionsImg = attractionsImgList.get(position);
			// A null entry starts no image load, but the click listener below is still attached.
			if (attractionsImg != null) {
				String picUrl = attractionsImg.getThumbnail();
				Glide.with(context)
					.load(picUrl)
					.apply(new RequestOptions()
            .error(R.drawable.default_placeholder))
					.into(normalHolder.imageView);

			}

			// The click passes the position captured at bind time. With no listener set, taps are
			// ignored.
			normalHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickListener != null) {
						mOnClickListener.onItemClick(v, position);
					}
				}
			});
		}
	}

	public boolean isFadeTips() {
		return fadeTips;
	}
	public void resetDatas() {
		// This replaces the backing list and notifies, so the views no longer bind the old items.
		attractionsImgList = new ArrayList<>();
		notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces: 5 new items on a list of 10 give 15. A null argument adds
	 * nothing, but hasMore is still stored and the adapter still notifies.
	 */
	public void updateList(List<AttractionsImg> newDatas, boolean hasMore){
		if (newDatas != null) {
			attractionsImgList.addAll(newDatas);
		}
		this.hasMore = hasMore;
		notifyDataSetChanged();
	}

	public AttractionsRecyclerViewAdapter(List<AttractionsImg> attractionsImgList, Context context, boolean hasMore) {
		if (attractionsImgList != null) {
			this.attractionsImgList.addAll(attractionsImgList);
		}
		this.context = context;
		this.hasMore = hasMore;
	}

	class NormalHolder extends RecyclerView.ViewHolder {
		private CustomRoundAngleImageView imageView;

		public NormalHolder(View view) {
			super(view);
			imageView = view.findViewById(R.id.history_attractions_img);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	private OnItemClickListener mOnClickListener;

	public void setOnItemClickListener(OnItemClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
