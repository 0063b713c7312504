/*
 * Lists the member's wallet records page by page, grouped under date headers. A pull from the top
 * resets to page 1 and a pull from the bottom asks for the next page. onLoadData posts
 * WBMemberWalletListHandler for mPage and, on success, replaces mListData for page 1 or appends to
 * it for later pages. checkData then rebuilds the adapter's flat list of section and item rows,
 * and tapping an item row opens WBRechargeDetailActivity with that record. mPage is shared between
 * the refresh callback and the response callbacks, which step it back when a load fails.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBMyRechargeAdapter;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBWalletListBean;
import com.ixvora.android.bean.WBWalletListData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.datastruts.WBWalletListItem;
import com.ixvora.android.handler.WBMemberWalletListHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值消费记录
 */
public class WBRechargeRecordActivity extends WBTokenBaseActivity implements SwipyRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Kept so the anonymous response handler can pass the activity as a Context, where a bare this
     * would mean the handler.
     */
    private Activity mActivity = this;
    private WBPinnedSectionListView mMyRechargerecordListView;
    private WBMyRechargeAdapter mAdapter;
    private SwipyRefreshLayout mRefresh_container;
    /**
     * One-based number of the page last requested; raised before a bottom load and lowered again
     * if that load fails.
     */
    private int mPage = 1;
    /**
     * All records loaded so far across pages, in the order received; checkData derives every
     * adapter row from it.
     */
    private List<WBWalletListBean> mListData = new ArrayList<WBWalletListBean>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Example: with pages 1 and 2 shown, a bottom pull sets mPage to 3; a top pull sets it
        // back to 1, and the next success clears the list before adding.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }
        onLoadData();
    }

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbrecharge_record);
        setTitle(getString(R.string.recharge_record));
        setLeftBtnRes(R.mipmap.back);
        mRefresh_container = (SwipyRefreshLayout) findViewById(R.id.refresh_contanier);
        mMyRechargerecordListView = (WBPinnedSectionListView) findViewById(R.id
                .my_rechargerecord_listview);
        mAdapter = new WBMyRechargeAdapter(this);
        mMyRechargerecordListView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadData() {
        showDialog();
        HttpConnect.getInstance().post(mActivity, new
                WBMemberWalletListHandler(mPage) {
                    @Override
                    public void onSuccess(WBBaseMode baseMode) {
                        mRefresh_container.setRefreshing(false);
                        dismissDialog();
                        WBWalletListData data = (WBWalletListData) baseMode;
                        // A missing or empty page only shows the no-more-data toast; mListData and
                        // the adapter rows stay as they were.
                        if (data.getData() == null || data.getData().size() == 0) {
                            SFSToast.TextToast(mActivity, getString(R.string.toast_nomoredata));
                        } else {
                            // Page 1 replaces everything so a top refresh does not duplicate
                            // records; later pages append.
                            if (mPage == 1) {
                                mListData.clear();
                            }
                            mListData.addAll(data.getData());
                            checkData();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        SFSToast.TextToast(mActivity, responseString);
                        mRefresh_container.setRefreshing(false);
                        // Undoes the increment from a bottom pull so the next bottom pull asks for
                        // the same page again; page 1 is never lowered.
                        if (mPage > 1) mPage = mPage - 1;
                        dismissDialog();
                    }

                    @Override
                    public void onConnectionErr() {
                        mRefresh_container.setRefreshing(false);
                        // Connection errors get the same rollback and spinner reset but no toast.
                        if (mPage > 1) mPage = mPage - 1;
                        dismissDialog();
                    }
                });
    }


    /**
     * 按日期分组数据并刷新列表
     */
    private void checkData() {
        LogUtils.e("mListData=======>" + mListData.size());

        // Distinct day keys in first-seen order; the key is whatever WBDateUtils.getDate returns
        // for createDate, and records with equal keys share a header.
        List<String> groups = new ArrayList<String>();
        for (WBWalletListBean bean : mListData) {
            if (!groups.contains(WBDateUtils.getDate(bean.getCreateDate()))) {
                groups.add(WBDateUtils.getDate(bean.getCreateDate()));
            }
        }
        LogUtils.e("GROUPS=======>" + groups.size());

        List<WBWalletListItem> groupChildren = new ArrayList<WBWalletListItem>();
        // Scans all records again for each key, so records keep their loaded order within a group.
        // Example: records dated A, B, A give groups [A, B], with A holding the first and third
        // and B the second.
        for (String group : groups) {
            WBWalletListItem item = new WBWalletListItem();
            item.setGroup(group);

            List<WBWalletListBean> children = new ArrayList<WBWalletListBean>();
            for (WBWalletListBean bean : mListData) {
                if (WBDateUtils.getDate(bean.getCreateDate()).equals(group)) {
                    children.add(bean);
                }
            }
            item.setData(children);
            groupChildren.add(item);
        }


        // 2 = group header item, 0 = child item
        List<WBBaseGroupItem> datas = new ArrayList<WBBaseGroupItem>();
        // Each group becomes one SECTION row followed by its ITEM rows; the example above flattens
        // to SECTION A, ITEM, ITEM, SECTION B, ITEM.
        for (WBWalletListItem item : groupChildren) {
            datas.add(new WBBaseGroupItem(WBBaseGroupItem.SECTION,
                    item.getGroup()));
            for (WBWalletListBean bean : item.getData()) {
                datas.add(new WBBaseGroupItem(WBBaseGroupItem.ITEM,
                        bean));
            }

        }
        // The adapter source is rebuilt in full each time, so the positions passed to onItemClick
        // index into this flat list.
        mAdapter.getDataSource().clear();
        mAdapter.getDataSource().addAll(datas);
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mRefresh_container.setOnRefreshListener(this);
        mMyRechargerecordListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are ignored; only ITEM rows carry a WBWalletListBean, which the detail
        // screen reads back under WBConstant.RECHARGE.
        if (mAdapter.getDataSource().get(position).type == WBBaseGroupItem.ITEM) {
            Intent intent = new Intent(this, WBRechargeDetailActivity.class);
            intent.putExtra(WBConstant.RECHARGE, (WBWalletListBean) (mAdapter
                    .getDataSource().get(position).object));
            startActivity(intent);
        }
    }
}
