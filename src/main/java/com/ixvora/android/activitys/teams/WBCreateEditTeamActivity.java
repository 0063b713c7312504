/*
 * Shows a form that either creates a new team or edits an existing one, chosen by the integer
 * extra "team_add_edit", where 1 means edit. onInitView finds the views and builds a province,
 * city and district picker from a raw JSON resource. It also starts two requests that fill the
 * style and color lists. Each tap opens a popup, a picker or another screen, and the choice is
 * stored in a field and shown in a TextView. The completion button checks those fields in a fixed
 * order and sends a create or update request; in edit mode a confirmed dissolve request can be
 * sent too. Every successful request sets a result, starts WBMainActivity and finishes this
 * screen.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.gosn.GetGson;
import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBColorAdapter;
import com.ixvora.android.adapters.WBPopListviewAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBCitys;
import com.ixvora.android.bean.WBDistricts;
import com.ixvora.android.bean.WBLoction;
import com.ixvora.android.bean.WBProvinces;
import com.ixvora.android.bean.WBPublicBean;
import com.ixvora.android.bean.WBPublicData;
import com.ixvora.android.bean.WBTeamDetailBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBBottomButtonsPopup;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBListviewPopup;
import com.ixvora.android.customviews.WBTeamColorPopup;
import com.ixvora.android.customviews.pickerview.OptionsPickerView;
import com.ixvora.android.handler.WBPublicHandler;
import com.ixvora.android.handler.WBTeamCreateHandler;
import com.ixvora.android.handler.WBTeamDismissHandler;
import com.ixvora.android.handler.WBTeamUpdateHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCaramUtils;
import com.ixvora.android.utils.WBDialogUtils;
import com.ixvora.android.utils.WBInputMethodManagerUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:创建或修改球队
 */
public class WBCreateEditTeamActivity extends WBTokenBaseActivity implements OnClickListener {
	/**
	 * Lets anonymous listeners and network callbacks pass this activity wherever an Activity or
	 * Context is expected.
	 */
	private Activity mActivity = this;
	/**
	 * Anchor view that every bottom popup, list popup and color popup on this screen is shown
	 * against.
	 */
	private View mContainer;
	private EditText mTeamNameEdit;		//球队名称
	private TextView tVCity; 			//城市

	private Bitmap headBitmap;			//球队头像

	private Button mTeamDissolveButton;  //解散球队
	private WBCircleImageView mUploadTeamIcon;	//球队logo

	private OptionsPickerView pvOptions;
	/**
	 * Holds the raw resource text built by getCity; lines are appended without separators, so the
	 * JSON is parsed as one joined string.
	 */
	StringBuffer stringBuffer = null;
	/**
	 * Parsed location tree; only the provinces of its first element feed the picker.
	 */
	private List<WBLoction> mlist = new ArrayList<WBLoction>();
	/**
	 * Team style options, appended by getTeamStyle and shown by initListView; the list stays empty
	 * until that request succeeds.
	 */
	private List<WBPublicBean> popList = new ArrayList<WBPublicBean>();

	/**
	 * 1 selects edit mode and any other value, including the default 0, selects create mode; it
	 * decides the title, the dissolve button's visibility, whether a logo is required, and which
	 * request clickCreateTeam sends.
	 */
	private int mFlag;

	/**
	 * Team being edited, read from the intent only in edit mode; it stays null when creating, so
	 * bean.getTid() may only be reached in edit mode.
	 */
	private WBTeamDetailBean bean;

	private TextView tvType;//球队类型
	private TextView tvStyle;//球队风格
	private TextView tvColor;//球队颜色
	private TextView tvCipher;//球队口令
	/**
	 * Holds the code "Business", "Folk" or "Student" set by the type popup, or the bean's own type
	 * in edit mode; null means nothing was chosen yet.
	 */
	private String teamType;//球队类型
	private String teamStyleId;//球队风格
	private String teamColorId;//球队颜色
	/**
	 * Static, so its value outlives this activity; initHeader sets it to null in create mode so a
	 * code left from an earlier use is not reused, and onActivityResult shows whatever it holds.
	 */
	public static String passCode;//球队口令
	private String teamName;	//球队名字
	/**
	 * Null until an area is chosen; the picker stores a full WBDistricts, while edit mode builds
	 * one holding only the district, city and province ids.
	 */
	private WBDistricts districts;//球队所在地
	/****popu***/
	private View mTeamAreaView;
	private View mTeamKindsView;
	private View mTeamStyleView;
	private View mTeamColorView;
	private View mTeamCodeView;

	/**
	 * Used three ways: as the request code for the passcode screen, as the result code
	 * onActivityResult reacts to, and as the result set after an update or a dissolve.
	 */
	public static final int RESULT = 10000;

	/**
	 * Color options, appended by getTeamColor and shown by initColorGridView.
	 */
	List<WBPublicBean> colorItems = new ArrayList<WBPublicBean>();

	@Override
	public void onClick(View v) {
		// Every tap first closes the soft keyboard on the name field, whatever view was tapped.
		WBInputMethodManagerUtils.closeInput(mActivity, mTeamNameEdit);
		switch (v.getId()) {
			case R.id.title_left_tv://返回
				finish();
				break;
			case R.id.upload_team_icon://录入球队头像
				teamIconShow();
				break;
			case R.id.team_area_view://选择城市按钮
				pvOptions.show();
				break;
			case R.id.title_right_tv://完成
				clickCreateTeam();
				break;
			case R.id.team_kinds_view://选择球队类型按钮
				teamKindsShow();
				break;
			case R.id.team_style_view://选择球队风格
				// A new ListView is built on each tap from popList as it stands at that moment.
				WBListviewPopup.getPopWindowInstance(mActivity).show(mContainer, initListView());
				break;
			case R.id.team_color_view://球队颜色选择
				colorShow();
				break;
			case R.id.team_code_view://球队口令
				toTeamCode();
				break;
			case R.id.dissolution_team://解散球队
				// Dissolving needs a confirmation, and only the positive button sends the request;
				// the button is visible only in edit mode, so bean is set whenever it can be
				// tapped.
				WBDialogUtils.Builder dialog = new WBDialogUtils.Builder(mActivity);
				dialog.setMessage("确定解散球队吗？");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dismissTeam(bean.getTid());
					}
				});

				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.create().show();

				break;
		}
	}
	/*******拍照*******/

	/**
	 * 球队logo
	 */
	private void teamIconShow(){
		IFBottomPopWindowItem cameraItem = new IFBottomPopWindowItem(getString(R.string.pop_attach_picture), takePhotoClick);
		IFBottomPopWindowItem localItem = new IFBottomPopWindowItem(getString(R.string.pop_attach_take_pic), getLocalPhotoClick);
		WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer, cameraItem, localItem);
	}

	private OnClickListener takePhotoClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
			// onActivityResult handles a return with WBCaramUtils.REQUESTCODE_CARAM by decoding
			// the file in WBCaramUtils.mCaramFile.
			WBCaramUtils.toCaram(mActivity);
		}
	};

	private OnClickListener getLocalPhotoClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WBCaramUtils.toGetPicture(mActivity);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};

	/**
	 * 球队类型
	 */
	private void teamKindsShow(){
		// Each item's listener sets the visible label, stores the code that is sent to the server,
		// then closes the shared popup.
		IFBottomPopWindowItem enterpriseItem = new IFBottomPopWindowItem(getString(R.string.enterprise), new EnterpriseClick());
		IFBottomPopWindowItem caoGenItem = new IFBottomPopWindowItem(getString(R.string.caogen), new CaoGenClick());
		IFBottomPopWindowItem schoolItem = new IFBottomPopWindowItem(getString(R.string.school), new SchoolClick());
		WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer, enterpriseItem, caoGenItem, schoolItem);
	}

	//点击企业事件
	private class EnterpriseClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			tvType.setText(R.string.enterprise);
			// The stored code differs from the label shown; clickCreateTeam checks only that the
			// code is non-empty.
			teamType = "Business";
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}

	}

	//点击草根事件
	private class CaoGenClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			tvType.setText(R.string.caogen);
			teamType = "Folk";
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}

	}

	//点击学校事件
	private class SchoolClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			tvType.setText(R.string.school);
			teamType = "Student";
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}

	}
	/********popu*********/

	private void colorShow(){
        WBTeamColorPopup.getPopWindowInstance(this).show(mContainer, initColorGridView());
	}

	private GridView initColorGridView() {
		// A fresh grid is inflated on each call, and its click handler reads colorItems, the same
		// list getTeamColor appends to.
		GridView grid = (GridView) LayoutInflater.from(this).inflate(R.layout.team_color_gridview, null)
				.findViewById(R.id.color_gridview);

		WBColorAdapter adapter = new WBColorAdapter(mActivity, colorItems);
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvColor.setText(colorItems.get(position).getName());
				// The label is only for display; the id is what clickCreateTeam checks and sends.
				teamColorId = colorItems.get(position).getId();
				WBTeamColorPopup.getPopWindowInstance(mActivity).dismiss();
			}
		});

		return grid;

	}

	private void toTeamCode(){
		Intent intent = new Intent(this, WBTeamCodeActivity.class);
		// onActivityResult reacts to the result code RESULT whatever request produced it, so the
		// request code passed here is not checked there.
		intent.putExtra("team_code", 1);
		startActivityForResult(intent, RESULT);
	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbcreate_team);
		mContainer = findViewById(R.id.container);
		mUploadTeamIcon = (WBCircleImageView) findViewById(R.id.upload_team_icon);
		mTeamNameEdit = (EditText) findViewById(R.id.team_name_edit);
		mTeamAreaView = findViewById(R.id.team_area_view);
		mTeamKindsView = findViewById(R.id.team_kinds_view);
		mTeamStyleView = findViewById(R.id.team_style_view);
		mTeamColorView = findViewById(R.id.team_color_view);
		mTeamCodeView = findViewById(R.id.team_code_view);
		mTeamDissolveButton = (Button) findViewById(R.id.dissolution_team);

		tVCity = (TextView) findViewById(R.id.team_city_tv);
		tvType = (TextView) findViewById(R.id.team_type_tv);
		tvStyle = (TextView) findViewById(R.id.team_style_tv);
		tvColor = (TextView) findViewById(R.id.team_color_tv);
		tvCipher = (TextView) findViewById(R.id.team_cipher_tv);

		initHeader();
		getCity(); //城市
		getTeamStyle();//球队风格
		getTeamColor();//球队颜色
		// Every callback of the style and color requests dismisses this dialog, so the first of
		// the two to finish closes it.
		dialog.show();
		WBCaramUtils.clear();//清空照相缓存
	}


	private void initHeader(){
		mFlag = getIntent().getIntExtra("team_add_edit", 0);// 添加0     修改1
		String title;
		if(mFlag == 1){
			title = getString(R.string.edit);
			// Edit mode fills every view and selection field from the bean, so saving without
			// changes passes clickCreateTeam's checks as long as the bean's values are non-empty.
			bean=(WBTeamDetailBean) getIntent().getSerializableExtra(WBConstant.INTENT_TEAM_DETAIL);
			initViewWithData();
		}else{
			title = getString(R.string.createteam);
			passCode = null;
		}
		setTitle(title);
		setLeftBtnRes(R.mipmap.back);
		showbtn_right();
		getbtn_right().setText(getString(R.string.complete));
		if(mFlag == 1){
			mTeamDissolveButton.setVisibility(View.VISIBLE);
		}else{
			mTeamDissolveButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		getbtn_right().setOnClickListener(this);
		mUploadTeamIcon.setOnClickListener(this);
		mTeamAreaView.setOnClickListener(this);
		mTeamKindsView.setOnClickListener(this);
		mTeamStyleView.setOnClickListener(this);
		mTeamColorView.setOnClickListener(this);
		mTeamCodeView.setOnClickListener(this);
		mTeamDissolveButton.setOnClickListener(this);
	}

	@Override

	protected void handler(Message msg) {

	}

	/*********摄像头********/

	/*****
	 * 调用系统照相返回
	 *****/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both photo sources only hand the image to WBCaramUtils here; Android calls onResume
		// after onActivityResult when the activity returns, and onResume reads
		// WBCaramUtils.mBitmap and shows it.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == WBCaramUtils.REQUESTCODE_PICTURE) {
				if (data != null) {
					//相册
					WBCaramUtils.reSetBitmapData(mActivity, data.getData());
				}
			} else if (requestCode == WBCaramUtils.REQUESTCODE_CARAM) { //调用相机返回
				// The camera branch reads the file in WBCaramUtils.mCaramFile instead of data, and
				// only when that file exists.
				if (WBCaramUtils.mCaramFile != null && WBCaramUtils.mCaramFile.exists()) {
					//相机
					WBCaramUtils.reSetBitmapData(mActivity, Uri.fromFile(WBCaramUtils.mCaramFile));
				}
			}
		}
		// This check sits outside the RESULT_OK branch, so any return with result code RESULT
		// refreshes the passcode text from the static passCode.
		if(resultCode == RESULT){
			tvCipher.setText(passCode);
		}
	}

	/*******
	 * activity生命周期
	 *******/
	@Override
	protected void onResume() {
		super.onResume();
		// Both static values of WBCaramUtils must be set; headBitmap then holds the image passed
		// to createTeam or updateTeam, and it stays null when no photo was picked.
		if (WBCaramUtils.mBitmap != null && WBCaramUtils.mIsShow) {
			headBitmap = WBCaramUtils.mBitmap;
			mUploadTeamIcon.setImageBitmap(null);
			mUploadTeamIcon.setImageBitmap(WBCaramUtils.mBitmap);
		}
	}

	/****
	 * 城市
	 ***/
	private void getCity() {
		int i;
		try {
			// The file is read line by line and the lines are joined without newlines before
			// parsing.
			InputStream is = getResources().openRawResource(R.raw.locations_new);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			stringBuffer = new StringBuffer();
			String str = "";
			while ((str = br.readLine()) != null) {
				stringBuffer.append(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If reading fails, parsing runs on whatever text was appended before the exception.
		mlist = GetGson.getGson().fromJson(stringBuffer.toString(), new TypeToken<List<WBLoction>>() {
		}.getType());
		pvOptions = new OptionsPickerView(WBCreateEditTeamActivity.this);
		// Only the first top-level entry is used; its provinces form the first picker column.
		WBLoction state = mlist.get(0);
		final ArrayList<WBProvinces> _allProvinces = state.getProvinces();
		final ArrayList<ArrayList<String>> _allCitys = new ArrayList<ArrayList<String>>();
		// Column two: _allCitys.get(i) holds the city names of province i, so the indexes stay
		// aligned with _allProvinces.
		for (i = 0; i < _allProvinces.size(); i++) {
			LogUtils.d(_allProvinces.get(i).getName() + "->" + _allProvinces.get(i).getCityNames().size());
			_allCitys.add(_allProvinces.get(i).getCityNames());
		}
		final ArrayList<ArrayList<ArrayList<WBDistricts>>> _allDistricts = new ArrayList<ArrayList<ArrayList<WBDistricts>>>();
		// Column three: _allDistricts.get(i).get(j) holds the districts of city j in province i;
		// selecting (2, 1, 0) picks the first district of the second city in the third province.
		for (i = 0; i < _allProvinces.size(); i++) {
			ArrayList<WBCitys> citys = _allProvinces.get(i).getCitys();
			ArrayList<ArrayList<WBDistricts>> tempCityDistricts = new ArrayList<ArrayList<WBDistricts>>();
			for (int j = 0; j < citys.size(); j++) {
				tempCityDistricts.add(citys.get(j).getDistricts());
			}
			_allDistricts.add(tempCityDistricts);
		}
		pvOptions.setPicker(_allProvinces, _allCitys, _allDistricts, true);
		pvOptions.setTitle("选择城市");
		pvOptions.setCyclic(false, false, false);
		// The picker starts on the first province, city and district, with no column wrapping
		// around, even in edit mode.
		pvOptions.setSelectOptions(0, 0, 0);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				LogUtils.d(_allDistricts.get(options1).get(option2).get(options3).toString());
				// The selected WBDistricts object is what clickCreateTeam checks and sends; the
				// text built below is only for display.
				districts = _allDistricts.get(options1).get(option2).get(options3);
				String tx = _allProvinces.get(options1).getPickerViewText() + "-" + _allCitys.get(options1).get(option2) + "-" + _allDistricts.get(options1).get(option2).get(options3).getPickerViewText();
				// Labels of 16 or more characters keep their first 15 characters plus "...": a
				// 20-character label becomes 18 characters, while a 15-character label is shown
				// unchanged.
				if (tx.length() >= 16) {
					tx = tx.substring(0, 15) + "...";
				}
				tVCity.setText(tx);
			}

		});
	}

	/***
	 * 球队风格
	 *****/
	private ListView initListView() {
		ListView listView = (ListView) LayoutInflater.from(this).inflate(R.layout.pop_listview, null).findViewById(R.id.pop_listview);
		WBPopListviewAdapter adapter = new WBPopListviewAdapter(this, popList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvStyle.setText(popList.get(position).getName());
				teamStyleId = popList.get(position).getId();
				WBListviewPopup.getPopWindowInstance(mActivity).dismiss();
			}
		});

		return listView;
	}

	//获取球队风格信息
	private void getTeamStyle(){
		// getTeamStyle and getTeamColor differ only in the argument given to WBPublicHandler and
		// in the list they fill; results are appended, so each successful call adds to the list
		// rather than replacing it.
		HttpConnect.getInstance().post(mActivity, new WBPublicHandler(3) {
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dialog.dismiss();
				WBPublicData pd = (WBPublicData) baseMode;
				popList.addAll(pd.getData());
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

	//获取球队颜色信息
	private void getTeamColor(){
		HttpConnect.getInstance().post(mActivity, new WBPublicHandler(2) {
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dialog.dismiss();
				WBPublicData pd = (WBPublicData) baseMode;
				colorItems.addAll(pd.getData());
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

	/*******点击确定按钮********/

	private void clickCreateTeam(){
		// Checks run in a fixed order and stop at the first missing value with a toast; the logo
		// is required only when creating, because in edit mode headBitmap stays null unless a new
		// photo is picked.
		if(mFlag != 1 && headBitmap == null){
			SFSToast.TextToast(mActivity, R.string.toast_input_team_logo);

		}else if(mTeamNameEdit.getText().toString().trim().length()<=0){
			SFSToast.TextToast(mActivity, R.string.toast_input_team_name);

		}else{
			teamName = mTeamNameEdit.getText().toString();
			if(districts == null){
				SFSToast.TextToast(mActivity, R.string.toast_input_city);

			}else if(teamType == null || teamType.equals("")){
				SFSToast.TextToast(mActivity, R.string.toast_input_team_type);

			}else if(teamStyleId == null || teamStyleId.equals("")){
				SFSToast.TextToast(mActivity, R.string.toast_input_team_style);

			}else if(teamColorId == null || teamColorId.equals("")){
				SFSToast.TextToast(mActivity, R.string.toast_input_team_color);

			}else if(passCode == null || passCode.equals("")){
				SFSToast.TextToast(mActivity, R.string.toast_input_passcode);

			}else{
				// Edit mode sends the team id from bean along with every field, and headBitmap may
				// be null here.
				if(mFlag == 1){
					updateTeam(bean.getTid(),teamName,districts,headBitmap,teamType,teamStyleId,teamColorId,passCode);
				}else{
					createTeam(teamName,districts,headBitmap,teamType,teamStyleId,teamColorId,passCode);
				}
			}
		}
	}

	private void createTeam(String teamName,WBDistricts ld,Bitmap headBitmap,String teamType,
			String teamStyleId,String teamColorId,String passCode){
		dialog.show();
		HttpConnect.getInstance().post(mActivity, new WBTeamCreateHandler(teamName,ld,headBitmap,teamType,teamStyleId,teamColorId,passCode){
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dialog.dismiss();
				// 10011 marks a team as created for the caller. Updating and dissolving use RESULT
				// instead, which closes the team page that opened this screen.
				setResult(WBTeamsActivity.RESULT);
				// Success ends the same way for create, update and dissolve: a result is set,
				// WBMainActivity is started with request code 1003, and this screen finishes.
				startActivityForResult(new Intent(mActivity, WBMainActivity.class), 1003);
				finish();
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

	//修改信息
	private void updateTeam(String tid,String tName,WBDistricts districts,Bitmap headBitmap,String type,
			String tStyle,String tColor,String passCode){
		dialog.show();
		HttpConnect.getInstance().post(mActivity,new WBTeamUpdateHandler(tid, tName, districts, headBitmap,
                type, tStyle, tColor, passCode) {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dialog.dismiss();
				setResult(RESULT);
				startActivityForResult(new Intent(mActivity, WBMainActivity.class), 1003);
				finish();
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

	//解散球队
	private void dismissTeam(String tid){
		dialog.show();
		HttpConnect.getInstance().post(mActivity, new WBTeamDismissHandler(tid){
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dialog.dismiss();
				setResult(RESULT);
				startActivityForResult(new Intent(mActivity, WBMainActivity.class), 1003);
				finish();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dialog.dismiss();
				// Failures here show the server's response text directly in a toast, instead of
				// going through WBApplication.handlerFailure as the other requests do.
				SFSToast.TextToast(mActivity, responseString);
			}

			@Override
			public void onConnectionErr() {
				dialog.dismiss();

			}

		});
	}

	/***
	 * 修改球队信息
	 ***/
	private void initViewWithData(){
		// The current logo is loaded from its URL for display only, so headBitmap stays null
		// unless a new photo is picked.
		ImageLoader.getInstance().displayImage(bean.getLogo(), mUploadTeamIcon, WBApplication.options);
		mTeamNameEdit.setText(bean.getTname());
		tVCity.setText(bean.getPname()+"-"+bean.getCname()+"-"+bean.getDname());
		tvType.setText(bean.getTypeName());
		tvStyle.setText(bean.getStyleName());
		tvColor.setText(bean.getColorName());
		tvCipher.setText(bean.getPassCode());

		// Rebuilds a district from the three ids alone, so the city check passes without the
		// picker being used.
		districts = new WBDistricts();
		districts.setId(bean.getDid());
		districts.setCityId(bean.getCid());
		districts.setProvinceId(bean.getPid());
		teamType = bean.getType();
		teamStyleId = bean.getStyleId();
		teamColorId = bean.getColorId();
		// Overwrites the static passCode with the team's current code, so the passcode check
		// passes when it is non-empty.
		passCode = bean.getPassCode();
	}
}
