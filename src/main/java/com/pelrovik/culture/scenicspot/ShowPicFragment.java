/*
 * Shows one image in a fragment: newInstance puts the image reference into the fragment's
 * arguments, and onCreateView inflates the layout, binds the image view, reads that argument back
 * and loads it with Glide. A failed load shows the default_img drawable. The Unbinder returned by
 * binding is kept and released in onDestroyView, so the view field is cleared whenever the
 * fragment's view is torn down.
 */
package com.pelrovik.culture.scenicspot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovik.base.BaseFragment;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ShowPicFragment extends BaseFragment {

    private Unbinder bind;
    @BindView(R.id.iv_showpic)
    ImageView ivShowpic;

    private String image;

    /**
     * The image reference is stored in the arguments, so a fragment re-created by the system
     * keeps it.
     */
    public static ShowPicFragment newInstance(String image) {
        ShowPicFragment showPicFragment = new ShowPicFragment();
        Bundle args = new Bundle();
        args.putString("image", image);
        showPicFragment.setArguments(args);
        return showPicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_showpic, null);
        bind = ButterKnife.bind(this, view);
        // A fragment built without newInstance has no arguments, so this line would throw a
        // NullPointerException.
        image = getArguments().getString("image");
        initView();
        return view;
    }

    private void initView() {
         // mContext comes from BaseFragment; Glide loads from the string as given, so a null or
         // bad reference falls back to the error drawable.
         Glide.with(mContext)
                .load(image)
                .apply(new RequestOptions().error(R.drawable.default_img))
                .into(ivShowpic);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears ivShowpic; the fragment can outlive its view, so this runs on every view
        // teardown.
        bind.unbind();
    }
}
