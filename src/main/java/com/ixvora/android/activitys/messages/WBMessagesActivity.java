/*
 * Lists the user's messages in pages, with pull-down to reload and pull-up to fetch the next page
 * through the same request. Tapping an item marks it viewed locally and opens the detail screen by
 * message id. A long press shows a delete popup, whose confirm posts a delete and drops the row
 * from the adapter's data source on success. mPage is the shared cursor: onRefresh sets it,
 * loadMessageData reads it, and failures roll it back.
 */
package com.ixvora.android.activitys.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBMessageAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBUserMessageBean;
import com.ixvora.android.bean.WBUserMessageData;
import com.ixvora.android.customviews.WBMessageDeletePopup;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.handler.WBUserMessageDeleteHandler;
import com.ixvora.android.handler.WBUserMessageListHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

public class WBMessagesActivity extends WBTokenBaseActivity implements SwipyRefreshLayout.OnRefreshListener,View.OnClickListener{

    private Activity mActivity=this;

    private SwipyRefreshLayout mRefreshContainer;
    private ListView mMessageListView;
    private WBMessageAdapter mAdapter;
    /**
     * Only the first adapter receives this list; later loads build fresh lists, so the adapter's
     * data source holds the rows actually shown.
     */
    private List<WBUserMessageBean> mListData=new ArrayList<>();
    private View mContainer;

    /**
     * 1-based page index sent with each list request.
     */
    private int mPage=1;

    /**
     * 初始化控件
     */
    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbmessages);
        setTitle(getString(R.string.message));
        setLeftBtnRes(R.mipmap.back);

        this.mContainer=findViewById(R.id.container);
        this.mRefreshContainer=(SwipyRefreshLayout)findViewById(R.id.refresh_contanier);
        this.mMessageListView=(ListView)findViewById(R.id.message_list);

        this.mAdapter=new WBMessageAdapter(mActivity,mListData);
        this.mMessageListView.setAdapter(this.mAdapter);
    }

    /**
     * 请求数据
     */
    private void loadMessageData(){
        dialog.show();
        // The page number is sent as a string, with an empty string as the second argument.
        HttpConnect.getInstance().post(mActivity,new WBUserMessageListHandler(String.valueOf(mPage),"") {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dialog.dismiss();
                mRefreshContainer.setRefreshing(false);
                WBUserMessageData data=(WBUserMessageData)baseMode;
                // Holds only this response's rows.
                mListData=new ArrayList<WBUserMessageBean>();
                if(data.getData().size()>0) {
                    mListData.addAll(data.getData());
                    // Page 1 replaces the adapter so a pull-down drops the old rows; later pages
                    // append to the existing data source, so page 2's rows land below page 1's.
                    if(mPage == 1){
                        mAdapter=new WBMessageAdapter(mActivity,mListData);
                        mMessageListView.setAdapter(mAdapter);
                    }else{
                        mAdapter.getDataSource().addAll(mListData);
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty page only shows a toast, and mPage keeps its incremented value.
                    SFSToast.TextToast(mActivity,getString(R.string.toast_nomoredata));
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dialog.dismiss();
                mRefreshContainer.setRefreshing(false);
                // Rolling back means the next pull-up asks for the same page again: if page 3
                // fails, mPage returns to 2 and the next pull-up requests 3. Page 1 is never
                // decremented.
                if(mPage>1) mPage--;
                WBApplication.handlerFailure(mActivity,statusCode,responseString);
            }

            @Override
            public void onConnectionErr() {
                dialog.dismiss();
                mRefreshContainer.setRefreshing(false);
                if(mPage>1) mPage--;
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadData() {
        loadMessageData();
    }


    /**
     * 绑定事件
     */
    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mRefreshContainer.setOnRefreshListener(this);

        // 点击事件
        mMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's data source, because mListData may hold only the latest
                // page.
                List<WBUserMessageBean> list = mAdapter.getDataSource();
                // The viewed flag is set locally only; no request is sent here.
                list.get(position).setIsView(true);
                mAdapter.notifyDataSetChanged();

                Intent intent = new Intent(mActivity,WBMessageDetailActivity.class);
                intent.putExtra("messageid",list.get(position).getMsgid());
                startActivity(intent);

            }
        });

        // 删除操作
        mMessageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position captured at the long press is the one deleted when confirm is
                // clicked.
                WBMessageDeletePopup.getPopWindowInstance(mActivity).show(mContainer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMessage(position);
                        WBMessageDeletePopup.getPopWindowInstance(mActivity).dismiss();
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    // 根据Position 删除某条数据
    private void deleteMessage(final int position){
        LogUtils.e("delete===========>");
        showDialog();
        final List<WBUserMessageBean> list = mAdapter.getDataSource();
        // The message id is read before the request, and on success the row at that same position
        // is removed.
        HttpConnect.getInstance().post(mActivity,new WBUserMessageDeleteHandler(list.get(position).getMsgid()) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                mAdapter.getDataSource().remove(position);
                mAdapter.notifyDataSetChanged();
                dismissDialog();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                WBApplication.handlerFailure(mActivity,statusCode,responseString);
            }

            @Override
            public void onConnectionErr() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 信息回掉
     * @param msg
     */
    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP means a pull-down reload starting from page 1; any other direction advances to the
        // next page.
        if(direction == SwipyRefreshLayoutDirection.TOP){
            mPage=1;
        }else{
            mPage++;
        }
        loadMessageData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_tv:
                setResult(RESULT_OK);
                mActivity.finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The back key finishes with result code 800, while the title button uses RESULT_OK.
            // Only the first press, with repeat count 0, is handled here; repeats go to super.
            setResult(800);
            mActivity.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
