/*
 * Lets the user find a place by keyword inside their current city, then either hand it back to the
 * caller or register it as a team court, depending on the search type passed in the intent. On
 * load it asks the server for the user's city; success stores the city name and immediately runs a
 * default keyword search through Baidu POI search, whose results refill the list adapter. The
 * search button reruns the search with the typed keyword. Tapping a result either returns it as a
 * WBSearchLocationBean or posts a court creation request, and both successful paths set RESULT_OK
 * and close the screen.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBTeamActiveLocationListAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBCompetitionCityData;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBTeamCourtCreateData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBCompetitionCityHandler;
import com.ixvora.android.handler.WBTeamCourtCreateHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBInputMethodManagerUtils;

/**
 * 添加球场
 */
public class WBTeamActiveLocationActivity extends WBTokenBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private EditText mSearchKeyEdit;
    private Button mSearchButton;
    private ListView mHomeListView;
    private WBTeamActiveLocationListAdapter mAdapter;

    private String tid;

    private Activity mActivity = this;

    /**
     * Created in onInitView and destroyed in onDestroy; its results are delivered only to
     * poiListener.
     */
    private PoiSearch mPoiSearch;

    /**
     * City from the region request; it gates every search in loadLocation.
     */
    private String cityName;
    /**
     * Keyword for the next search: a fixed default after the region request, otherwise the trimmed
     * text from the search box.
     */
    private String key;
    /**
     * Search type from the intent; it chooses the title here and the click outcome in onItemClick.
     */
    private String type;


    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbcreate_team_home);
        Intent intent = getIntent();
        // Only the create-home type reads a team id; with the create-active type tid stays null
        // because a selection never reaches the server.
        if (intent.hasExtra(WBConstant.INTENT_SEARCH_TYPE)) {
            type = intent.getStringExtra(WBConstant.INTENT_SEARCH_TYPE);
            if (type.equals(WBConstant.INTENT_CREATE_ACTIVE)) {
                setTitle(getString(R.string.selectlocation));
            } else if (type.equals(WBConstant.INTENT_CREATE_HOME)) {
                setTitle(getString(R.string.team_home_add));
                tid = intent.getStringExtra(WBConstant.INTENT_TEAMID);
            }
        }
        setLeftBtnRes(R.mipmap.back);
        // The search box and button live in a list header, so list position 0 is the header and
        // results start at position 1.
        View headerView = LayoutInflater.from(this).inflate(R.layout.team_create_home_header, null);
        mSearchKeyEdit = (EditText) headerView.findViewById(R.id.search_key);
        mSearchButton = (Button) headerView.findViewById(R.id.search_btn);
        mHomeListView = (ListView) findViewById(R.id.create_team_home);
        mHomeListView.addHeaderView(headerView);
        mAdapter = new WBTeamActiveLocationListAdapter(this);
        mHomeListView.setAdapter(mAdapter);
        mPoiSearch = PoiSearch.newInstance();
        // The listener must be set before the first search, which can start as soon as the region
        // request returns.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    @Override
    public void onLoadData() {
        // Loading starts with the region lookup; the first POI search follows from its success
        // callback.
        loadRegionData();
    }

    private void loadLocation() {
        dialog.show();
        // cityName is null until loadRegionData succeeds. Searching earlier, or after that request
        // fails, only shows a toast.
        if (cityName != null) {
            // Results arrive asynchronously in poiListener, which dismisses the dialog;
            // pageCapacity limits this page to 20 places.
            mPoiSearch.searchInCity(new PoiCitySearchOption()
                    .city(cityName)
                    .keyword(key)
                    .pageCapacity(20));
        } else {
            dismissDialog();
            SFSToast.TextToast(mActivity, "无法获取用户当前城市");
        }
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            dismissDialog();
            LogUtils.e("poi----->" + poiResult.error);
            // The list is cleared before the error check, so a failed search leaves an empty list
            // rather than the previous results.
            mAdapter.getDataSource().clear();
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the returned page of places is shown, at most the 20 requested per page.
                mAdapter.getDataSource().addAll(poiResult.getAllPoi());
            } else {
                SFSToast.TextToast(mActivity, "没有搜索到数据");
            }
            mAdapter.notifyDataSetChanged();
            // Hides the keyboard so the refreshed list is visible.
            WBInputMethodManagerUtils.closeInput(mActivity, mSearchKeyEdit);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }
    };


    /**
     * 创建球场
     */
    private void createTeamHome(String tid, String name, String address, String longitude, String latitude) {
        showDialog();
        // The coordinates arrive already converted to strings by onItemClick.
        HttpConnect.getInstance().post(mActivity, new WBTeamCourtCreateHandler(tid, name, address, longitude, latitude) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBTeamCourtCreateData bean = (WBTeamCourtCreateData) baseMode;
                Intent intent = new Intent();
                intent.putExtra(WBConstant.INTENT_TEAMHOME, bean.getData());
                // The caller reads the created court from the INTENT_TEAMHOME extra.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                WBApplication.handlerFailure(mActivity, statusCode, responseString);
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
            }
        });
    }

    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mHomeListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.search_btn:
                key = mSearchKeyEdit.getText().toString().trim();
                loadLocation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the search header
        if (position < 1) {
            return;
        }
        // Results are offset by the header, so tapping row 1 reads data index 0.
        PoiInfo bean = mAdapter.getDataSource().get(position - 1);
        // Active selection returns the place to the caller without a network call; home selection
        // creates the court first and only finishes once the server replies with success.
        if (type.equals(WBConstant.INTENT_CREATE_ACTIVE)) {
            Intent intent = new Intent();
            intent.putExtra("search_location", toLocationBean(bean));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (type.equals(WBConstant.INTENT_CREATE_HOME)) {
            createTeamHome(tid, bean.name, bean.address, String.valueOf(bean.location.longitude), String.valueOf(bean.location.latitude));
        }
    }

    /**
     * 请求行政区域
     */
    private void loadRegionData() {
        showDialog();
        // This request uses the application context rather than the activity.
        HttpConnect.getInstance().post(WBApplication.getContext(), new WBCompetitionCityHandler() {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBCompetitionCityData data = (WBCompetitionCityData) baseMode;
                // Setting cityName before loadLocation is what lets the default search pass its
                // null check.
                cityName = data.getData().getCname();
                key = "篮球馆";
                loadLocation();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                // On failure cityName stays null, so manual searches only report that the city is
                // unknown.
                dismissDialog();
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the POI search created in onInitView.
        mPoiSearch.destroy();
    }

    /**
     * 封装数据
     */
    private WBSearchLocationBean toLocationBean(PoiInfo poi) {
        WBSearchLocationBean bean = new WBSearchLocationBean();
        bean.setName(poi.name);
        bean.setAddress(poi.address);
        // Coordinates are stored as strings via String.valueOf, matching the string fields used
        // for the court request.
        bean.setLatitude(String.valueOf(poi.location.latitude));
        bean.setLongitude(String.valueOf(poi.location.longitude));
        return bean;
    }
}
