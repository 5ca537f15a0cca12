/*
 * Dialog anchored to the bottom of the screen that offers navigation through three map apps, plus
 * a cancel row. The Builder inflates the layout, binds its views, enables only the rows whose app
 * check passes, and acts as the click listener for all of them. A tap calls the matching method on
 * the optional listener and then dismisses the dialog. create() must run before any click, because
 * it sets the dialog field that onClick dismisses.
 */
package com.pelrovik.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.util.Utils;
import com.pelrovik.wxsx.R;

/**
 * 说明：地图导航Dialog
 *
 */

public class NavigationDialog extends Dialog {

    private NavigationDialog mInstance;

    public NavigationDialog(@NonNull Context context) {
        // The dialog takes its look from the show_dialog style.
        super(context, R.style.show_dialog);
        mInstance = this;
    }

    public static class Builder implements View.OnClickListener {

        private final Context mContext;
        private ViewHolder holder;
        private NavigationDialog dialog;
        private OnNavigationListener onNavigationListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Each call builds a new dialog and holder and stores them in the builder's fields. The
         * returned dialog is not shown here.
         */
        public NavigationDialog create() {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NavigationDialog(mContext);
            View layout = inflater.inflate(R.layout.dialog_navigation, null);
            // Content fills the width and wraps its height. Together with bottom gravity, this
            // places the panel along the bottom edge of the screen.
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder(layout);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            //百度地图
            if (Utils.isAvilible(mContext, "com.baidu.BaiduMap")) {
                holder.tvBaidu.setText("使用百度地图导航");
                holder.tvBaidu.setOnClickListener(this);
            } else {
                holder.tvBaidu.setText("使用百度地图导航（未安装）");
            }

            //高德地图
            if (Utils.isAvilible(mContext, "com.autonavi.minimap")) {
                holder.tvAmap.setText("使用高德地图导航");
                holder.tvAmap.setOnClickListener(this);
            } else {
                holder.tvAmap.setText("使用高德地图导航（未安装）");
            }

            //腾讯地图
            if (Utils.isAvilible(mContext, "com.tencent.map")) {
                holder.tvTencent.setText("使用腾讯地图导航");
                holder.tvTencent.setOnClickListener(this);
            } else {
                holder.tvTencent.setText("使用腾讯地图导航（未安装）");
            }

            // Cancel is always clickable, whichever apps pass the check.
            holder.tvCancle.setOnClickListener(this);
            return dialog;
        }

        /**
         * May be called before or after create(), because onClick reads the field at tap time.
         * Returns the builder for chaining.
         */
        public Builder setOnNavigationListener(OnNavigationListener onNavigationListener) {
            this.onNavigationListener = onNavigationListener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dispatch is by view id, so only the four bound ids are handled. Any other id falls
            // through with no effect.
            switch (v.getId()) {
                case R.id.tv_baidu:
                    if (onNavigationListener != null) {
                        onNavigationListener.onBaiduNavigation();
                    }
                    dialog.dismiss();
                    break;
                case R.id.tv_amap:
                    if (onNavigationListener != null) {
                        onNavigationListener.onAmapNavigation();
                    }
                    dialog.dismiss();
                    break;
                case R.id.tv_tencent:
                    if (onNavigationListener != null) {
                        onNavigationListener.onTencentNavigation();
                    }
                    dialog.dismiss();
                    break;
                case R.id.tv_cancle:
                    dialog.dismiss();
                    break;
            }
        }

        static class ViewHolder {
            @BindView(R.id.tv_tencent)
            TextView tvTencent;
            @BindView(R.id.tv_amap)
            TextView tvAmap;
            @BindView(R.id.tv_baidu)
            TextView tvBaidu;
            @BindView(R.id.tv_cancle)
            TextView tvCancle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public interface OnNavigationListener {
            void onBaiduNavigation();
            void onAmapNavigation();
            void onTencentNavigation();
        }
    }
}
