/*
 * Shows a list of pictures as swipeable pages, one ShowPicFragment per address, with an "n/total"
 * counter. The list is parsed once from the JSON in the intent and shared by the page setup and
 * showIndex. The starting page comes from the intent and is limited to the list's range. Page
 * changes update the counter through the pager listener. The start position is shown directly,
 * because the listener may not fire for it.
 */
package com.pelrovik.culture.scenicspot;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrovik.adapter.MainViewpagerAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A scenic spot's pictures one at a time, swiped sideways: "pic_list_key" holds the addresses
 * (a JSON array), "pic_position_key" the one to start at. The counter shows "n/total".
 */
public class PicViewActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tvIndex;
    private List<String> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the views below are looked up after both.
        setContentView(R.layout.activity_pic_view);
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.vp_picview);
        tvIndex = findViewById(R.id.tv_picview_index);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Gson returns null when the extra is missing, so the check below replaces it with an
        // empty list; malformed JSON makes fromJson throw instead.
        pictures = new Gson().fromJson(getIntent().getStringExtra("pic_list_key"),
                new TypeToken<List<String>>() {}.getType());
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        List<Fragment> pages = new ArrayList<>();
        for (String picture : pictures) {
            pages.add(ShowPicFragment.newInstance(picture));
        }
        viewPager.setAdapter(new MainViewpagerAdapter(getSupportFragmentManager(), pages, null));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range start falls back to 0. Example: with 3 pictures, 5 or -1 becomes 0,
        // while 2 stays 2 and shows "3/3".
        int position = getIntent().getIntExtra("pic_position_key", 0);
        if (position < 0 || position >= pictures.size()) {
            position = 0;
        }
        // false jumps straight to the page without a scrolling animation.
        viewPager.setCurrentItem(position, false);
        // Called directly because onPageSelected is not fired when the current item does not
        // change, for example at position 0.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Position is 0-based, so it is shown as position+1. Example: position 1 of 4 shows "2/4";
        // an empty list shows nothing.
        tvIndex.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }
}
