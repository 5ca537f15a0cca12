/*
 * Runs a form screen with city, name and ID card inputs. Tapping back closes it. onCreate sets the
 * layout, runs the base setup, and then calls the empty initView, initData and initNet hooks in
 * that order. isNeedNet reports true to the base activity.
 */
package com.pelrovik.convenience;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.wxsx.R;

/**
 * Description:查询社保
 */
public class QuerySocialSecurityActivity extends BaseActivity {


    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_city)
    EditText editCity;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_cardid)
    EditText editCardid;
    @BindView(R.id.tv_query)
    TextView tvQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_querysocialsecurity);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initNet();
    }

    @OnClick({R.id.iv_back, R.id.tv_query})
    public void onViewClicked(View view) {
        // Only the back id has a branch; a tv_query tap matches no case and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
        }
    }

    private void initData() {

    }

    private void initView() {

    }

    @Override
    public void initNet() {

    }

    @Override
    public boolean isNeedNet() {
        // The result is always true; the base activity decides what to do with it.
        return true;
    }
}
