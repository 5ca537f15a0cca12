/*
 * Runs the main screen, which switches five bottom tabs by index through showTab. On creation it
 * stores a location for other screens, restores tab fragments by tag after a recreation and opens
 * the saved tab, tab 1 by default. It then starts a version check. showTab hides the current
 * fragment, then adds the target fragment with its tab name as tag or shows it again. It commits
 * at once, marks the chosen tab view selected and posts a StatusBarEvent with the tab's name.
 */
package com.pelrovik;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.pelrovik.common.AppConfig;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.vo.LocationBase;
import com.pelrovik.convenience.ConvenienceFragment;
import com.pelrovik.culture.CultureFragment;
import com.pelrovik.event.StatusBarEvent;
import com.pelrovik.news.NewsFragment;
import com.pelrovik.update.AutoUpdateService;
import com.pelrovik.user.UserFragment;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.welfare.WelfareFragment;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * The main screen: five bottom tabs, each fragment created once and then shown or hidden.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.tab_news, R.id.tab_convenience, R.id.tab_culture,
            R.id.tab_welfare, R.id.tab_user};
    private static final String[] TAB_NAMES = {"新闻", "便民", "文化", "福利", "我的"};

    /**
     * Indexed like TAB_IDS and TAB_NAMES; an entry stays null until its tab is first opened or is
     * restored by tag.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab shown yet, which is why showTab only hides a fragment when this is 0 or
     * more.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveLocation();
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // After a recreation the restored pages are taken back, so that the saved tab shows alone.
        for (int i = 0; savedInstanceState != null && i < TAB_NAMES.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_NAMES[i]);
        }
        // Tab 1, the convenience tab, opens when there is no saved tab.
        showTab(savedInstanceState == null ? 1 : savedInstanceState.getInt("tab", 1));
        // The update check asks AppConfig.BASE_URL plus "app/check_update", and AutoUpdateService
        // is the service handed to the library for it.
        AllenChecker.startVersionCheck(this, new VersionParams.Builder()
                .setRequestUrl(AppConfig.BASE_URL + "app/check_update")
                .setService(AutoUpdateService.class)
                .setForceRedownload(true)
                .build());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    @Override
    protected boolean hasBackIcon() {
        return false;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                // Tapping the welfare tab while it is already shown asks it to refresh; showTab
                // then returns at once because the index is unchanged.
                if (i == current && fragments[i] instanceof WelfareFragment) {
                    ((WelfareFragment) fragments[i]).setRefresh();
                }
                showTab(i);
            }
        }
    }

    public void showTab(int index) {
        // Re-selecting the current tab does nothing here, so fragments are never hidden and shown
        // in the same transaction.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // The tab name serves as the tag, and onCreate finds restored fragments by that tag.
            transaction.add(R.id.main_container, fragments[index], TAB_NAMES[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Committing now keeps fragments[] and the fragment manager in step before current
        // changes, and allowing state loss lets the switch run even after state has been saved.
        transaction.commitNowAllowingStateLoss();
        current = index;
        // Exactly one tab view ends up selected, the one at index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
        }
        EventBus.getDefault().post(new StatusBarEvent(TAB_NAMES[index]));
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                NewsFragment news = new NewsFragment();
                Bundle args = new Bundle();
                args.putString("name", TAB_NAMES[0]);
                news.setArguments(args);
                return news;
            case 1:
                return new ConvenienceFragment();
            case 2:
                return new CultureFragment();
            case 3:
                return new WelfareFragment();
            // Index 4, and any other index not listed, gets the user fragment.
            default:
                return new UserFragment();
        }
    }

    /**
     * Null for a tab that has never been opened.
     */
    public Fragment getFragment(int index) {
        return fragments[index];
    }

    /**
     * Stores the "location" that the convenience, weather, city and scenic screens read: the
     * device's last known position where there is one, else the default city.
     */
    private void saveLocation() {
        LocationBase base = new LocationBase();
        Location last = lastKnownLocation();
        if (last != null) {
            base.lat = last.getLatitude();
            base.lng = last.getLongitude();
            try {
                List<Address> found = new Geocoder(this, Locale.CHINA).getFromLocation(base.lat, base.lng, 1);
                if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
                    // Only the first address is asked for; its locality has "市" removed, so "杭州市"
                    // is stored as "杭州".
                    base.city = found.get(0).getLocality().replace("市", "");
                }
            } catch (Exception e) {
                // no city name for the position: the default city's name is kept
            }
        }
        base.correct();
        SharedPreferencesUtils.me().put("location", JSON.toJSONString(base));
    }

    private Location lastKnownLocation() {
        // Either the fine or the coarse permission is enough; with neither, there is no position
        // and only the default is stored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        // Only enabled providers are asked, and the fix with the latest time wins whichever
        // provider gave it.
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }
}
