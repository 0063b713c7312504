/*
 * Gives a ListView a placeholder view that shows a message when the list has no items.
 */
package com.ixvora.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.android.R;

public class WBListViewEmptyUtils {

    /**
     * Replaced on every getInstance call, so setListEmptyView inflates with the context passed
     * most recently.
     */
    private static Context mContext;
    private static WBListViewEmptyUtils instance;

    public static WBListViewEmptyUtils getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new WBListViewEmptyUtils();
        }
        return instance;
    }

    /** 设置listview数据为0时展示内容 */
    public void setListEmptyView(ListView list, String msg) {
        // 数据为空显示的View
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.listview_empty_view, null);
        TextView tipView = (TextView) view.findViewById(R.id.tip_message);
        tipView.setText(msg);
        ((ViewGroup) list.getParent()).addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The placeholder is added to the list's parent, which must be a ViewGroup, so that it
        // sits in the layout; ListView then switches between it and itself. Each call adds another
        // view.
        list.setEmptyView(view);
    }
}
