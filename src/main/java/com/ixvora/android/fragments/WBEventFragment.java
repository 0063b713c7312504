/*
 * Lists competitions one page at a time, filtered by mCid and mYear, in a ListView inside a
 * SwipyRefreshLayout. onCreateView inflates the layout and runs initView to build the adapter,
 * then loads page 1. Later loads come from pull gestures or from setCid and setYear. Each load
 * posts a WBCompetitionScreenHandler, and its callbacks fill mAdapter's data source. Tapping a row
 * fetches that competition's navigation list and opens WBWarsActivity with it.
 */
package com.ixvora.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseFragment;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.adapters.WBWarListAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBCompetitionScreen;
import com.ixvora.android.bean.WBCompetitionScreenData;
import com.ixvora.android.bean.WBWarNavigationData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.handler.WBCompetitionNavigationHandler;
import com.ixvora.android.handler.WBCompetitionScreenHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;

public class WBEventFragment extends WBBaseFragment implements SwipyRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener {

    private View mContainerView;
    private SwipyRefreshLayout mRefreshContainer;
    private ListView mWarListView;
    private WBWarListAdapter mAdapter;
    /**
     * Page to request next. It starts at 1, is moved by onRefresh and is stepped back when a load
     * fails.
     */
    private int mPage = 1;
    private String mCid = "";
    private String mYear = "";

    public WBEventFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContainerView = inflater.inflate(R.layout.home_event_fragment, null);
        // initView must run before loadData, because the load callbacks use mAdapter and
        // mRefreshContainer.
        initView();
        loadData(false);
        return mContainerView;
    }

    /**
     * Changing the cid keeps the current year, restarts at page 1, and clears the old rows when
     * the reply arrives.
     */
    public void setCid(String cid) {
        this.mCid = cid;
        mPage = 1;
        loadData(true);
    }

    /**
     * A new year resets the cid to empty, so an earlier cid filter is dropped before page 1 is
     * reloaded.
     */
    public void setYear(String year) {
        this.mYear = year;
        mCid = "";
        mPage = 1;
        loadData(true);
    }

    /**
     * isClear forces the old rows to be dropped even when mPage is above 1. The request carries
     * mCid, mYear and mPage as they are when the call is made.
     */
    private void loadData(final boolean isClear) {
        showDialog();
        HttpConnect.getInstance().post(WBApplication.getContext(), new WBCompetitionScreenHandler(mCid, mYear, mPage, 0) {
            @Override
            public void onConnectionErr() {
                dismissDialog();
                mRefreshContainer.setRefreshing(false);
                // Undoes the increment from a bottom pull, so the next pull retries the same page.
                // For example, a failed load of page 3 leaves mPage at 2, and the next bottom pull
                // asks for 3 again. Page 1 stays at 1.
                if (mPage > 1) mPage--;
            }

            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                mRefreshContainer.setRefreshing(false);
                WBCompetitionScreenData responseData = (WBCompetitionScreenData) baseMode;
                // Page 1 or a filter change replaces the list; higher pages append to it.
                if (isClear || mPage == 1) {
                    mAdapter.getDataSource().clear();
                }
                if (responseData.getData() != null && responseData.getData().size() != 0) {
                    mAdapter.getDataSource().addAll(responseData.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyDataSetChanged();
                    SFSToast.TextToast(getActivity(), R.string.toast_nomoredata);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                mRefreshContainer.setRefreshing(false);
                if (mPage > 1) mPage--;
                WBApplication.handlerFailure(getActivity(), statusCode, responseString);
            }
        });
    }

    private void initView() {
        mPage = 1;
        mRefreshContainer = (SwipyRefreshLayout) mContainerView.findViewById(R.id.refreshContainer);
        mWarListView = (ListView) mContainerView.findViewById(R.id.war_ListView);
        mRefreshContainer.setOnRefreshListener(this);
        mAdapter = new WBWarListAdapter(getActivity());
        mWarListView.setAdapter(mAdapter);
        mWarListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull restarts at page 1; any other direction asks for the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPage = 1;
        } else {
            mPage++;
        }
        loadData(false);
    }

    private void getBottomNavigation(final String sgid, final String title) {
        showDialog();
        HttpConnect.getInstance().post(getActivity(), new WBCompetitionNavigationHandler(sgid) {
            @Override
            public void onConnectionErr() {
                dismissDialog();
            }

            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBWarNavigationData warNavigationData = (WBWarNavigationData) baseMode;
                ArrayList<String> navigation = warNavigationData.getData();

                // WBWarsActivity receives the sgid, the navigation strings and the tapped row's
                // name as share_title.
                Intent intent = new Intent(getActivity(), WBWarsActivity.class);
                intent.putExtra(WBConstant.INTENT_EVENTSGID, sgid);
                intent.putStringArrayListExtra(WBConstant.INTENT_NAVIGATION, navigation);
                intent.putExtra("share_title", title);
                startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                SFSToast.TextToast(getActivity(), responseString);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the index into the adapter's data source.
        WBCompetitionScreen screen = mAdapter.getDataSource().get(position);

        getBottomNavigation(screen.getSgid(), screen.getWname());
    }
}
