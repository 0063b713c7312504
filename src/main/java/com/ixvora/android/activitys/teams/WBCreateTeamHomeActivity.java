/*
 * Lets the user pick a place and register it as a court for a team. The team id comes from the
 * launching intent, and a Baidu location listener keeps the latest longitude and latitude in
 * fields that the search button sends along. Tapping a list row posts that row's name, address and
 * coordinates as a court creation request. On success the created data goes back to the caller
 * under result code 1005 and the screen closes. Location updates are stopped in onDestroy.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBSearchListAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBTeamCourtCreateData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBTeamCourtCreateHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBBaiduLocationUtil;

import java.util.List;

public class WBCreateTeamHomeActivity extends WBTokenBaseActivity implements View.OnClickListener {

    private EditText mSearchKeyEdit;
    private Button mSearchButton;
    private ListView mHomeListView;
    private WBSearchListAdapter mAdapter;
    /**
     * Last coordinates reported by the location listener; they stay 0.0, the double default, until
     * the first fix arrives, and that is what a search sends before then.
     */
    private double myLongitude;
    private double myLatitude;

    private List<WBSearchLocationBean> mListData;

    /**
     * Team id from the launching intent; it stays null when the extra is absent and is then passed
     * as null to the creation request.
     */
    private String tid;

    private Activity mActivity = this;

    @Override
    public void onInitView() {
    }

    @Override
    public void onLoadData() {
        Intent intent = getIntent();
        if (intent.hasExtra(WBConstant.INTENT_TEAMID)) {
            tid = intent.getStringExtra(WBConstant.INTENT_TEAMID);
        }
        getMyLocation();
    }

    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mHomeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is one ahead of the data index, so row 3 maps to mListData
                // index 2.
                WBSearchLocationBean data = mListData.get(position - 1);
                createTeamHome(tid, data.getName(), data.getAddress(), data.getLongitude(), data.getLatitude());
            }
        });
    }

    /**
     * 获取我的位置信息
     */
    private void getMyLocation() {
        WBBaiduLocationUtil.getInstance(mActivity, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Each callback overwrites both fields, so a search uses whichever fix arrived
                // last.
                myLongitude = bdLocation.getLongitude();
                myLatitude = bdLocation.getLatitude();
            }
        }).start();
    }

    /**
     * 搜索地址
     */
    private void searchAddress(String action, String key, double longitude, double latitude) {
        dialog.show();
    }

    /**
     * 创建球场
     */
    private void createTeamHome(String tid, String name, String address, String longitude, String latitude) {
        dialog.show();
        // The handler carries all five values; the outcome of the request arrives through the
        // callbacks below.
        HttpConnect.getInstance().post(mActivity, new WBTeamCourtCreateHandler(tid, name, address, longitude, latitude) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                WBTeamCourtCreateData bean = (WBTeamCourtCreateData) baseMode;
                Intent intent = new Intent();
                intent.putExtra(WBConstant.INTENT_TEAMHOME, bean.getData());
                // The caller must match result code 1005 to read the created court data from the
                // INTENT_TEAMHOME extra.
                setResult(1005, intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dialog.dismiss();
                // Error reporting for the status code and response body is delegated to the shared
                // application helper.
                WBApplication.handlerFailure(mActivity, statusCode, responseString);
            }

            @Override
            public void onConnectionErr() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.search_btn:
                String key = mSearchKeyEdit.getText().toString();
                // The key is sent untrimmed, together with the current coordinate fields.
                searchAddress("C", key, myLongitude, myLatitude);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client started by getMyLocation so updates do not outlive the screen.
        WBBaiduLocationUtil.StopLocation();
    }
}
