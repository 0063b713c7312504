/*
 * Shows a list of pending team-match invitations and lets the user respond to one. getView binds
 * each WBWarWaitBean from mList to a recycled row. Tapping a row's button checks the current team
 * identity, then asks the server whether the user has registered, and opens the match-acceptance
 * screen only if so. Callers fill the list from getDataSource, and must call setTeamId before the
 * list is drawn, because every row binding reads that identity. setMsgid supplies the id the
 * status request is built with, and replies arrive asynchronously through the handler callbacks.
 */
package com.ixvora.android.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBWarWaitBean;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBApplyStatusHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * 约战适配器
 */

public class WBYueWarListAdapter extends BaseAdapter {

    /**
     * Rows are read straight from this list, so callers change what is shown by mutating the list
     * returned by getDataSource and then notifying the adapter.
     */
    private List<WBWarWaitBean> mList = new ArrayList<>();
    /**
     * Held as an Activity rather than a plain Context because the detail screen is opened with
     * startActivityForResult on it.
     */
    private Activity mContext;
    /**
     * Team identity set through setTeamId; its tid is compared with each row's t1Id and parsed as
     * an integer before the status check.
     */
    private WBTeamIdentityBean mIdentity;
    /**
     * Static, so the value set through setMsgid is shared by every instance of this adapter; it is
     * what getApplyStatus hands to WBApplyStatusHandler.
     */
    private static String mSgid;

    public WBYueWarListAdapter(Activity context) {
        this.mContext = context;
    }

    public List<WBWarWaitBean> getDataSource() {
        return mList;
    }

    public void setTeamId(WBTeamIdentityBean identity) {
        mIdentity = identity;
    }

    public void setMsgid(String sgid) {
        mSgid = sgid;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final WBWarWaitBean bean = mList.get(position);
        // A null convertView means no row is available for reuse, so war_item is inflated and its
        // child views are cached in a ViewHolder stored as the tag; recycled rows then skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.war_item, null);
            holder = new ViewHolder();
            holder.item_image = (WBCircleImageView) convertView.findViewById(R.id.item_icon);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.item_fee = (TextView) convertView.findViewById(R.id.item_fee);
            holder.item_date = (TextView) convertView.findViewById(R.id.item_date);
            holder.item_location = (TextView) convertView.findViewById(R.id.item_location);
            holder.item_button = (TextView) convertView.findViewById(R.id.item_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The button is hidden when the row's t1Id equals the identity's tid. Both branches set
        // visibility because a recycled row keeps whatever state it had for the row it last
        // showed.
        if (bean.getT1Id().equals(mIdentity.getTid())) {
            holder.item_button.setVisibility(View.GONE);
        } else {
            holder.item_button.setVisibility(View.VISIBLE);
        }

        // Missing or failing logos fall back to the default head image configured in
        // WBApplication.options.
        ImageLoader.getInstance().displayImage(bean.getT1Logo(),
                holder.item_image, WBApplication.options);
        holder.item_title.setText(bean.getT1Name());
        holder.item_fee.setText("￥" + bean.getPartPrice());
        holder.item_date.setText(bean.getDate() + " " + bean.getBeginTime() + " - " + bean.getEndTime());
        holder.item_location.setText(bean.getVenueName());
        // A fresh listener is attached on every bind, so a reused row view acts on this call's
        // position rather than the one it was first created for.
        holder.item_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is re-read by position at click time, so if the list changed after
                // binding, the click acts on whatever item now sits at that position.
                WBWarWaitBean bean = mList.get(position);
                LogUtils.e("============>TID===" + bean.getT1Id());
                LogUtils.e("============>TNAME===" + bean.getT1Name());
                LogUtils.e("============>WEID===" + bean.getWeid());
                // The tid must be non-null and parse to a nonzero integer; otherwise a toast asks
                // the user to create or join a team first, and no request is sent.
                if (mIdentity.getTid() != null && Integer.parseInt(mIdentity.getTid()) != 0) {
                    getApplyStatus(bean);
                } else {
                    SFSToast.TextToast(mContext, "请先创建或加入球队");
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag.
     */
    class ViewHolder {
        public WBCircleImageView item_image;
        public TextView item_title, item_fee, item_date, item_location;
        public TextView item_button;
    }

    /**
     * 查询是否报名该赛事
     *
     * @param bean
     */
    private void getApplyStatus(final WBWarWaitBean bean) {
        // Posts the status query with the shared mSgid; the answer comes back later through the
        // callbacks below.
        HttpConnect.getInstance().post(WBApplication.getContext(), new WBApplyStatusHandler(mSgid) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                WBData data = (WBData) baseMode;
                // Only an exact match of the returned data string with the already-registered text
                // opens the detail screen; any other reply shows a prompt to register for the
                // event first.
                if (data.getData().equals("已经报名")) {
                    /**约战活动*/
                    Intent intent = new Intent(mContext,
                            WBAcceptMatchDetailActivity.class);
                    intent.putExtra("weid", bean.getWeid());
                    intent.putExtra("wecode", bean.getWeCode());
                    intent.putExtra("war_teamname", mIdentity);
                    // The whole identity bean travels as an extra, and request code 600 is what
                    // the launching activity's onActivityResult receives when the detail screen
                    // returns.
                    mContext.startActivityForResult(intent, 600);
                } else {
                    SFSToast.TextToast(mContext, "请先报名赛事");
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                SFSToast.TextToast(mContext, responseString);
            }

            @Override
            public void onConnectionErr() {

            }
        });
    }

}
