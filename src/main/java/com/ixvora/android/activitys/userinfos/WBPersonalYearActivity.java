/*
 * Collects three pieces of personal info before moving on to WBPersonalHeightActivity: a year from
 * a server-supplied list, a province-city-district from a bundled JSON resource, and a location
 * from a second server list. onInitView starts the two list requests, which are asynchronous, and
 * builds the three-level picker right away on the UI thread. Clicks open either the picker or a
 * shared list popup, and each selection stores an id or a WBDistricts object in a field. The next
 * button checks those fields and starts the following screen with request code 500. When that
 * screen returns RESULT_OK, this activity also finishes with RESULT_OK.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telvanex.gosn.GetGson;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBPopListviewAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBCitys;
import com.ixvora.android.bean.WBDistricts;
import com.ixvora.android.bean.WBLoction;
import com.ixvora.android.bean.WBProvinces;
import com.ixvora.android.bean.WBPublicBean;
import com.ixvora.android.bean.WBPublicData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBListviewPopup;
import com.ixvora.android.customviews.pickerview.OptionsPickerView;
import com.ixvora.android.handler.WBPublicHandler;
import com.ixvora.android.http.HttpConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WBPersonalYearActivity extends WBTokenBaseActivity implements View.OnClickListener {

	private Activity mActivity = this;

	private Button btnNext;
	private TextView tvYear;
	private TextView tvCity;
	private TextView tvLocation;
	private Intent intent;
	private WBDistricts districts;
	private OptionsPickerView pvOptions;
	private LinearLayout mContainer;

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_personalyear);
		setTitle(R.string.title_personalinfo);
		setLeftBtnRes(R.mipmap.back);

		mContainer = (LinearLayout) findViewById(R.id.mContainer);

		tvCity = (TextView) findViewById(R.id.city);
		tvYear = (TextView) findViewById(R.id.year1);
		btnNext = (Button) findViewById(R.id.btn_next);
		tvLocation = (TextView) findViewById(R.id.location);

		// The two requests run in the background while getCity parses the resource in place; each
		// request callback dismisses the same dialog, so the first reply to arrive closes it.
		getYear();
		getCity();
		getLocation();
		dialog.show();

	}

	/**
	 * 解析城市地址json格式文件 并将解析后的List<WBLocation>、ArrayList<WBProvinces>
	 * 和ArrayList<ArrayList<String>> 传给省市区三级联动的选择器
	 */
	StringBuffer stringBuffer = null;

	/**
	 * Parses the resource and keeps only the provinces of the first WBLoction. It then derives
	 * parallel lists, where _allCitys[i] holds the city names of province i and
	 * _allDistricts[i][j] holds the districts of city j in province i. The select listener reads
	 * all three lists with the same indexes, so their order must line up.
	 */
	private void getCity() {

		// 解析json文件
		try {
			@SuppressWarnings("deprecation")
			InputStream is = getResources().openRawResource(R.raw.locations_new); // //从文件中得到输入对象
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			stringBuffer = new StringBuffer();
			String str = "";

			// readLine strips line terminators, so the lines are joined with nothing between them;
			// JSON needs no newline between tokens.
			while ((str = br.readLine()) != null) {
				stringBuffer.append(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The anonymous TypeToken subclass keeps the generic List<WBLoction> type, so Gson builds
		// WBLoction elements rather than untyped maps.
		mlist = GetGson.getGson().fromJson(stringBuffer.toString(), new TypeToken<List<WBLoction>>() {
		}.getType());

		pvOptions = new OptionsPickerView(this);
		// 获得WBProvinces的ArrayList集合
		WBLoction state = mlist.get(0);
		final ArrayList<WBProvinces> _allProvinces = state.getProvinces();
		// 建立ArrayList<ArrayList<String>>用来存储每个WBProvinces的城市名链表
		final ArrayList<ArrayList<String>> _allCitys = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < _allProvinces.size(); i++) {
			LogUtils.d(_allProvinces.get(i).getName() + "->" + _allProvinces.get(i).getCityNames().size());
			// City names come from getCityNames while districts come from getCitys. The listener
			// pairs them by the same option2 index, so both must list the cities in the same
			// order.
			_allCitys.add(_allProvinces.get(i).getCityNames());
		}

		// 建立<ArrayList<ArrayList<ArrayList<WBDistricts>>>用来存储每个WBProvinces所有WBCitys所拥有的WBDistricts名链表
		final ArrayList<ArrayList<ArrayList<WBDistricts>>> _allDistricts = new ArrayList<ArrayList<ArrayList<WBDistricts>>>();
		for (int i = 0; i < _allProvinces.size(); i++) {
			// 遍历每个WBProvinces
			ArrayList<WBCitys> citys = _allProvinces.get(i).getCitys();
			ArrayList<ArrayList<WBDistricts>> tempCityDistricts = new ArrayList<ArrayList<WBDistricts>>();
			for (int j = 0; j < citys.size(); j++) {
				// 遍历某个WBProvinces中的每个WBCitys
				tempCityDistricts.add(citys.get(j).getDistricts());
			}
			_allDistricts.add(tempCityDistricts);
		}

		pvOptions.setPicker(_allProvinces, _allCitys, _allDistricts, true);
		pvOptions.setTitle("选择城市");

		// None of the three wheels wraps around; the picker starts on the first province, city and
		// district.
		pvOptions.setCyclic(false, false, false);

		pvOptions.setSelectOptions(0, 0, 0);

		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {

				LogUtils.d(_allDistricts.get(options1).get(option2).get(options3).toString());
				// Example: selecting options (2, 0, 1) stores district 1 of city 0 of province 2
				// and shows the label "Province-City-District", joined with hyphens.
				districts = _allDistricts.get(options1).get(option2).get(options3);
				String tx = _allProvinces.get(options1).getPickerViewText()
						+ "-" + _allCitys.get(options1).get(option2)
						+ "-" + _allDistricts.get(options1).get(option2).get(options3).getPickerViewText();
				tvCity.setText(tx);
			}
		});
	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		tvCity.setOnClickListener(this);
		tvYear.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		tvLocation.setOnClickListener(this);

	}

	@Override
	protected void handler(Message msg) {

	}

	private List<WBLoction> mlist = new ArrayList<WBLoction>();
	private List<WBPublicBean> yearList = new ArrayList<>();

	/**
	 * Builds a new ListView over yearList each time the year popup opens, so it shows whatever the
	 * request has loaded so far. A tap copies the item's name into tvYear and its id into yearId,
	 * then closes the shared popup.
	 */
	private ListView initListView() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
		ListView listView = (ListView) contentView.findViewById(R.id.pop_listview);
		WBPopListviewAdapter adapter = new WBPopListviewAdapter(this, yearList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvYear.setText(yearList.get(position).getName());
				yearId = yearList.get(position).getId();
				WBListviewPopup.getPopWindowInstance(mActivity).dismiss();
			}
		});
		return listView;

	}

	/**
	 * Stays null until a location item is tapped; checkNotNull will not move on while it is null.
	 */
	private String locationId = null;

	/**
	 * Posts a WBPublicHandler(1) request and appends the returned WBPublicData entries to
	 * yearList. Entries are appended, not replaced, so a second call would duplicate them;
	 * onInitView calls it once.
	 */
	private void getYear() {
		HttpConnect.getInstance().post(mActivity, new WBPublicHandler(1) {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBPublicData data = (WBPublicData) baseMode;
				yearList.addAll(data.getData());
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dialog.dismiss();
				// On failure, the status code and response body are passed to the application-wide
				// handler after the dialog closes.
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}

			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Checks year, city and location in that order and shows a toast for the first one missing.
	 * When all three are set, it reuses the intent that started this activity, so its existing
	 * extras are kept, adds the three values, and starts WBPersonalHeightActivity with request
	 * code 500.
	 */
	private void checkNotNull() {
		// An empty id is refused the same as a missing one.
		if (yearId == null || yearId.equals("")) {
			SFSToast.TextToast(mActivity, R.string.toast_input_year);
			return;
		} else if (districts == null) {
			SFSToast.TextToast(mActivity, R.string.toast_input_city);
			return;
		} else if (locationId == null) {
			SFSToast.TextToast(mActivity, R.string.toast_input_location);
			return;
		} else {

			intent = getIntent();
			intent.putExtra(WBConstant.INTENT_YEAR, yearId);
			// The Intent putExtra overloads only take an object that is Serializable or
			// Parcelable, so WBDistricts must be one of these for this call to compile.
			intent.putExtra(WBConstant.INTENT_CITY, districts);
			intent.putExtra(WBConstant.INTENT_LOCATION, locationId);
			intent.setClass(this, WBPersonalHeightActivity.class);
			startActivityForResult(intent, 500);
		}
	}

	private String yearId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.year1:
				// The popup instance comes from WBListviewPopup per activity, but its list content
				// is rebuilt on every open.
				WBListviewPopup.getPopWindowInstance(mActivity).show(mContainer, initListView());
			break;
		case R.id.city:
			pvOptions.show();
			break;
		case R.id.location:
			WBListviewPopup.getPopWindowInstance(mActivity).show(mContainer, initLocation());
			break;
		case R.id.btn_next:
			checkNotNull();
			break;
		case R.id.title_left_tv:
			finish();
			break;

		default:
			break;
		}
	}

	private List<WBPublicBean> locationList = new ArrayList<>();

	/**
	 * Works like initListView but reads locationList and writes tvLocation and locationId.
	 */
	private ListView initLocation() {

		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
		ListView listView = (ListView) contentView.findViewById(R.id.pop_listview);
		WBPopListviewAdapter adapter = new WBPopListviewAdapter(this, locationList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvLocation.setText(locationList.get(position).getName());
				locationId = locationList.get(position).getId();
				WBListviewPopup.getPopWindowInstance(mActivity).dismiss();
			}
		});
		return listView;

	}

	/**
	 * Same flow as getYear, using a WBPublicHandler(4) request and filling locationList.
	 */
	private void getLocation() {
		HttpConnect.getInstance().post(mActivity, new WBPublicHandler(4) {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBPublicData data = (WBPublicData) baseMode;
				locationList.addAll(data.getData());
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dialog.dismiss();
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}

			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * @Description : 获取json
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String getJson(Context context, String fileName) {

		// Reads the named asset line by line into one string with line breaks removed. On an
		// IOException it logs the error and returns whatever was read so far, which may be empty.
		StringBuilder stringBuilder = new StringBuilder();
		try {
			AssetManager assetManager = context.getAssets();
			BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stringBuilder.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 500 is handled. It passes RESULT_OK on to whoever
		// started this screen and closes it, so a successful next step also closes this one.
		if (resultCode == Activity.RESULT_OK && requestCode == 500) {
			LogUtils.e("=============>PersonalYearActivityFinish");
			this.setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
