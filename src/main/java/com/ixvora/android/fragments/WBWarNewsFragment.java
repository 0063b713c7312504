/*
 * Shows one event's news as a paged list loaded over HTTP and opens a tapped item in the HTML5
 * share activity. onCreateView builds the views and then requests page 1; onRefresh moves mPage
 * (back to 1 on a top pull, forward on a bottom pull) and requests again. mPage is shared with the
 * response callbacks: a page-1 response replaces the list, later pages append, and a failed later
 * page is stepped back so the next bottom pull asks for it again.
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
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.adapters.WBWarNewsAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBWarNewsBean;
import com.ixvora.android.bean.WBWarNewsData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.handler.WBWarNewsListHandler;
import com.ixvora.android.http.HttpConnect;

/**
 * 赛事资讯
 */
public class WBWarNewsFragment extends WBBaseFragment
        implements SwipyRefreshLayout.OnRefreshListener {

    private View mContainer;

    private SwipyRefreshLayout mRefreshContainer;

    private ListView mWarNewsListView;

    private WBWarNewsAdapter mAdapter;

    /**
     * 1-based page number; it never goes below 1, since the callbacks only decrement it when it is
     * above 1.
     */
    private int mPage = 1;

    private String mSgid = "";

    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContainer = inflater.inflate(R.layout.war_news_fragment, null);
        // initView must run before loadData, because the response callbacks use mRefreshContainer
        // and mAdapter, which initView creates.
        initView();
        loadData();
        return mContainer;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if(bundle != null){
            mSgid = bundle.getString(WBConstant.INTENT_EVENTSGID);
            title = bundle.getString("share_title");
        }
        mRefreshContainer = (SwipyRefreshLayout) mContainer.findViewById(R.id.refresh_contanier);
        mRefreshContainer.setOnRefreshListener(this);
        //加载资讯列表
        mWarNewsListView = (ListView) mContainer.findViewById(R.id.war_news_listview);
        mAdapter = new WBWarNewsAdapter(getActivity());
        mWarNewsListView.setAdapter(mAdapter);
        mWarNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /* 跳转到资讯详情*/
                Intent intent = new Intent();
                // No header views are added to this list, so position indexes the adapter's data
                // source directly.
                WBWarNewsBean item = mAdapter.getDataSource().get(position);
                intent.setClass(getActivity(), WBShareHTML5Activity.class);
                //h5flag 页面类型
                intent.putExtra("h5flag", 4);
                intent.putExtra("war_newsId",item.getNewsId());
                // The share title comes from the fragment arguments and is null when none were
                // given; the item's own title is sent as content.
                intent.putExtra("title",title);
                intent.putExtra("content",item.getTitle());
                intent.putExtra("image",item.getFacePic());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        showDialog();
        // mSgid and mPage are read when the handler is built, so changing them after this call
        // does not alter the request already sent.
        HttpConnect.getInstance().post(WBApplication.getContext(), new WBWarNewsListHandler(mSgid, mPage) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                mRefreshContainer.setRefreshing(false);
                WBWarNewsData warNewsData = (WBWarNewsData) baseMode;
                // A page-1 response replaces the list, so a top pull shows fresh rows instead of
                // duplicates; later pages append.
                if (mPage == 1) {
                    mAdapter.getDataSource().clear();
                }
                if (warNewsData.getData() != null && warNewsData.getData().size() != 0) {
                    mAdapter.getDataSource().addAll(warNewsData.getData());
                    mAdapter.notifyDataSetChanged();
                    dismissDialog();
                } else {
                    // An empty or missing page still notifies the adapter, so a list that a page-1
                    // response has just cleared is shown empty, and the user is told there is no
                    // more data.
                    mAdapter.notifyDataSetChanged();
                    dismissDialog();
                    SFSToast.TextToast(getActivity(), R.string.toast_nomoredata);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                mRefreshContainer.setRefreshing(false);
                // Step back so the failed page is requested again on the next bottom pull; e.g. a
                // bottom pull moved 2 to 3, and this failure returns it to 2.
                if (mPage > 1) mPage--;
                WBApplication.handlerFailure(getActivity(), statusCode, responseString);
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
                mRefreshContainer.setRefreshing(false);
                // Same rollback as onFailure, but no error message is shown.
                if (mPage > 1) mPage--;
            }
        });
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Example: with pages 1 and 2 shown, mPage is 2; a bottom pull requests 3, while a top
        // pull requests 1 and its response clears the list.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPage = 1;
        } else {
            mPage ++;
        }
        loadData();
    }

}
