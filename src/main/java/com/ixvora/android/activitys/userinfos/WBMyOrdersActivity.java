/*
 * Lists the user's orders of one kind, chosen by the orderAction extra, page by page, with
 * pull-to-refresh at both ends. onRefresh moves mPage and calls onLoadData, which posts the
 * matching list request. A success goes to showPage, which replaces or extends mListData. A
 * failure goes to loadFailed, which steps mPage back. checkData then rebuilds every adapter row
 * from the whole of mListData. Tapping an order opens its detail screen, and returning from there
 * reloads from page 1.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBMyOrderAdapter;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBOrderListApplyBean;
import com.ixvora.android.bean.WBOrderListApplyData;
import com.ixvora.android.bean.WBOrderListEventBean;
import com.ixvora.android.bean.WBOrderListEventData;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.handler.WBMemberOrderListApplyHandler;
import com.ixvora.android.handler.WBMemberOrderListEventHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: challenge orders ("orderAction" Event) or competition registrations (Apply), grouped
 * by day like the wallet records.
 */
public class WBMyOrdersActivity extends WBTokenBaseActivity implements SwipyRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Any return for this request code triggers a reload, whatever result the detail screen sets.
     */
    private static final int REQUEST_DETAIL = 100;

    private Activity mActivity = this;
    private WBPinnedSectionListView mOrderListView;
    private WBMyOrderAdapter mAdapter;
    private SwipyRefreshLayout mRefreshContainer;
    /** Event or Apply, passed on to WBOrderDetailActivity. */
    private String mAction;
    /**
     * The page last asked for, starting at 1. It moves back only on a failed or empty answer, so
     * after a bottom pull that brings nothing it points again at the last page that had rows.
     */
    private int mPage = 1;
    /** WBOrderListEventBean or WBOrderListApplyBean rows, in the server's order. */
    private List<Serializable> mListData = new ArrayList<Serializable>();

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
        // A pull from the top reloads from page 1, from the bottom it asks for the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // With pages 1 to 3 loaded, a top pull sets mPage to 1, and showPage then clears the
            // rows. A bottom pull instead asks for page 4.
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }
        onLoadData();
    }

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbmy_orders);
        mAction = getIntent().getStringExtra("orderAction");
        // Anything other than "Apply", a missing extra included, gets the event title here and the
        // event request in onLoadData.
        setTitle(getString("Apply".equals(mAction) ? R.string.order_apply : R.string.order_event));
        setLeftBtnRes(R.mipmap.back);
        mRefreshContainer = (SwipyRefreshLayout) findViewById(R.id.refresh_contanier);
        mOrderListView = (WBPinnedSectionListView) findViewById(R.id.my_order_listview);
        mAdapter = new WBMyOrderAdapter(this);
        mOrderListView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadData() {
        // Every path below reaches dismissDialog, through showPage or loadFailed.
        showDialog();
        if ("Apply".equals(mAction)) {
            HttpConnect.getInstance().post(mActivity, new WBMemberOrderListApplyHandler(mPage) {
                @Override
                public void onSuccess(WBBaseMode baseMode) {
                    showPage(((WBOrderListApplyData) baseMode).getData());
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    loadFailed(responseString);
                }

                @Override
                public void onConnectionErr() {
                    loadFailed(null);
                }
            });
        } else {
            HttpConnect.getInstance().post(mActivity, new WBMemberOrderListEventHandler(mPage) {
                @Override
                public void onSuccess(WBBaseMode baseMode) {
                    showPage(((WBOrderListEventData) baseMode).getData());
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    loadFailed(responseString);
                }

                @Override
                public void onConnectionErr() {
                    loadFailed(null);
                }
            });
        }
    }

    private void loadFailed(String message) {
        // Stops the pull indicator, whichever end started the pull.
        mRefreshContainer.setRefreshing(false);
        // Undoes the increment from a bottom pull, so the next bottom pull asks for the same page
        // again. Page 1 never goes lower.
        if (mPage > 1) {
            mPage = mPage - 1;
        }
        dismissDialog();
        // A connection error passes null and shows nothing. A server failure shows its response
        // text.
        if (message != null) {
            SFSToast.TextToast(mActivity, message);
        }
    }

    /**
     * Page 1 replaces the rows, later pages are appended; an empty page only shows a toast.
     */
    private void showPage(List<? extends Serializable> page) {
        mRefreshContainer.setRefreshing(false);
        dismissDialog();
        // Example: after page 2 has loaded, a bottom pull asks for page 3. An empty answer sets
        // mPage back to 2 and leaves the rows as they are.
        if (page == null || page.size() == 0) {
            if (mPage > 1) {
                mPage = mPage - 1;
            }
            SFSToast.TextToast(mActivity, getString(R.string.toast_nomoredata));
            return;
        }
        // Page 1 covers both the first load and a top pull, so the old rows are dropped. Later
        // pages are added to the end.
        if (mPage == 1) {
            mListData.clear();
        }
        mListData.addAll(page);
        checkData();
    }

    /**
     * Anything that is not an event bean is cast to an apply bean, so mListData must hold only
     * these two types.
     */
    private static String createDate(Object bean) {
        if (bean instanceof WBOrderListEventBean) {
            return ((WBOrderListEventBean) bean).getCreateDate();
        }
        return ((WBOrderListApplyBean) bean).getCreateDate();
    }

    /**
     * 按日期分组数据并刷新列表: a header row (type 2) with the day, then that day's orders (type 0).
     */
    private void checkData() {
        // Days are collected in first-seen order, so the sections follow the server's order of the
        // rows rather than a sort.
        List<String> groups = new ArrayList<String>();
        for (Serializable bean : mListData) {
            String day = WBDateUtils.getDate(createDate(bean));
            if (!groups.contains(day)) {
                groups.add(day);
            }
        }

        // Example: rows on days A, B, A give header A, rows 1 and 3, then header B, row 2. Within
        // a day, rows keep their list order, and getDate must return equal strings for the same
        // day.
        List<WBBaseGroupItem> datas = new ArrayList<WBBaseGroupItem>();
        for (String group : groups) {
            datas.add(new WBBaseGroupItem(WBBaseGroupItem.SECTION, group));
            for (Serializable bean : mListData) {
                if (WBDateUtils.getDate(createDate(bean)).equals(group)) {
                    datas.add(new WBBaseGroupItem(WBBaseGroupItem.ITEM, bean));
                }
            }
        }
        // The adapter's own list is emptied and refilled in place instead of being swapped for a
        // new one.
        mAdapter.getDataSource().clear();
        mAdapter.getDataSource().addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mRefreshContainer.setOnRefreshListener(this);
        mOrderListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's rows directly, headers included.
        WBBaseGroupItem item = mAdapter.getDataSource().get(position);
        // Header rows hold a date string, not an order.
        if (item.type == WBBaseGroupItem.ITEM) {
            Intent intent = new Intent(this, WBOrderDetailActivity.class);
            intent.putExtra("orderAction", mAction);
            // Only ITEM rows hold a bean. The bean comes from mListData, so it is Serializable.
            intent.putExtra("orderdetail", (Serializable) item.object);
            startActivityForResult(intent, REQUEST_DETAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order may have been paid in the detail screen: reload its state.
        if (requestCode == REQUEST_DETAIL) {
            // Reloading page 1 rebuilds the rows from fresh data, so a changed order state shows
            // up. Pages loaded past the first are dropped.
            mPage = 1;
            onLoadData();
        }
    }
}
