/*
 * Lets the user search for a venue with the Baidu POI search and pick one for a match. onLoadData
 * asks the server for the competition city, stores it with a default keyword and runs the first
 * search. The search button runs it again with the typed keyword. Results replace the list shown
 * by the adapter. Tapping a row posts its coordinates and the "sgid" extra to the war product
 * request. If products come back, WBMatchLocationDetailActivity opens with the place (request
 * 100), and an OK result from it is passed back unchanged before this screen finishes. If none
 * come back, a dialog says the place is outside the service package.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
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
import com.ixvora.android.adapters.WBSearchListAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBCompetitionCityData;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBWarProductData;
import com.ixvora.android.handler.WBCompetitionCityHandler;
import com.ixvora.android.handler.WBWarProductListHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBDialogUtils;
import com.ixvora.android.utils.WBInputMethodManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WBMatchAddNewLocationActivity
 * @Description: (我发布的赛事)添加场地
 */
public class WBMatchAddNewLocationActivity extends WBTokenBaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener{

	private EditText mSearchKeyEdit;
	private Button mSearchButton;
	private ListView mAddressListView;
	private Activity mActivity = this;
	
	private PoiSearch mPoiSearch;
	/**
	 * The adapter is built on this list; later code reads and changes the rows only through
	 * mAdapter.getDataSource().
	 */
	private List<PoiInfo> mListData = new ArrayList<PoiInfo>();
	private WBSearchListAdapter mAdapter;
	/**
	 * City name from loadRegionData; stays null until that request succeeds, and loadLocation
	 * refuses to search while it is null.
	 */
	private String city;
	/**
	 * Current search keyword, set either by loadRegionData or by the search button.
	 */
	private String key;
	/**
	 * The "sgid" extra, sent with the product request and passed on to the detail screen.
	 */
	private String mSgid;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.search_btn:
			// A manual search reuses the city found by loadRegionData. If that request failed, city
			// is still null and loadLocation shows a toast instead of searching.
			key = mSearchKeyEdit.getText().toString().trim();
			loadLocation();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbmactchaddnewlocation);
		setTitle(getString(R.string.addnewlocation));
		setLeftBtnRes(R.mipmap.back);
		
		mSgid = getIntent().getStringExtra("sgid");
		mSearchKeyEdit = (EditText) findViewById(R.id.search_key);
		mSearchButton = (Button) findViewById(R.id.search_btn);
		mAddressListView = (ListView) findViewById(R.id.address_list);
		mAdapter = new WBSearchListAdapter(mActivity, 
				mListData);
		mAddressListView.setAdapter(mAdapter);
		
		// One PoiSearch is created per screen, and the listener is attached before any search
		// because results only arrive through poiListener.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	}

	@Override
	public void onLoadData() {
		// Starts the chain: city request, then the first POI search.
		loadRegionData();
	}

	@Override
	public void onBindingEvent() {
		mSearchButton.setOnClickListener(this);
		getbtn_left().setOnClickListener(this);
		mAddressListView.setOnItemClickListener(this);
	}

	@Override
	protected void handler(Message msg) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击 下一步的时候
		loadServiceProduct(position);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 100 is handled; the detail screen's data intent is
		// returned as is.
		if(resultCode == Activity.RESULT_OK){//从场地详情进来
			if(requestCode == 100){
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}
	
	private void loadRegionData(){
		// Each of the three callbacks dismisses the dialog shown here.
		showDialog();
		HttpConnect.getInstance().post(WBApplication.getContext(), new WBCompetitionCityHandler() {
			
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				WBCompetitionCityData cityData = (WBCompetitionCityData) baseMode;
				// city holds the name (getCname) used as the city of the POI search. key is
				// reset to the default keyword for the first search.
				city = cityData.getData().getCname();
				key = "篮球馆";
				loadLocation();
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				dismissDialog();
			}
			
			@Override
			public void onConnectionErr() {
				dismissDialog();
			}
		});
	}

	/**
	 * @Title: loadLocation
	 * @Description: 加载场地
	 */
	private void loadLocation(){
		// Each path closes this dialog: at once when there is no city, otherwise in
		// onGetPoiResult.
		dialog.show();
		if(city != null){
			// Asks for up to 20 places for the keyword in the city; no page number is set.
			mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(key).pageCapacity(20));
		}else{
			dismissDialog();
			SFSToast.TextToast(mActivity, "无法获取用户当前城市");
		}
	}
	
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			dismissDialog();
			LogUtils.e("poi----->" +result.error);
			// Rows are cleared before the error check, so a failed search also empties the old
			// results.
			mAdapter.getDataSource().clear();
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				mAdapter.getDataSource().addAll(result.getAllPoi());
			}else{
				SFSToast.TextToast(mActivity, "没有搜索到数据");
			}
			mAdapter.notifyDataSetChanged();
			
			// The keyboard is closed after every result, whether or not it succeeded.
			WBInputMethodManagerUtils.closeInput(mActivity, mSearchKeyEdit);
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {

		}

	};
	
	private void loadServiceProduct(final int position) {
		showDialog();
		// The selected place's longitude and latitude are sent as strings, in that order, with an
		// empty second argument.
		HttpConnect.getInstance().post(mActivity, new WBWarProductListHandler(mSgid, "", 
				String.valueOf(mAdapter.getDataSource().get(position).location.longitude), 
				String.valueOf(mAdapter.getDataSource().get(position).location.latitude)) {
					
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				WBWarProductData data = (WBWarProductData) baseMode;
				// Null or empty product data means the place is outside the service package, and
				// the user is asked to choose again.
				if(data.getData() != null && data.getData().size() != 0){
					//进入场地详情界面
					Intent intent = new Intent(mActivity, WBMatchLocationDetailActivity.class);
					intent.putExtra("locationtype", "search");
					intent.putExtra("sgid", mSgid);
					// The PoiInfo is converted by saveBean into a WBSearchLocationBean before
					// being put in the intent.
					intent.putExtra("location", saveBean(mAdapter.getDataSource().get(position)));
					startActivityForResult(intent, 100);
				}else{
					WBDialogUtils.Builder dialog = new WBDialogUtils.Builder(mActivity);
					dialog.setMessage("此场地不在服务包范围内，请重新选择");
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					dialog.create().show();
				}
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
	
	/**
	 * Copies name, address and coordinates; coordinates go through String.valueOf, so a latitude
	 * of 39.9 is stored as "39.9".
	 */
	private WBSearchLocationBean saveBean(PoiInfo poiInfo){
		WBSearchLocationBean bean = new WBSearchLocationBean();
		bean.setName(poiInfo.name);
		bean.setAddress(poiInfo.address);
		bean.setLatitude(String.valueOf(poiInfo.location.latitude));
		bean.setLongitude(String.valueOf(poiInfo.location.longitude));
		
		return bean;
	}

}
