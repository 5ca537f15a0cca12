/*
 * Shows one media list of a scenic spot (pictures, videos or VR panoramas) in a single
 * RecyclerView, chosen by a type code. One of three factory methods stores the type code and a
 * single list in the arguments Bundle. onCreate reads them back, and onCreateView inflates the
 * layout, binds recScenicspot and calls the show method for that type. Each show method sets a
 * layout manager and adapter and adds an item click that opens a viewer activity. onDestroyView
 * releases the binding made in onCreateView.
 */
package com.pelrovik.culture.scenicspot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovik.adapter.ScenicSpotPictureAdapter;
import com.pelrovik.adapter.ScenicSpotVRAdapter;
import com.pelrovik.adapter.ScenicSpotVideoAdapter;
import com.pelrovik.base.BaseFragment;
import com.pelrovik.common.BaseApplication;
import com.pelrovik.culture.VRPanoramaActivity;
import com.pelrovik.event.VRPanoramaUrlEvent;
import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 景区详情-相册/视频/VR
 */
public class ScenicSpotItemFragment extends BaseFragment {
    /**
     * Values stored under "scenicspot_type". A value outside these three matches no case in
     * onCreateView, so the list gets no adapter.
     */
    public static final int SCENICSPOT_PICTURE = 101;
    public static final int SCENICSPOT_VIDEO = 102;
    public static final int SCENICSPOT_VR = 103;
    @BindView(R.id.rec_scenicspot)
    RecyclerView recScenicspot;
    /**
     * Created in onCreateView and released in onDestroyView, once per view instance.
     */
    Unbinder unbinder;
    private int scenicspot_type;
    private List<String> picbeans;
    private List<ScenicSpotDetailBean.VideoListBean> videobeans;
    private List<ScenicSpotDetailBean.VrListBean> vrbeans;

    /**
     * Type and list are stored in the arguments Bundle, so a fragment re-created by the system
     * gets them back in onCreate.
     */
    public static ScenicSpotItemFragment newVrInstance(List<ScenicSpotDetailBean.VrListBean> vrbeans) {
        ScenicSpotItemFragment fragment = new ScenicSpotItemFragment();
        Bundle args = new Bundle();
        args.putInt("scenicspot_type", SCENICSPOT_VR);
        // The cast needs a list that is Serializable at run time, for example an ArrayList; a null
        // list passes the cast and is stored as null.
        args.putSerializable("vrbeans", (Serializable) vrbeans);
        fragment.setArguments(args);
        return fragment;
    }

    public static ScenicSpotItemFragment newPicInstance(List<String> picbeans) {
        ScenicSpotItemFragment fragment = new ScenicSpotItemFragment();
        Bundle args = new Bundle();
        args.putInt("scenicspot_type", SCENICSPOT_PICTURE);
        args.putSerializable("picbeans", (Serializable) picbeans);
        fragment.setArguments(args);
        return fragment;
    }

    public static ScenicSpotItemFragment newVideoInstance(List<ScenicSpotDetailBean.VideoListBean> videobeans) {
        ScenicSpotItemFragment fragment = new ScenicSpotItemFragment();
        Bundle args = new Bundle();
        args.putInt("scenicspot_type", SCENICSPOT_VIDEO);
        args.putSerializable("videobeans", (Serializable) videobeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments Bundle set by a factory method. Only the list key written by that
        // factory is present, so the other two fields read null.
        scenicspot_type = getArguments().getInt("scenicspot_type");
        picbeans = (List<String>) getArguments().getSerializable("picbeans");
        videobeans = (List<ScenicSpotDetailBean.VideoListBean>) getArguments().getSerializable("videobeans");
        vrbeans = (List<ScenicSpotDetailBean.VrListBean>) getArguments().getSerializable("vrbeans");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scenicspot_picture, null);
        unbinder = ButterKnife.bind(this, view);
        // Relies on onCreate having set the type; each case reads only the list that matches its
        // type.
        switch (scenicspot_type) {
            case SCENICSPOT_PICTURE:
                showPicture();
                break;
            case SCENICSPOT_VIDEO:
                showVideo();
                break;
            case SCENICSPOT_VR:
                showVR();
                break;
        }
        return view;
    }

    private void showPicture() {
        ScenicSpotPictureAdapter adapter = new ScenicSpotPictureAdapter(picbeans, getContext());
        // Two columns laid out as a vertical staggered grid, so pictures of different heights pack
        // without gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The cast assumes the RecyclerView's parent in fragment_scenicspot_picture is a
        // LinearLayout; a different parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recScenicspot.getLayoutParams();
        // Converts 9 density-independent units to pixels and truncates. For example, density 3.0
        // gives 27 px side margins, and density 1.5 gives 13.5, stored as 13.
        int space = (int) (BaseApplication.getDensity() * 9.0F);
        params.setMargins(space, 0, space, 0);
        recScenicspot.setLayoutParams(params);
        recScenicspot.setLayoutManager(manager);
        recScenicspot.setAdapter(adapter);
        adapter.setOnItemClickListener(new ScenicSpotPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The viewer gets the tapped position and the whole list as one JSON string, so it
                // can start at that picture and page through the rest.
                Intent intent = new Intent(mContext, PicViewActivity.class);
                intent.putExtra("pic_position_key", i);
                Gson gson = new Gson();
                String jsonString = gson.toJson(picbeans);
                intent.putExtra("pic_list_key", jsonString);
                ScenicSpotItemFragment.this.startActivity(intent);
            }
        });
    }

    private void showVideo() {
        ScenicSpotVideoAdapter adapter = new ScenicSpotVideoAdapter(videobeans, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recScenicspot.setLayoutManager(manager);
        recScenicspot.setAdapter(adapter);
        adapter.setOnItemClickListener(new ScenicSpotVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ScenicSpotDetailBean.VideoListBean bean) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                // Only the tapped video bean is passed, under the key "VideoListBean".
                intent.putExtra("VideoListBean", bean);
                startActivity(intent);
            }
        });
    }

    private void showVR() {
        ScenicSpotVRAdapter adapter = new ScenicSpotVRAdapter(vrbeans, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recScenicspot.setLayoutManager(manager);
        recScenicspot.setAdapter(adapter);
        adapter.setOnItemClickListener(new ScenicSpotVRAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ScenicSpotDetailBean.VrListBean bean) {
                // Posted as sticky before the activity starts, so VRPanoramaActivity can still
                // receive the link after it registers, which happens later than this post.
                EventBus.getDefault().postSticky(new VRPanoramaUrlEvent(bean.getLink()));
                Intent intent = new Intent(mContext, VRPanoramaActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding after the base teardown; the next onCreateView makes a new one.
        unbinder.unbind();
    }
}
