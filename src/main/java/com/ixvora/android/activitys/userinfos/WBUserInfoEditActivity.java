/*
 * Lets the user edit a profile passed in as the "user_info" extra. It fills the form from that
 * bean, then fetches the age list, the location list and team identity from the server. A
 * province/city/district picker is built from a raw JSON resource. Choices are kept in fields
 * (mGender, mCurrentAgeBean, mCurrentLocationBean, mDistricts), and completeModify fills any unset
 * one from the profile before posting them all in one Intent. Avatar changes go through static
 * state in WBCaramUtils, read back in onActivityResult and onResume. Listeners are attached in
 * onBindingEvent to views found in onInitView, so views must be looked up first.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.gosn.GetGson;
import com.telvanex.popupwindow.IFBottomPopWindowItem;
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
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.bean.WBUserProfileBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBBottomButtonsPopup;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBKeyboardListenRelativeLayout;
import com.ixvora.android.customviews.WBListviewPopup;
import com.ixvora.android.customviews.pickerview.OptionsPickerView;
import com.ixvora.android.customviews.pickerview.OptionsPickerView.OnOptionsSelectListener;
import com.ixvora.android.handler.WBCompleteHandler;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBPublicHandler;
import com.ixvora.android.handler.WBTeamQuitHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCaramUtils;
import com.ixvora.android.utils.WBDialogUtils;
import com.ixvora.android.utils.WBModelCheckUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑个人信息界面.
 */
public class WBUserInfoEditActivity extends WBTokenBaseActivity implements
		OnClickListener {
	/**
	 * Lets the anonymous listeners and handlers below reach the activity, since inside them this
	 * refers to the inner object.
	 */
	private Activity mActivity = this;

	private WBCircleImageView mMyIconImage;
	private EditText mMyNickName;
	private View mMyGenderView;
	private TextView mMyGenderText;
	private View mMyAgeView;
	private TextView mMyAgeText;
	private View mMyAreaView;
	private TextView mMyAreaText;
	private EditText mMyHeightText;
	private EditText mMyWeightText;
	private View mMyLocationView;
	private TextView mMyLocationText;
	private View mMySeriouslyView;
	private TextView mMySeriouslyText;

	private Button mLoginoutTeam;

	/**
	 * Source of every fallback value in completeModify and of the initial form contents.
	 */
	private WBUserProfileBean mUserProfileBean;

	/**
	 * Filled by the network callbacks; a popup opened before a response arrives shows whatever the
	 * list holds, possibly nothing.
	 */
	private List<WBPublicBean> mAgePopList = new ArrayList<>();
	private List<WBPublicBean> mLocationPopList = new ArrayList<>();

	/**
	 * Stays null until the user picks an entry; completeModify then substitutes a bean carrying
	 * only the profile's id.
	 */
	private WBPublicBean mCurrentLocationBean = null;
	private WBPublicBean mCurrentAgeBean = null;

	/**
	 * Collects the raw location JSON line by line before it is parsed in initAreaPopup.
	 */
	private StringBuffer stringBuffer = null;
	private List<WBLoction> mLocationlist = new ArrayList<>();
	/**
	 * Set by the area picker; null means the user never picked, and completeModify then builds one
	 * from the profile's province, city and district ids.
	 */
	private WBDistricts mDistricts = null;
	private OptionsPickerView mPvOptions;
	/**
	 * Holds the code "M", "F" or "N" chosen in the gender popup, or null if untouched.
	 */
	private String mGender = null;

	private ScrollView mContainer;
	private WBKeyboardListenRelativeLayout mLayout;

	/**
	 * Set after the certification screen returns OK so that onResume skips refreshing the avatar;
	 * nothing in this class clears it again.
	 */
	private boolean mFromSerious = false;
	/**
	 * Computed in onInitView as a third of the screen height, e.g. 1920 / 3 = 640 pixels.
	 */
	private int keyHeight = 0;

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; each id here gets this listener in onBindingEvent. The left
		// title button closes without saving and the right one saves.
		switch (v.getId()) {
		case R.id.my_icon:
			getMyIcon();
			break;
		case R.id.my_gender_view:
			genderShow();
			break;
		case R.id.my_age_view:
			ageShow();
			break;
		case R.id.my_area_view:
			// The picker is created in initAreaPopup, which therefore has to run before this click
			// can be handled.
			mPvOptions.show();
			break;
		case R.id.my_location_view:
			locationShow();
			break;
		case R.id.my_seriously_view:
			toRealNameSeriously();
			break;
		case R.id.outTeam:
			quitTeamShow();
			break;
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.title_right_tv:
			completeModify();
			break;
		}
	}

	/**
	 * Confirmation step; only the positive button goes on to the server request, and both buttons
	 * close the dialog first.
	 */
	private void quitTeamShow() {
		WBDialogUtils.Builder dialog = new WBDialogUtils.Builder(mActivity);
		dialog.setMessage("确定退出球队吗？");
		dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				quitTeam();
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

	private void quitTeam() {
		// Each of the three callbacks dismisses the inherited progress dialog shown here. On
		// success the quit button is hidden, because the user no longer has a team to leave.
		dialog.show();
		HttpConnect.getInstance().post(
				mActivity,
				new WBTeamQuitHandler(mUserProfileBean.getTid()) {
					@Override
					public void onSuccess(WBBaseMode baseMode) {
						mLoginoutTeam.setVisibility(View.GONE);
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						SFSToast.TextToast(mActivity, responseString);
						dialog.dismiss();
					}

					@Override
					public void onConnectionErr() {
						dialog.dismiss();
					}
				});
	}

	private void completeModify() {
		Intent intent = new Intent();
		String nickName = mMyNickName.getText().toString().trim();
		String height = mMyHeightText.getText().toString().trim();
		String weight = mMyWeightText.getText().toString().trim();
		// Nickname rules after trimming: empty gives the input prompt, and a length under 2 or
		// over 10 gives the range toast (e.g. "A" with length 1 fails). Nothing is sent unless
		// both checks pass.
		if (nickName.length() == 0) {
			SFSToast.TextToast(mActivity,
					getString(R.string.toast_input_nickname));
		} else if (nickName.length() < 2 || nickName.length() > 10) {
			SFSToast.TextToast(mActivity, "昵称长度应为2至10位");
		} else {
			// Fills each value the user did not change from the profile. The fallback objects are
			// stored back into the fields, so a later save reuses them.
			if (mDistricts == null) {
				mDistricts = new WBDistricts();
				mDistricts.setProvinceId(mUserProfileBean.getPid());
				mDistricts.setCityId(mUserProfileBean.getCid());
				mDistricts.setId(mUserProfileBean.getDid());
			}
			intent.putExtra(WBConstant.INTENT_CITY, mDistricts);
			intent.putExtra(WBConstant.INTENT_NICKNAME, nickName);
			if(mGender == null){
				mGender = mUserProfileBean.getGender();
			}
			intent.putExtra(WBConstant.INTENT_GENDER,mGender);

			if (mCurrentAgeBean == null) {
				mCurrentAgeBean = new WBPublicBean();
				mCurrentAgeBean.setId(mUserProfileBean.getAgeId());
			}
			intent.putExtra(WBConstant.INTENT_YEAR, mCurrentAgeBean.getId());
			// Height and weight are added only when non-empty, so the handler sees no extra at all
			// for a blank field.
			if (height.length() != 0) {
				intent.putExtra(WBConstant.INTENT_HEIGHT, height);
			}
			if (weight.length() != 0) {
				intent.putExtra(WBConstant.INTENT_WEIGHT, weight);
			}

			if (mCurrentLocationBean == null) {
				mCurrentLocationBean = new WBPublicBean();
				mCurrentLocationBean.setId(mUserProfileBean.getLocationId());
			}
			intent.putExtra(WBConstant.INTENT_LOCATION, mCurrentLocationBean.getId());

			// On success the screen closes; on failure the server message is toasted and the
			// screen stays open for another try.
			dialog.show();
			HttpConnect.getInstance().post(mActivity,
					new WBCompleteHandler(intent) {

						@Override
						public void onSuccess(WBBaseMode baseMode) {
							dialog.dismiss();
							mActivity.finish();
						}

						@Override
						public void onFailure(int statusCode,
								String responseString) {
							SFSToast.TextToast(mActivity, responseString);
							dialog.dismiss();
						}

						@Override
						public void onConnectionErr() {
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * Shows a three-button bottom popup in which the first item starts WBCaramUtils.toCaram and
	 * the second WBCaramUtils.toGetPicture. The result comes back through onActivityResult.
	 */
	private void getMyIcon() {
		IFBottomPopWindowItem attachPictureItem = new IFBottomPopWindowItem(
				getString(R.string.pop_attach_picture), mCaramClick);
		IFBottomPopWindowItem attachTakePicItem = new IFBottomPopWindowItem(
				getString(R.string.pop_attach_take_pic), mGetPictureClick);
		IFBottomPopWindowItem cancelItem = new IFBottomPopWindowItem(
				getString(R.string.pop_cancle), mCancelClick);
		WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer,
				attachPictureItem, attachTakePicItem, cancelItem);
	}

	/**
	 * Each of these listeners dismisses the shared bottom popup instance after acting.
	 */
	private OnClickListener mCaramClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WBCaramUtils.toCaram(mActivity);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};
	private OnClickListener mCancelClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};
	private OnClickListener mGetPictureClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WBCaramUtils.toGetPicture(mActivity);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};

	/**
	 * The three gender listeners update the visible label and record the code that completeModify
	 * sends: "M", "F" or "N".
	 */
	private class MaleClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			mMyGenderText.setText(getString(R.string.pop_man));
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
			mGender = "M";
		}
	}

	private class FeMaleClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			mMyGenderText.setText(getString(R.string.pop_woman));
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
			mGender = "F";
		}
	}

	private class UnkonwClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			mMyGenderText.setText(getString(R.string.pop_unkonw));
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
			mGender = "N";
		}
	}

	/**
	 * Replaces the age list contents on success. A connection error is ignored, leaving any
	 * earlier contents in place.
	 */
	private void getAgeList() {
		HttpConnect.getInstance().post(mActivity,
				new WBPublicHandler(1) {

					@Override
					public void onFailure(int statusCode, String responseString) {
						WBApplication.handlerFailure(mActivity, statusCode,
								responseString);
					}

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						WBPublicData data = (WBPublicData) baseMode;
						if (mAgePopList.size() != 0) {
							mAgePopList.clear();
						}
						mAgePopList.addAll(data.getData());
					}

					@Override
					public void onConnectionErr() {

					}
				});
	}

	/**
	 * On success this also dismisses the shared progress dialog, which this method does not show
	 * itself.
	 */
	private void getLocationList() {
		HttpConnect.getInstance().post(mActivity,
				new WBPublicHandler(4) {
					@Override
					public void onSuccess(WBBaseMode baseMode) {
						WBPublicData data = (WBPublicData) baseMode;
						if (mLocationPopList.size() != 0) {
							mLocationPopList.clear();
						}
						mLocationPopList.addAll(data.getData());
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						WBApplication.handlerFailure(mActivity, statusCode,
								responseString);
					}

					@Override
					public void onConnectionErr() {

					}
				});
	}

	/**
	 * 获取是否为球队经理人
	 */
	private void getIdentity() {
		// The dialog is closed in every callback through dismissDialog.
		dialog.show();
		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBIdentityHandler() {
					@Override
					public void onFailure(int statusCode, String responseString) {
						dismissDialog();
						WBApplication.handlerFailure(mActivity, statusCode,
								responseString);
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
					}

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						// 请求成功
						WBTeamIdentityData data = (WBTeamIdentityData) baseMode;
						// The quit button is shown only when the user has a team (tid not null and
						// not numerically 0) and is not the manager. A tid of "0" hides it, and
						// Integer.parseInt throws for a tid that is not a number.
						if(data.getData().getTid() != null && Integer.parseInt(data.getData().getTid()) != 0){
							if (data.getData().getIdentity_CN().equals("经理人")) {
								mLoginoutTeam.setVisibility(View.GONE);
							} else {
								mLoginoutTeam.setVisibility(View.VISIBLE);
							}
						}else{
							mLoginoutTeam.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * The adapter is built over the list passed in, so the popup reflects its contents at the
	 * moment it is opened.
	 */
	private ListView initBottomPopListView(List<WBPublicBean> lists) {
		View itemView = LayoutInflater.from(this).inflate(
				R.layout.pop_listview, null);
		ListView listView = (ListView) itemView.findViewById(R.id.pop_listview);
		WBPopListviewAdapter adapter = new WBPopListviewAdapter(this, lists);
		listView.setAdapter(adapter);
		return listView;
	}

	private void genderShow() {
		IFBottomPopWindowItem manItem = new IFBottomPopWindowItem(
				getString(R.string.pop_man), new MaleClick());
		IFBottomPopWindowItem womanItem = new IFBottomPopWindowItem(
				getString(R.string.pop_woman), new FeMaleClick());
		IFBottomPopWindowItem unknownItem = new IFBottomPopWindowItem(
				getString(R.string.pop_unkonw), new UnkonwClick());
		WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer,
				manItem, womanItem, unknownItem);
	}

	private void locationShow() {
		ListView list = initBottomPopListView(mLocationPopList);
		list.setOnItemClickListener(mLocationItemClick);
		WBListviewPopup.getPopWindowInstance(this).show(mContainer, list);
	}

	private void ageShow() {
		ListView list = initBottomPopListView(mAgePopList);
		list.setOnItemClickListener(mAgeItemClick);
		WBListviewPopup.getPopWindowInstance(this).show(mContainer, list);
	}

	private OnItemClickListener mLocationItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the same list the adapter was built from, so it maps straight
			// to the chosen bean.
			mCurrentLocationBean = mLocationPopList.get(position);
			mMyLocationText.setText(mCurrentLocationBean.getName());
			WBListviewPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};

	private OnItemClickListener mAgeItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mCurrentAgeBean = mAgePopList.get(position);
			mMyAgeText.setText(mCurrentAgeBean.getName());
			WBListviewPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};

	/**
	 * Opens the certification screen only for the statuses "No", "Pass" and "Fail"; with "Ing" a
	 * tap does nothing. Request code 1000 is matched in onActivityResult.
	 */
	private void toRealNameSeriously() {
		if (mUserProfileBean.getCertifyStatus().equals("No")
				|| mUserProfileBean.getCertifyStatus().equals("Pass")
				|| mUserProfileBean.getCertifyStatus().equals("Fail")) {
			Intent intent = new Intent(this,
					WBRealNameSeriouslyActivity.class);
			intent.putExtra("certifyStatus", mUserProfileBean.getCertifyStatus());
			startActivityForResult(intent, 1000);
		}
	}

	@Override
	public void onInitView() {
		// Builds the title bar with a back button on the left and a "complete" button on the
		// right.
		setContentLayout(R.layout.activity_wbuser_info_edit);
		setTitle(getString(R.string.edit));
		setLeftBtnRes(R.mipmap.back);
		showbtn_right();
		getbtn_right().setText(getString(R.string.complete));
		WBCaramUtils.clear();
		mContainer = (ScrollView) findViewById(R.id.container1);
		mMyIconImage = (WBCircleImageView) findViewById(R.id.my_icon);
		mMyNickName = (EditText) findViewById(R.id.my_nickName_edit);
		mMyGenderView = findViewById(R.id.my_gender_view);
		mMyGenderText = (TextView) findViewById(R.id.my_gender);
		mMyAgeView = findViewById(R.id.my_age_view);
		mMyAgeText = (TextView) findViewById(R.id.my_age);
		mMyAreaView = findViewById(R.id.my_area_view);
		mMyAreaText = (TextView) findViewById(R.id.my_area);
		mMyHeightText = (EditText) findViewById(R.id.my_height);
		mMyWeightText = (EditText) findViewById(R.id.my_weight);
		mMyLocationView = findViewById(R.id.my_location_view);
		mMyLocationText = (TextView) findViewById(R.id.my_location);
		mMySeriouslyView = findViewById(R.id.my_seriously_view);
		mMySeriouslyText = (TextView) findViewById(R.id.my_seriously);

		mLoginoutTeam = (Button) findViewById(R.id.outTeam);

		// The profile bean arrives as a serializable extra under the key "user_info".
		mUserProfileBean = (WBUserProfileBean) getIntent()
				.getSerializableExtra("user_info");

		int screenHeight = this.getWindowManager().getDefaultDisplay()
				.getHeight();
		keyHeight = screenHeight / 3;

		initViewWithData();
		initAreaPopup();
	}

	/**
	 * Reads the whole raw resource into one string (lines joined without separators), parses it
	 * with Gson and keeps only the first top-level entry. If reading throws, parsing still runs on
	 * whatever was read.
	 */
	private void initAreaPopup() {
		try {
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
		mLocationlist = GetGson.getGson().fromJson(stringBuffer.toString(),
				new TypeToken<List<WBLoction>>() {
				}.getType());

		mPvOptions = new OptionsPickerView(this);

		WBLoction state = mLocationlist.get(0);
		final ArrayList<WBProvinces> _allProvinces = state.getProvinces();
		// _allCitys[i] holds the city names of province i, and _allDistricts[i][j] holds the
		// districts of city j in province i. These nested lists are parallel, so one index triple
		// from the picker selects consistently in all three.
		final ArrayList<ArrayList<String>> _allCitys = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < _allProvinces.size(); i++) {
			LogUtils.d(_allProvinces.get(i).getName() + "->"
					+ _allProvinces.get(i).getCityNames().size());
			_allCitys.add(_allProvinces.get(i).getCityNames());
		}

		final ArrayList<ArrayList<ArrayList<WBDistricts>>> _allDistricts = new ArrayList<ArrayList<ArrayList<WBDistricts>>>();
		for (int i = 0; i < _allProvinces.size(); i++) {
			ArrayList<WBCitys> citys = _allProvinces.get(i).getCitys();
			ArrayList<ArrayList<WBDistricts>> tempCityDistricts = new ArrayList<ArrayList<WBDistricts>>();
			for (int j = 0; j < citys.size(); j++) {
				tempCityDistricts.add(citys.get(j).getDistricts());
			}
			_allDistricts.add(tempCityDistricts);
		}
		mPvOptions.setPicker(_allProvinces, _allCitys, _allDistricts, true);
		mPvOptions.setTitle("选择城市");
		// No wheel wraps around, and the first province, city and district are preselected.
		mPvOptions.setCyclic(false, false, false);
		mPvOptions.setSelectOptions(0, 0, 0);
		mPvOptions.setOnoptionsSelectListener(new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Example: a selection of (2, 0, 3) stores district 3 of city 0 of province 2 and
				// shows "province-city-district" joined with hyphens.
				LogUtils.d(_allDistricts.get(options1).get(option2)
						.get(options3).toString());
				mDistricts = _allDistricts.get(options1).get(option2)
						.get(options3);
				String tx = _allProvinces.get(options1).getPickerViewText()
						+ "-"
						+ _allCitys.get(options1).get(option2)
						+ "-"
						+ _allDistricts.get(options1).get(option2)
								.get(options3).getPickerViewText();
				mMyAreaText.setText(tx);
			}
		});
	}

	private void initViewWithData() {
		// The form is filled only when the bean passes WBModelCheckUtils; otherwise the views keep
		// their layout defaults.
		if (WBModelCheckUtils.checkModelData(mUserProfileBean)) {
			// Clears the previous bitmap so the old image is not shown while ImageLoader fetches
			// the new one.
			mMyIconImage.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(
					mUserProfileBean.getHeadImg(), mMyIconImage,
					WBApplication.options);
			mMyNickName.setText(mUserProfileBean.getNickname());
			// A gender code other than "M", "F" or "N" leaves the label unchanged.
			if (mUserProfileBean.getGender().equals("M")) {
				mMyGenderText.setText(getString(R.string.pop_man));
			} else if (mUserProfileBean.getGender().equals("F")) {
				mMyGenderText.setText(getString(R.string.pop_woman));
			} else if (mUserProfileBean.getGender().equals("N")) {
				mMyGenderText.setText(getString(R.string.pop_unkonw));
			}
			mMyAgeText.setText(mUserProfileBean.getAgeName());
			mMyHeightText.setText(mUserProfileBean.getHeight());
			mMyWeightText.setText(mUserProfileBean.getWeight());
			// Province, city and district names are joined with no separator here, unlike the
			// hyphenated picker label.
			mMyAreaText.setText(mUserProfileBean.getPname()
					+ mUserProfileBean.getCname()
					+ mUserProfileBean.getDname());

			mMyLocationText.setText(mUserProfileBean.getLocationName());
			// Maps the certification status to its label; "Ing" is also the value onActivityResult
			// sets after the certification screen returns OK.
			if (mUserProfileBean.getCertifyStatus().equals("No")) {
				mMySeriouslyText.setText(getString(R.string.noSeriously));
			} else if (mUserProfileBean.getCertifyStatus().equals("Pass")) {
				mMySeriouslyText.setText(getString(R.string.Seriously));
			} else if(mUserProfileBean.getCertifyStatus().equals("Fail")){
				mMySeriouslyText.setText(getString(R.string.SeriouslyFail));
			} else if (mUserProfileBean.getCertifyStatus().equals("Ing")) {
				mMySeriouslyText.setText(getString(R.string.SeriouslyIng));
			}
		}
	}

	@Override
	public void onLoadData() {
		// Starts three requests one after another without waiting, so their callbacks may arrive
		// in any order.
		getAgeList();
		getLocationList();
		getIdentity();
	}

	@Override
	public void onBindingEvent() {
		// The title buttons come from the base class and are routed into the same onClick switch
		// as the form views.
		getbtn_right().setOnClickListener(this);
		getbtn_left().setOnClickListener(this);

		mMyIconImage.setOnClickListener(this);
		mMyAgeView.setOnClickListener(this);
		mMyGenderView.setOnClickListener(this);
		mMyLocationView.setOnClickListener(this);
		mMySeriouslyView.setOnClickListener(this);
		mMyAreaView.setOnClickListener(this);
		mLoginoutTeam.setOnClickListener(this);
	}

	/**
	 * No messages are handled by this screen.
	 */
	@Override
	protected void handler(Message msg) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful results are processed; a cancelled picker, camera or certification
		// screen changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == WBCaramUtils.REQUESTCODE_PICTURE) {// 调用文件选择类
				if (intent != null) {
					// 获取到用户所选图片的Uri
					Uri uri = intent.getData();
					WBCaramUtils.reSetBitmapData(mActivity, uri);
				}
			} else if (requestCode == WBCaramUtils.REQUESTCODE_CARAM) {// 调用拍照
				// For the camera the image is read from the file held in WBCaramUtils.mCaramFile,
				// and only if that file exists.
				if (WBCaramUtils.mCaramFile != null  && WBCaramUtils.mCaramFile.exists()) {
					WBCaramUtils.reSetBitmapData(mActivity,Uri.fromFile(WBCaramUtils.mCaramFile));
				}
			} else if(requestCode == 1000){
				// Marks certification as in progress locally so the label updates without
				// reloading the profile.
				mFromSerious = true;
				mUserProfileBean.setCertifyStatus("Ing");
				mMySeriouslyText.setText(getString(R.string.SeriouslyIng));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the newly chosen avatar and stores it in WBApplication.head, but only when
		// WBCaramUtils holds a bitmap flagged for display and the screen is not returning from
		// certification.
		if (WBCaramUtils.mBitmap != null && WBCaramUtils.mIsShow && !mFromSerious) {
			WBApplication.head = WBCaramUtils.mBitmap;
			mMyIconImage.setImageBitmap(null);
			mMyIconImage.setImageBitmap(WBCaramUtils.mBitmap);
		}
	}
}
