/*
 * Stand-in for the bottom menu library (sakura.bottommenulibrary), which is not served here: a
 * menu that rises from the bottom of the screen with the given rows and 取消; a tap on a row closes
 * it and reports the row and its index.
 */
package sakura.bottommenulibrary.bottompopfragmentmenu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuFragment {
    public interface OnItemClickListener {
        void onItemClick(TextView txt, int tag);
    }

    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public BottomMenuFragment(Activity activity) {
        this.activity = activity;
    }

    public BottomMenuFragment addMenuItems(MenuItem item) {
        items.add(item);
        return this;
    }

    public BottomMenuFragment setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFF0F0F0);
        for (int i = 0; i < items.size(); i++) {
            final int tag = i;
            final TextView row = row(items.get(i).text);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(row, tag);
                }
            });
            list.addView(row);
        }
        TextView cancel = row("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        gap.topMargin = 12;
        list.addView(cancel, gap);
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView row(String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(Color.BLACK);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 36, 0, 36);
        row.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 1;
        row.setLayoutParams(lp);
        return row;
    }
}
