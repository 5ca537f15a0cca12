/*
 * Shows a four-column grid of shortcut entries decoded from a JSON list passed in the launching
 * Intent, and routes each tap. onCreate inflates the layout and binds views, then initData parses
 * the list, builds the adapter and installs a click listener. A tapped entry must first pass an
 * access-level check; type 0 opens its URL in WebViewActivity, other types are dispatched by
 * numeric code in goToActivity, and a failed check calls goPowerLevel with the user's
 * authentication level.
 */
package com.pelrovik.convenience;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.adapter.AllShortcutAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.util.Utils;
import com.pelrovik.vo.ConvenienceShortcutBean;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AllShortcutActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller must put the shortcut list as a JSON array string.
     */
    public static final String LIST_SHORTCUTS_KEY = "list_shortcuts_key";
    @BindView(R.id.rec_shortcut)
    RecyclerView recShortcut;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    private AllShortcutAdapter shortcutAdapter;
    private List<ConvenienceShortcutBean> shortcuts;

    @Override
    public boolean isNeedNet() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields are
        // already non-null while the base class's onCreate runs.
        setContentView(R.layout.activity_allshortcut);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // If the extra is absent, getStringExtra returns null and Gson's fromJson then returns
        // null, so shortcuts would be null.
        String strShortcuts = getIntent().getStringExtra(LIST_SHORTCUTS_KEY);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ConvenienceShortcutBean objects rather than generic maps.
        Type listType = new TypeToken<List<ConvenienceShortcutBean>>() {
        }.getType();
        shortcuts = gson.fromJson(strShortcuts, listType);

        shortcutAdapter = new AllShortcutAdapter(shortcuts, mContext);
        recShortcut.setLayoutManager(new GridLayoutManager(mContext,4));
        recShortcut.setAdapter(shortcutAdapter);
        shortcutAdapter.setOnItemClickListener(new AllShortcutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ConvenienceShortcutBean shortcutBean) {
                // Access is decided by Utils.couldJump on the entry's power level; the type is
                // examined only when that check passes.
                if (Utils.couldJump(shortcutBean.getPowerLevel())) {
                    // Type 0 is a web link, and a null or empty URL makes the tap do nothing; for
                    // example type 0 with a URL opens WebViewActivity with the picture name as its
                    // name, while type 200 opens the fund query screen.
                    if (shortcutBean.getConvenientType() == 0) {
                        if (!TextUtils.isEmpty(shortcutBean.getConvenientUrl()))
                            goToWebView(shortcutBean.getConvenientUrl(), shortcutBean.getPictureName());
                    } else {
                        goToActivity(shortcutBean.getConvenientType(), shortcutBean.getRefGcrId());
                    }
                } else {
                    // A denied tap passes the current authentication level to goPowerLevel instead
                    // of navigating.
                    goPowerLevel(Utils.getAuthenticationLevel());
                }

            }
        });
    }

    private void goToWebView(String link, String name) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The URL and display name travel under the keys magazine_link and magazine_name, which
        // the receiving activity has to read with the same keys.
        bundle.putString("magazine_link", link);
        bundle.putString("magazine_name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToActivity(int convenienceType, String refGcrId) {
        // Unknown type codes fall to default and do nothing; only 5, 200, 201 and 206 navigate,
        // and only case 5 forwards refGcrId.
        switch (convenienceType) {
            // license / government data
            case 5:
                Intent intent = new Intent(mContext, GovernmentDataActivity.class);
                intent.putExtra(GovernmentDataActivity.REFGCRID_KEY, refGcrId);
                startActivity(intent);
                break;
            // accumulation fund query
            case 200:
                startActivity(new Intent(mContext, QueryAccumulationFundActivity.class));
                break;
            // social security query
            case 206:
                startActivity(new Intent(mContext, QuerySocialSecurityActivity.class));
                break;
            // traffic violation query
            case 201:
                startActivity(new Intent(mContext, QueryPeccancyActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Wired to the back icon through AllShortcutActivity_ViewBinding; it closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initView() {

    }
}
