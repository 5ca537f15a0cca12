/*
 * Shows the "name" string from the fragment arguments in a single text view that ButterKnife binds
 * when the view is created.
 */
package com.pelrovik.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.base.BaseFragment;
import com.pelrovik.wxsx.R;

public class NewsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_news,null);
        // The bound tx field is ready before onViewCreated reads it.
        ButterKnife.bind(this, view);

        return view;
    }

    @BindView(R.id.news_tv)
    TextView tx;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the text is left as the layout defines it; when arguments are present
        // they must contain "name", or get returns null and toString throws.
        if(null!=bundle){
            String str  = bundle.get("name").toString();
            tx.setText(str);
        }
    }
}
