/*
 * Full-screen pager for browsing web images. It reads a comma-separated list of URLs and a
 * starting index from the launching intent. getIntentValue must run before initViews, because the
 * page count and URL array it fills decide how many pages are built. Each page has its own gesture
 * image view, which Glide loads with a spinner until the load finishes. The pager is given the
 * whole array of image views, and each page change resets the zoom of the image now shown. saveImg
 * downloads the current page's URL with OkHttp into external storage and asks the media scanner to
 * index the new file.
 */
package com.pelrovik.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrovik.AppContext;
import com.pelrovik.view.imagebrowser.GestureImageView;
import com.pelrovik.view.imagebrowser.MyViewPager;
import com.pelrovik.wxsx.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用于网络图片多图浏览的Activity
 */
public class ShowWebImageActivity extends Activity {

	private String TAG = "ShowWebImageActivity";
	/**
	 * Intent extra key for the zero-based index of the first image shown; it defaults to 0.
	 */
	public static final String POSITION = "position";

	private GestureImageView[] mImageViews;
	private TextView page;
	/**
	 * Intent extra key for the URL list, given as a single comma-separated string.
	 */
	public static final String IMAGE_URLS = "image_urls";
	private MyViewPager viewPager;

	private String[] imageArray;
	private int count;
	private int position;// ViewPager

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_image);
		getIntentValue();
		initViews();
	}

	public static String getFilePath(Context context) {
		// Returns the path of an "mdqn" folder at the root of external storage, creating it if
		// needed; the path is returned even when mkdirs fails.
		String dirPath = Environment.getExternalStorageDirectory() + File.separator + "mdqn";
		File file = new File(dirPath);
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		return dirPath;
	}

	/***
	 * 保存图片到手机中
	 * 
	 * @param v
	 */
	public void saveImg(View v) {
		try {
			int nCurrentitem = viewPager.getCurrentItem();
			final String url = imageArray[nCurrentitem];
			final String fileName = new File(url).getName();
			// Downloads asynchronously into the external storage root rather than the getFilePath
			// folder; the callbacks report success or failure with a toast.
			OkHttpUtils
					.get()
					.url(url)
					.build()
					.execute(
							new FileCallBack(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath(), fileName) {
								@Override
								public void onError(Call call, Exception e, int id) {
									AppContext.toast("图片保存失败.");
								}

								@Override
								public void onResponse(File file, int id) {
									AppContext.toast("图片保存成功.");
									// The scan broadcast makes gallery apps index the new file.
									Uri uri = Uri.fromFile(file);
									sendBroadcast(new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
											uri));
								}
							});
		} catch (Exception e) {
			// Catches errors raised before the request starts, such as reading the current item
			// when the pager or URL array is not ready.
			Log.e("ShowWebImageActivity", "图片保存失败.", e);
			AppContext.getInstance().toast("图片保存失败.");
		}
	}

	/**
	 * 获取传递过来的参数
	 */
	private void getIntentValue() {
		Intent intent = getIntent();
		// The extra must be present, since split is called on it directly.
		String str = intent.getStringExtra(IMAGE_URLS);
		position = intent.getIntExtra(POSITION, 0);
		// An empty extra still yields one element, so count is never below 1 here.
		this.imageArray = str.split(",");
		count = imageArray.length;
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		page = (TextView) findViewById(R.id.text_page);
		// With one image the "n/total" label is hidden; otherwise it shows, for example "3/5" for
		// a starting position of 2 with 5 URLs.
		if (count <= 1) {
			page.setVisibility(View.GONE);
		} else {
			page.setVisibility(View.VISIBLE);
			page.setText((position + 1) + "/" + count);
		}
		// viewPager has to be assigned before getWebImageViews runs, because that method passes
		// the image views to it.
		viewPager = (MyViewPager) findViewById(R.id.web_image_viewpager);
		viewPager.setPageMargin(20);
		viewPager.setAdapter(new ImagePagerAdapter(getWebImageViews()));
		// A starting position outside the list is clamped by ViewPager, but the label set above
		// still shows the raw value.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				page.setText((position + 1) + "/" + count);
				// Resets the newly selected image so that it starts unzoomed, whatever zoom it
				// kept from an earlier visit.
				mImageViews[position].reset();
			}

		});
	}

	/**
	 * 
	 * describe: 网络图片的外层View
	 * 
	 * @return
	 */
	private List<View> getWebImageViews() {
		// Builds every page up front, one per URL, and keeps the image views at the same indexes
		// as imageArray for onPageSelected and the pager.
		mImageViews = new GestureImageView[count];
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			View view = inflater.inflate(
					R.layout.item_web_image, null);
			GestureImageView imageView = (GestureImageView) view
					.findViewById(R.id.image);
			final ProgressBar progress = (ProgressBar) view
					.findViewById(R.id.loading);
			mImageViews[i] = imageView;
			String url = imageArray[i];
			// Loads the page's image; the spinner goes once it has loaded or failed.
			Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					progress.setVisibility(View.GONE);
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					progress.setVisibility(View.GONE);
					return false;
				}
			}).into(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Tapping an image closes the viewer.
					ShowWebImageActivity.this.finish();
				}
			});
			views.add(view);
		}
		// Gives the pager the image views, indexed like the pages.
		viewPager.setGestureImages(mImageViews);
		return views;
	}

	@Override
	protected void onDestroy() {
		if (mImageViews != null) {
			// Drops the references to the image views when the activity is destroyed.
			mImageViews = null;
		}
		super.onDestroy();
	}

	/**
	 * 
	 * 类描述：viewPager适配器
	 * 
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Pages built in advance; the adapter only attaches and detaches them and never inflates
		 * views itself.
		 */
		private List<View> views;

		public ImagePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Attaches the prebuilt page and returns the view itself as the key, which is why
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
			// reusing them.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	public void onResume() {
		Log.w(TAG, TAG + ".OnResume()");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.w(TAG, TAG + ".onPause()");
		super.onPause();
	}

}
