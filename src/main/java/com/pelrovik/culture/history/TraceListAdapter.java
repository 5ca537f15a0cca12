/*
 * Shows a vertical timeline of Trace entries in a RecyclerView, each row pairing a year with a
 * content text. Position 0 has its own view type, which hides the upper connecting line and uses
 * the first-dot drawable; every other row shows the line and the normal dot. The typeCode fixed at
 * construction places the content either below the time or beside it on a single clipped line. The
 * adapter keeps its own list of entries; updateList appends to it and then refreshes every row.
 */
package com.pelrovik.culture.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovik.util.DensityTool;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both types share one layout; the type only changes the top line and the dot in
     * onBindViewHolder.
     */
    private static final int TYPE_TOP = 0;   //第一行的正常样式
    private static final int TYPE_NORMAL = 1;   //其它行的正常样式


    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Filled by addAll, so later changes to the caller's list show only when that list is passed
     * to updateList.
     */
    private List<Trace> traceList = new ArrayList<>(1);

    /**
     * 1 puts the content under the time; any other value puts it to the right of the time.
     */
    private int typeCode = 0;

    public TraceListAdapter(Context context, List<Trace> traceList, int typeCode) {
        this.typeCode = typeCode;

        this.mContext = context;
        inflater = LayoutInflater.from(context);

        if (traceList != null) {
            this.traceList.addAll(traceList);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching it, so the row gets RecyclerView layout
        // params; viewType is not used here.
        View itemView = inflater.inflate(R.layout.item_trace_history, parent, false);
        return new ViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        if (getItemViewType(position) == TYPE_TOP) {
            viewHolder.tvTopLine.setVisibility(View.INVISIBLE);
            viewHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            viewHolder.tvTopLine.setVisibility(View.VISIBLE);
            viewHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
        }

        final TextView timeView = viewHolder.tvAcceptTime;
        final TextView stationView = viewHolder.tvAcceptStation;
        // Fresh params on every bind replace the station view's params entirely, so only the rules
        // added below apply.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        /**
         * typeCode 为 1 时内容显示在时间下方，否则与时间同行单行显示
         */
        if (this.typeCode == 1) {
            viewHolder.tvAcceptTime.setTextColor(mContext.getResources().getColor(R.color.trace_time_more_color));
            // A 5 dp gap separates the content from the time above it.
            contentParams.setMargins(0, DensityTool.dp2px(mContext, 5), 0, 0);
            contentParams.addRule(RelativeLayout.BELOW, R.id.tvAcceptTime);
            stationView.setLayoutParams(contentParams);
        } else {

            timeView.setTextColor(mContext.getResources().getColor(R.color.trace_time_color));
            // Because typeCode never changes after construction, every row takes this same branch.
            stationView.setSingleLine(true);
            stationView.setEllipsize(TextUtils.TruncateAt.END);
            // A 10 dp left gap, with the content's top aligned to the time's top.
            contentParams.setMargins(DensityTool.dp2px(mContext, 10), 0, 0, 0);
            contentParams.addRule(RelativeLayout.RIGHT_OF, R.id.tvAcceptTime);
            contentParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tvAcceptTime);
            stationView.setLayoutParams(contentParams);
        }

        viewHolder.bindHolder(traceList.get(position));
    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }

    /**
     * Equals getItemCount; for example, after 10 entries the next appended entry lands at position
     * 10.
     */
    public int getRealLastPosition() {
        return traceList.size();
    }

    /**
     * hasMore is not read; passing null appends nothing but still refreshes every row.
     */
    public void updateList(List<Trace> traceLists, boolean hasMore) {
        //有数据时
        if (traceLists != null) {
            this.traceList.addAll(traceLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is TYPE_TOP, so a list of 3 gives TYPE_TOP, TYPE_NORMAL, TYPE_NORMAL.
        return position == 0 ? TYPE_TOP : TYPE_NORMAL;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAcceptTime, tvAcceptStation, tvTopLine, tvDot;

        public ViewHolder(View itemView) {
            super(itemView);

            tvAcceptTime = itemView.findViewById(R.id.tvAcceptTime);
            tvAcceptStation = itemView.findViewById(R.id.tvAcceptStation);
            tvTopLine = itemView.findViewById(R.id.tvTopLine);
            tvDot = itemView.findViewById(R.id.tvDot);
        }

        public void bindHolder(Trace trace) {
            tvAcceptTime.setText(trace.getYear());
            tvAcceptStation.setText(trace.getContent());
        }

    }

}
