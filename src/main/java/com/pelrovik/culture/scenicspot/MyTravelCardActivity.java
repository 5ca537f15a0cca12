/*
 * Shows the user's travel card offer: onCreate posts a token-bearing request, and on success fills
 * the web view with the returned HTML content and the price text. The parsed TravelCardInfo is
 * kept in a field, so the bottom button can open PayActivity with its pay amount. Until that
 * response arrives, or when the amount is empty, the button does nothing. A static instance lets
 * MyTravelCardBindActivity and PayActivity finish this screen once payment or activation succeeds.
 */
package com.pelrovik.culture.scenicspot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.util.Utils;
import com.pelrovik.vo.TravelCardInfo;
import com.pelrovik.wxsx.R;

public class MyTravelCardActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_mytravelcard)
    ImageView ivMytravelcard;
    @BindView(R.id.iv_mytravelcard_descript)
    X5WebView x5WebView;
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    /**
     * Set in onCreate and read by MyTravelCardBindActivity and PayActivity, which call finish on
     * it when the flow completes.
     */
    public static MyTravelCardActivity instance;
    private TravelCardInfo travelCardInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytravelcard);
        super.onCreate(savedInstanceState);
        instance=this;
        initNet();
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    @Override
    public void initNet() {
        // The network step here is only the card info request.
        initData();
    }

    @OnClick({R.id.iv_back, R.id.ll_bottom_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_bottom_button:
                // If no response has arrived yet, or the amount is blank, the tap is ignored and
                // no payment screen opens.
                if (travelCardInfo == null || TextUtils.isEmpty(travelCardInfo.getPayAmount())) return;
                Intent intent = new Intent(this, PayActivity.class);
                // PayActivity reads this string under the "price" key and shows it as is.
                intent.putExtra("price", travelCardInfo.getPayAmount());
                startActivity(intent);
                break;
        }
    }

    private void initData() {
        new RequestWrapper("cultural/get_hjcCard_info")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        travelCardInfo=commonResponse.getEntity(TravelCardInfo.class);
                        // The content is wrapped by Utils.getHtmlData and loaded as UTF-8 HTML;
                        // the price text shows the pay amount string unchanged.
                        x5WebView.loadData(Utils.getHtmlData(travelCardInfo.getContent()),
                                "text/html;charset=utf-8", "utf-8");
                        tvPrice.setText(travelCardInfo.getPayAmount());
                        hideWaitDialog();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On error, travelCardInfo stays null, so the pay button keeps ignoring
                        // taps until a later request succeeds.
                        Log.e(TAG, errorMsg);
                        toast("请重试");
                        hideWaitDialog();
                    }
                }).post();
    }
}
