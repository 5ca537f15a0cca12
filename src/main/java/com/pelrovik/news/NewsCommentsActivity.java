/*
 * Shows a news article's header (image, title, date, author and comment count, all taken from
 * intent extras) above a paged list of the article's comments, fetched with the
 * articleCommentService "search" request. search() serves both paging and pull-to-refresh. With
 * refreshFlag set, it sends maxTime, the submit_time of the comment at the head of the list, and
 * prepends the results. Otherwise it sends pageNum, appends the results, and advances pageNum on
 * success. commentList, totalCount and pageNum are shared by the response callback, loadMore() and
 * the adapter. loadMore() stops asking once the list holds totalCount entries, and an empty-state
 * footer appears while the list is empty.
 */
package com.pelrovik.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.DateUtil;
import com.pelrovik.common.util.GlideApp;
import com.pelrovik.view.LoadMoreListView;
import com.pelrovik.view.RoundImageView;
import com.pelrovik.vo.Comment;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;

public class NewsCommentsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    @BindView(R.id.listView)
    LoadMoreListView listView;
    @BindView(R.id.news_list_swip)
    SwipeRefreshLayout swip;

    CommentAdapter commentAdapter;
    /**
     * True while a pull-to-refresh request is pending. It switches search() between refresh and
     * page mode when a request is sent and is cleared when the refresh's response arrives.
     */
    Boolean refreshFlag = false;
    /**
     * Backing list for CommentAdapter. A refresh adds each returned comment at the head one by
     * one, so a batch [A, B] ends up as [B, A, ...older entries].
     */
    LinkedList<Comment> commentList = new LinkedList<Comment>();
    /**
     * The largest total reported by any response so far; it never decreases and starts at 0, so
     * loadMore() requests nothing before the first response sets it.
     */
    int totalCount;
    String newsId;
    /**
     * Next page number to request; it starts at 1 and advances only after a successful page-mode
     * response.
     */
    int pageNum = 1;
    /**
     * Footer shown only while commentList is empty.
     */
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view comes first: super.onCreate binds the views.
        setContentView(R.layout.activity_article_comment_list);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Sent as article_id; it is null when the extra is absent.
        newsId = getIntent().getStringExtra("newsId");
        commentAdapter = new CommentAdapter();
        listView.setAdapter(commentAdapter);

        View headerView = getLayoutInflater().inflate(R.layout.listview_header_news_comment, null);
        ImageView newsImg = headerView.findViewById(R.id.newsImg);
        TextView titleText = headerView.findViewById(R.id.titleText);
        TextView dateText = headerView.findViewById(R.id.dateText);
        TextView authorText = headerView.findViewById(R.id.authorText);
        TextView commentCountText = headerView.findViewById(R.id.commentCountText);
        // Defaults to 0 when the extra is absent; the header count is set once here and never
        // updated from responses.
        int commentCount = getIntent().getIntExtra("comment_count", 0);
        emptyView = getLayoutInflater().inflate(R.layout.listview_empty_footer, null);

        commentCountText.setText("评论：" + commentCount);
        titleText.setText(getIntent().getStringExtra("title"));
        String date = getIntent().getStringExtra("release_time");
        // A missing or empty release_time leaves the date text as laid out instead of being
        // formatted.
        if (!TextUtils.isEmpty(date)) {
            dateText.setText(DateUtil.getStandardDate(date));
        }
        authorText.setText(getIntent().getStringExtra("author"));

        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.default_img)
                .error(R.drawable.default_img).priority(Priority.HIGH);
        GlideApp.with(mContext).load(getIntent().getStringExtra("title_img")).apply(options).into(newsImg);

        initSwipeLayout(swip);
        listView.addHeaderView(headerView);

        // The load-more listener is registered before the first request is sent.
        listView.setLoadMoreListen(this);
        initNet();
    }

    @Override
    public void initNet() {
        search();
    }

    private void initSwipeLayout(SwipeRefreshLayout view) {
        view.setOnRefreshListener(this);
        view.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    /**
     * synchronized serialises calls on this activity. The response callback runs later and may see
     * refreshFlag changed, which is why the mode is captured up front.
     */
    public synchronized void search() {
        // Snapshot of the mode this request is sent in, so the callback prepends or appends, and
        // clears the flag, according to the request it answers.
        final boolean refresh = refreshFlag;
        RequestWrapper wrapper = new RequestWrapper("articleCommentService", "search").param("article_id", newsId)
                .param("pageSize", "20").result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse result) {
                        // Stops the spinner on every successful reply, in either mode.
                        swip.setRefreshing(false);
                        int total = result.total;
                        // Keeps the largest total seen: with totalCount 40 and a reply total of
                        // 35, totalCount stays 40.
                        if (totalCount < total) {
                            totalCount = total;
                        }
                        // A reply that isn't success() leaves the list and pageNum unchanged, but
                        // the footer handling below still runs.
                        if (result.success()) {
                            for (Comment comment : result.getEntityList(Comment.class)
                                    ) {
                                if (refresh) {
                                    commentList.addFirst(comment);
                                } else {
                                    commentList.addLast(comment);
                                }
                            }
                            commentAdapter.notifyDataSetChanged();
                            // A refresh fetches items by maxTime rather than the next page, so it
                            // must not move pageNum.
                            if (!refresh) {
                                pageNum++;
                            }
                        }
                        listView.judgeLoadFinish(totalCount);
                        // The footer is removed before being re-added so it is never attached
                        // twice. Dividers are hidden while only the empty view shows.
                        if (commentList.size() < 1) {
                            listView.setDividerHeight(0);
                            listView.removeFooterView(emptyView);
                            listView.addFooterView(emptyView);
                        } else {
                            listView.setDividerHeight(3);
                            listView.removeFooterView(emptyView);
                        }
                    }

                    // The refresh's own answer, taken or refused, or its failure, ends the refresh
                    // here, so its spinner stops and a later swipe can refresh again.
                    @Override
                    public void onComplete(String msg) {
                        super.onComplete(msg);
                        if (refresh) {
                            swip.setRefreshing(false);
                            refreshFlag = false;
                        }
                    }
                });
        // A refresh with an empty list sends neither maxTime nor pageNum.
        if (refreshFlag) {
            if (commentList.size() > 0) {
                wrapper.param("maxTime", commentList.get(0).submit_time);
            }
        } else {
            wrapper.param("pageNum", pageNum + "");
        }
        // The callback is attached before post() so it receives this request's reply.
        wrapper.post();
    }

    @Override
    public void onRefresh() {
        // Swipes are ignored while a refresh is pending; onComplete clears the flag when its reply
        // arrives.
        if (!refreshFlag) {
            refreshFlag = true;
            search();
        }
    }

    @Override
    public void loadMore() {
        // For example, with 20 comments held and totalCount 45, the next page is requested; with
        // 45 held, loading stops. Comments prepended by a refresh count toward the size too.
        if (commentList.size() < totalCount) {
            search();
        } else {
            listView.onLoadComplete();
            listView.setLoadMoreFalse();
        }
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    /**
     * Reads commentList directly, so every change to the list must be followed by
     * notifyDataSetChanged().
     */
    public class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (commentList != null) {
                return commentList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they shift whenever a refresh prepends comments.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final int num = getCount();

            if (num < 1)
                return null;

            View view = null;
            ViewHolder holder;

            // A fresh row gets its ViewHolder stored as the tag; a recycled row reuses the holder
            // from its tag, skipping the view lookups.
            if (convertView == null) {
                holder = new ViewHolder();

                view = getLayoutInflater().inflate(R.layout.article_comment_item, null);

                holder.submitterHeadImg = view.findViewById(R.id.submitterHeadImg);
                holder.submitterNameText = view.findViewById(R.id.submitterNameText);
                holder.submitterTimeText = view.findViewById(R.id.submitterTimeText);
                holder.contentText = view.findViewById(R.id.contentText);

                view.setTag(holder);
            } else {
                view = convertView;

                holder = (ViewHolder) view.getTag();
            }

            Comment info = (Comment) getItem(position);

            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.drawer_user_avater)
                    .error(R.drawable.drawer_user_avater).priority(Priority.HIGH);
            GlideApp.with(mContext).load(info.head_img).apply(options).into(holder.submitterHeadImg);

            holder.submitterNameText.setText(info.user_name);
            // Unlike the header date, submit_time is formatted without an empty check.
            holder.submitterTimeText.setText(DateUtil.getStandardDate(info.submit_time));
            holder.contentText.setText(info.content);

            return view;
        }

        public class ViewHolder {
            private RoundImageView submitterHeadImg = null;
            private TextView submitterNameText = null;
            private TextView submitterTimeText = null;
            private TextView contentText = null;
        }
    }

}
