/*
 * Builds the guide pages in code as full-screen TextViews, one per PAGES entry, each with a title
 * and the background colour at the same index. The start view is shown only while the last page is
 * selected. Tapping it opens MainActivity and closes the guide.
 */
package com.pelrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrovik.wxsx.R;

/**
 * Shown on the first launch of a version: a few pages, then the main screen.
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * Paired with COLORS by index, so COLORS needs at least as many entries as PAGES.
     */
    private static final String[] PAGES = {"新闻资讯", "便民服务", "文化旅游"};
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        final View start = findViewById(R.id.guide_start);
        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so a plain identity
                // check matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setText(PAGES[position]);
                page.setTextSize(28);
                page.setTextColor(0xFFFFFFFF);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(COLORS[position]);
                // The page has to be in the container before it is returned; destroyItem removes
                // the same view when the pager drops it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages only position 2 shows the button; before any page change its
                // visibility is whatever the layout sets.
                start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing here keeps the guide off the back stack, so Back from the main screen
                // does not return to it.
                finish();
            }
        });
    }
}
