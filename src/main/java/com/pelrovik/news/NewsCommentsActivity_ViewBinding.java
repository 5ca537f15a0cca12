/*
 * Binds the list and swipe-refresh views of a NewsCommentsActivity, looked up by id in a source
 * view that defaults to the window's decor view, after the base binding has run. Each lookup fails
 * if the view is missing or has the wrong type. unbind() clears both fields and then the base
 * bindings, and a second call throws IllegalStateException.
 */
package com.pelrovik.news;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.view.LoadMoreListView;
import com.pelrovik.wxsx.R;

public class NewsCommentsActivity_ViewBinding extends BaseActivity_ViewBinding{
    private NewsCommentsActivity target;

    @UiThread
    public NewsCommentsActivity_ViewBinding(NewsCommentsActivity target){
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsCommentsActivity_ViewBinding(NewsCommentsActivity target, View source){
        super(target, source);
        this.target = target;
        target.listView =  Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LoadMoreListView.class);
        target.swip = Utils.findRequiredViewAsType(source, R.id.news_list_swip, "field 'swip'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind(){
        NewsCommentsActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listView = null;
        target.swip = null;
        super.unbind();
    }
}
