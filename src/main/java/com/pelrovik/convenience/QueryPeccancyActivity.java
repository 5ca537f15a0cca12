/*
 * Runs a vehicle form with car number, car type, car id and engine id inputs. Its layout is set
 * and its views are bound in onCreate. Tapping back closes the screen. initView, initData and
 * initNet run in that order from onCreate and are empty here. isNeedNet reports true to the base
 * activity.
 */
package com.pelrovik.convenience;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.wxsx.R;

/**
 * Description:机动车违章查询
 */
public class QueryPeccancyActivity extends BaseActivity {


    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_carnum)
    EditText editCarnum;
    @BindView(R.id.edit_cartype)
    EditText editCartype;
    @BindView(R.id.edit_carid)
    EditText editCarid;
    @BindView(R.id.edit_engineid)
    EditText editEngineid;
    @BindView(R.id.tv_query)
    TextView tvQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since the binding searches the content
        // view for each field's id.
        setContentView(R.layout.activity_querypeccancy);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initNet();
    }

    @OnClick({R.id.iv_back, R.id.tv_query})
    public void onViewClicked(View view) {
        // Only the back id has a branch; tv_query reaches this method through the binding but
        // matches no case.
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
