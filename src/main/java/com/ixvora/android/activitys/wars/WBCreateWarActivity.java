/*
 * Collects a new match's details (team name and phone, venue and time, service product, team
 * colour, payment) and passes them to WBMatchOrderDetailActivity. onLoadData starts three requests
 * under one progress dialog: team identity, colour list and phone history. The location screen,
 * opened with request code 100, returns an official venue (mFlag 1) or a self-defined court or
 * searched place (mFlag 2). That flag decides whether payment is picked as AA or full from a popup
 * or typed in as a fee. toOrderDetail checks the collected state and opens the order screen with
 * request code 500; when that screen returns OK, this activity also finishes with OK.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBColorAdapter;
import com.ixvora.android.adapters.WBMatchServiceAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBOfficialVenuesBean;
import com.ixvora.android.bean.WBPhoneHistoryData;
import com.ixvora.android.bean.WBPublicBean;
import com.ixvora.android.bean.WBPublicData;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBTeamCourtsBean;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.bean.WBWarProductBean;
import com.ixvora.android.bean.WBWarProductData;
import com.ixvora.android.bean.WBWarVenuePlaceBean;
import com.ixvora.android.customviews.WBBottomButtonsPopup;
import com.ixvora.android.customviews.WBListviewPopup;
import com.ixvora.android.customviews.WBTeamColorPopup;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBPublicHandler;
import com.ixvora.android.handler.WBWarPhoneHistoryHandler;
import com.ixvora.android.handler.WBWarProductListHandler;
import com.ixvora.android.http.HttpConnect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Iwar Team Create Match Info
 */
public class WBCreateWarActivity extends WBTokenBaseActivity implements View.OnClickListener{

	/**
	 * Holds this activity so anonymous handlers and listeners can pass it as the context, since
	 * `this` inside them is the inner object.
	 */
	private Activity mActivity = this;

	private View mContainer;

	/**
	 * 0 until a location is chosen, then set in onActivityResult to 1 for an official venue or 2
	 * for a team court or searched place. The pay_kinds click and toOrderDetail branch on it.
	 */
	private int mFlag;

	private TextView mTeamNameEdit; //War TeamName
	private EditText mTeamTelEdit;  //War TeamTel

	private View mMatchLocationView;
	private TextView mMatchLocationText; //Selected Team Location
	private TextView mMatchLocationDateText; //Selected Team Date
	private TextView mMatchLocationFeeText; //Selected Team Fee
	private View mMatchServiceView; //Selected Match Service
	private TextView mMatchServiceText; //Display Service Info
	private View mTeamColorView; //Selected Match Color
	private TextView mTeamColorText; //Display Match Color

	private TextView mMatchFeeNoteText;//Pay Kinds Note
	private EditText mMatchFeeText; //Pay Kinds Type Display
	private ImageView mPayKindsIcon; //Pay Kinds Direction Icon
	private EditText mMatchNoteText; //Notice
	private View mPayKindsView; 

	private TextView mNeedPayFeeText; //NeedPayFee

	private Button mNextButton;

	/**
	 * Replaced from the server on every service-row click; positions in the service popup index
	 * straight into this list.
	 */
	private List<WBWarProductBean> mServiceList = new ArrayList<WBWarProductBean>(); //SelectedProductList
	/**
	 * Only appended to, by loadTeamColor, which onLoadData calls once; colour grid positions index
	 * into it.
	 */
	List<WBPublicBean> mColorList = new ArrayList<WBPublicBean>();

	private ArrayAdapter<String> arrayAdapter;

	/**
	 * Filled from the location result. The product-list request and the order screen both receive
	 * these values, so an empty did and coordinates are sent until a location is picked.
	 */
	private String mDid = "";
	private String mLongitude = "";
	private String mLatitude = "";
	private String mColorId;
	private String mProductId;
	private String mSpaceId;
	private String mSelfDate;
	private String mSelfBegin;
	private String mSelfEnd;
	/**
	 * "AA" halves the venue-plus-service total and "My" charges it in full; toOrderDetail rejects
	 * an empty value for official venues.
	 */
	private String mPayType = "AA";
	private String mSgid;
	private WBPublicBean mCurrentColorBean;
	private WBWarProductBean mCurrentProductBean;
	private WBWarVenuePlaceBean mCurrentVenuePlaceBean;
	private WBTeamCourtsBean mCurrentCourtsBean; //CurrentCourtsBean(Customized Location)
	private WBTeamIdentityBean mTeamIdentityBean; //TeamIdentityBean, Pass this Object to CreateMatch Info
	private WBSearchLocationBean mCurrentSearchLocationBean; //SearchLocationBean
	/**
	 * Official venue price parsed once in onActivityResult, so AAClick and AllClick do not parse
	 * the venue string again.
	 */
	private float mLocationPrice;

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbcreatewar);
		// The sgid extra is forwarded to the product request, the location screen and the order
		// screen.
		mSgid = getIntent().getStringExtra("sgid");
		setTitle(getResources().getString(R.string.createwar));
		setLeftBtnRes(R.mipmap.back);
		mContainer = findViewById(R.id.container);

		//Initial Team Name And Tel Info
		mTeamNameEdit = (TextView)this.findViewById(R.id.team_name);
		mTeamTelEdit = (EditText)findViewById(R.id.team_tel);
		//Initial War Location
		mMatchLocationView = findViewById(R.id.match_location_view);
		mMatchLocationText = (TextView)findViewById(R.id.match_location);
		mMatchLocationDateText = (TextView)findViewById(R.id.match_location_date);
		mMatchLocationFeeText = (TextView)findViewById(R.id.match_location_fee);

		//Initial War Service
		mMatchServiceView = findViewById(R.id.match_service_view);
		mMatchServiceText = (TextView)findViewById(R.id.match_service);

		mTeamColorView = findViewById(R.id.team_color_view);
		mTeamColorText = (TextView) findViewById(R.id.team_color);
		mMatchFeeNoteText = (TextView)findViewById(R.id.match_fee_note);
		mMatchFeeText = (EditText)findViewById(R.id.match_fee);
		mPayKindsIcon = (ImageView)findViewById(R.id.lin6_icon);
		mMatchNoteText = (EditText)findViewById(R.id.match_note);
		mPayKindsView = findViewById(R.id.pay_kinds);
		mNeedPayFeeText = (TextView)findViewById(R.id.needpayfee);
		// Shows zero until a venue or service gives an amount.
		mNeedPayFeeText.setText("￥0.00");
		mNextButton = (Button)findViewById(R.id.next_button);

		mMatchFeeText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A lone "0" typed at the start is cleared, so a fee cannot begin with zero; "10"
				// still passes because the whole text is checked. The setText call fires this
				// watcher again with "", which does not match, so it does not loop.
				if(start == 0 && s.toString().equals("0")) {
					mMatchFeeText.setText("");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onLoadData() {
		// One dialog covers all three requests, and every callback of each dismisses it, so the
		// first request to finish hides it.
		showDialog();
		//Load Team Info
		loadMyTeamInfo();
		//load Team Color
		loadTeamColor();

		//Get Phone
		loadPhoneHistory();
	}

	private void loadMyTeamInfo() {
		HttpConnect.getInstance().post(mActivity, new WBIdentityHandler() {
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				WBTeamIdentityData data = (WBTeamIdentityData)baseMode;
				mTeamNameEdit.setText(data.getData().getTname());
				// A colour is built from the team's own identity, so toOrderDetail's colour check
				// passes even if the user never opens the colour popup.
				mCurrentColorBean = new WBPublicBean();
				mCurrentColorBean.setId(data.getData().getColorId());
				mCurrentColorBean.setColor(data.getData().getColor());
				mCurrentColorBean.setName(data.getData().getColorName());
				mTeamColorText.setText(data.getData().getColorName());
				// This same object goes to the order screen as "war_teamname", and colour picks in
				// colorShow change its colour fields.
				mTeamIdentityBean = data.getData();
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

	private void loadPhoneHistory() {
		HttpConnect.getInstance().post(mActivity, new WBWarPhoneHistoryHandler() {
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				WBPhoneHistoryData data = (WBPhoneHistoryData)baseMode;
				// The phones are copied into an array, but only the first one prefills the field;
				// an empty history leaves the field blank for the user to fill.
				String[] phoneList = new String[data.getData().size()];
				for(int i = 0; i < data.getData().size(); i++) {
					phoneList[i] = data.getData().get(i).getPhone();
				}
				if(phoneList.length != 0) {
					mTeamTelEdit.setText(phoneList[0]);
				}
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
	 * Sends the current sgid, did and coordinates, so the products match the chosen venue. On
	 * success it replaces the list and opens the picker. On failure it shows the server's response
	 * text as a toast.
	 */
	private void loadServiceProduct() {
		HttpConnect.getInstance().post(mActivity, new WBWarProductListHandler(mSgid, mDid, mLongitude, mLatitude) {
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				WBWarProductData data = (WBWarProductData)baseMode;
				mServiceList.clear();
				mServiceList.addAll(data.getData());
				selectMatchServiceShow();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dismissDialog();
				SFSToast.TextToast(mActivity, responseString);
			}

			@Override
			public void onConnectionErr() {
				dismissDialog();
			}
		});

	}

	private void loadTeamColor() {
		// On success the result fills mColorList for the colour grid. Failures go to
		// WBApplication.handlerFailure.
		HttpConnect.getInstance().post(mActivity, new WBPublicHandler(2) {
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				WBPublicData data = (WBPublicData)baseMode;
				// There is no clear before the add, so a second call would duplicate the colours.
				mColorList.addAll(data.getData());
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
		// Every clickable row, the next button and the title's left button route to onClick below.
		getbtn_left().setOnClickListener(this);
		mMatchLocationView.setOnClickListener(this);
		mMatchServiceView.setOnClickListener(this);
		mTeamColorView.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mPayKindsView.setOnClickListener(this);
	}

	/**
	 * Messages sent to this handler are ignored.
	 */
	@Override
	protected void handler(Message msg) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next_button:
			toOrderDetail();
			break;

		case R.id.team_color_view:
			// The colour is written into the team identity, so the popup waits for loadMyTeamInfo.
			if(mTeamIdentityBean != null) {
				colorShow();
			}
			break;

		case R.id.match_location_view:
			toSelectedMatchLocation();
			break;

		case R.id.match_service_view:
			// Products are fetched fresh on each tap, and the popup opens only after the response
			// arrives.
			loadServiceProduct();
			break;

		case R.id.pay_kinds:
			// The pay-type popup works only for official venues; for self-defined places the fee
			// field is enabled and typed into instead. A product is required because AAClick and
			// AllClick parse its price.
			if(mFlag == 1) {
				if(mCurrentProductBean == null) {
					SFSToast.TextToast(mActivity, getString(R.string.toast_product));
				}
				else {
					payKindsShow();
				}
			}
			break;

		// Closes the screen without a result.
		case R.id.title_left_tv:
			finish();
			break;

		default:
			break;
		}
	}

	private void toOrderDetail() {
		// Checks run in a fixed order (phone, location, product, colour, then pay type or fee by
		// mFlag). The first failure shows its toast and stops. A location check passing means one
		// of the beans set in onActivityResult exists, so mFlag is 1 or 2 by the time the intent
		// is built.
		if (mTeamTelEdit.getText().toString().trim().length() <= 0) {
			SFSToast.TextToast(mActivity, getString(R.string.toast_input_team_tel));
		} else if(mCurrentCourtsBean == null && mCurrentSearchLocationBean == null && mCurrentVenuePlaceBean == null) {
			SFSToast.TextToast(mActivity, getString(R.string.toast_location));
		}
		else if(mCurrentProductBean == null) {
			SFSToast.TextToast(mActivity, getString(R.string.toast_product));
		}
		else if(mCurrentColorBean == null) {
			SFSToast.TextToast(mActivity, getString(R.string.toast_color));
		}
		else {
			if(mFlag == 1) {
				if(mPayType.equals("")) {
					SFSToast.TextToast(mActivity, getString(R.string.toast_paytype));
					return;
				}
			}
			else {
				if(mMatchFeeText.getText().toString().trim().equals("")) {
					SFSToast.TextToast(mActivity, getString(R.string.toast_acceptfee));
					return;
				}
			}

			Intent intent = new Intent(mActivity, WBMatchOrderDetailActivity.class);
			intent.putExtra("sgid", mSgid);
			// The identity bean carries the chosen colour fields that colorShow wrote into it.
			intent.putExtra("war_teamname", mTeamIdentityBean);
			intent.putExtra("war_teamphone", mTeamTelEdit.getText().toString().trim());
			intent.putExtra("war_flag", mFlag);
			if(mFlag == 1) {
				//Official Location
				intent.putExtra("war_location", mCurrentVenuePlaceBean);
				intent.putExtra("war_paytype", mPayType);
			}
			else {
				//Self Define Location
				intent.putExtra("war_self_date", mSelfDate);
				intent.putExtra("war_self_begin", mSelfBegin);
				intent.putExtra("war_self_end", mSelfEnd);
				intent.putExtra("war_payfee", mMatchFeeText.getText().toString().trim());
				// onActivityResult nulls the other self-defined bean on each pick, so at most one
				// of the two is set here.
				if(mCurrentSearchLocationBean != null) {
					//searched location
					intent.putExtra("war_location", mCurrentSearchLocationBean);
				}
				else {
					//team own
					intent.putExtra("war_location", mCurrentCourtsBean);
				}
			}
			intent.putExtra("war_service", mCurrentProductBean);

			intent.putExtra("war_color", mCurrentColorBean);
			intent.putExtra("war_note", mMatchNoteText.getText().toString().trim());
			// The displayed amount text is passed as shown, not as a parsed number.
			intent.putExtra("war_needpay", mNeedPayFeeText.getText().toString());
			intent.putExtra("did", mDid);
			intent.putExtra("longitude", mLongitude);
			intent.putExtra("latitude", mLatitude);
			// Request code 500 is matched in onActivityResult to close this screen after the order
			// screen succeeds.
			startActivityForResult(intent, 500);
		}
	}

	private void colorShow() {
		// The grid is rebuilt from mColorList on each open; if the colour request has not returned
		// yet it is empty.
		View colorView = LayoutInflater.from(this).inflate(R.layout.team_color_gridview, null);
		GridView colorGridView = (GridView)colorView.findViewById(R.id.color_gridview);
		WBColorAdapter colorAdapter = new WBColorAdapter(mActivity, mColorList);
		colorGridView.setAdapter(colorAdapter);
		colorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// onClick opens this popup only once loadMyTeamInfo has set mTeamIdentityBean.
				mCurrentColorBean = mColorList.get(position);
				mColorId = mColorList.get(position).getId();
				mTeamColorText.setText(mColorList.get(position).getName());
				//Set TeamIdentityBean Color Field
				mTeamIdentityBean.setColorId(mCurrentColorBean.getId());
				mTeamIdentityBean.setColor(mCurrentColorBean.getColor());
				mTeamIdentityBean.setColorName(mCurrentColorBean.getName());
				WBTeamColorPopup.getPopWindowInstance(mActivity).dismiss();
			}
		});
		WBTeamColorPopup.getPopWindowInstance(this).show(mContainer, colorGridView);
	}


	//Selected Pay Way
	private class AAClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			mPayType = "AA";
			// Example: venue 200 and service 50 give (200 + 50) / 2 = 125.0, shown as "125.0".
			float allFee = (mLocationPrice + Float.parseFloat(mCurrentProductBean.getPrice())) / 2;
			mNeedPayFeeText.setText(String.valueOf(allFee));
			// The fee field, disabled for official venues, shows the label of the chosen pay type.
			mMatchFeeText.setText(getString(R.string.AA));
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	}

	private class AllClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			mPayType = "My";
			// Example: venue 200 and service 50 give 250.0.
			float allFee = mLocationPrice + Float.parseFloat(mCurrentProductBean.getPrice());
			mNeedPayFeeText.setText(String.valueOf(allFee));
			mMatchFeeText.setText(getString(R.string.All));
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	}

	//Match Service List
	private void selectMatchServiceShow() {
		// Lists mServiceList in a popup; a tap stores the product and updates the service and
		// amount texts.
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
		ListView listView = (ListView)popView.findViewById(R.id.pop_listview);
		WBMatchServiceAdapter adapter = new WBMatchServiceAdapter(this, mServiceList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored so toOrderDetail can pass it as "war_service" and the pay-type clicks can
				// read its price.
				mCurrentProductBean = mServiceList.get(position);
				mProductId = mServiceList.get(position).getProductId();
				mMatchServiceText.setText("￥" + mServiceList.get(position).getPrice());
				if(mFlag == 1) {
					// Official venues show the amount of the chosen pay type: a service at 50 and
					// a venue at 200 give ￥125.0 for AA, ￥250.0 for full pay. Self-defined
					// locations show only the service price.
					float allFee = (Float.parseFloat(mCurrentProductBean.getPrice()) + Float.parseFloat(mCurrentVenuePlaceBean.getPrice())) / (mPayType.equals("AA") ? 2 : 1);
					mNeedPayFeeText.setText("￥" + allFee);
				}
				else {
					// No venue fee applies here, so the amount is just the service price, e.g. 50
					// shows ￥50.
					mNeedPayFeeText.setText("￥" + mServiceList.get(position).getPrice());
				}
				WBListviewPopup.getPopWindowInstance(mActivity).dismiss();
			}
		});
		WBListviewPopup.getPopWindowInstance(mActivity).show(mContainer,listView);
	}


	//Show Pay Kinds
	private void payKindsShow() {
		// Two choices: the AA label sets "AA" and the All label sets "My" in mPayType.
		IFBottomPopWindowItem AABean = new IFBottomPopWindowItem(getString(R.string.AA), new AAClick());
		IFBottomPopWindowItem AllBean = new IFBottomPopWindowItem(getString(R.string.All), new AllClick());
		WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer,AABean,AllBean);
	}

	//Select MatchLocation
	private void toSelectedMatchLocation() {
		Intent intent = new Intent(mActivity, WBSelectMatchLocationActivity.class);
		intent.putExtra("sgid", mSgid);
		// Request code 100 is matched in onActivityResult to read the chosen location.
		startActivityForResult(intent, 100);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK leaves the current choices unchanged.
		if(resultCode == RESULT_OK) {
			if(requestCode == 100) {
				// The runtime type of the "location" extra picks the branch: venue place, team
				// court or searched location.
				Serializable s = data.getSerializableExtra("location");
				if(s instanceof WBWarVenuePlaceBean) {
					//Official Venue Bean
					WBOfficialVenuesBean officialBean = (WBOfficialVenuesBean)data.getSerializableExtra("did");
					mDid = officialBean.getDid();
					mCurrentVenuePlaceBean = (WBWarVenuePlaceBean)s;
					mFlag = 1; //Official
					mMatchLocationText.setText(officialBean.getName() + " " + ((WBWarVenuePlaceBean)s).getName());
					mMatchLocationDateText.setText(((WBWarVenuePlaceBean)s).getDate() + " " + ((WBWarVenuePlaceBean)s).getBeginTime() + "-"+ ((WBWarVenuePlaceBean)s).getEndTime());
					mMatchLocationFeeText.setText("￥" + ((WBWarVenuePlaceBean)s).getPrice());
					mLocationPrice = Float.parseFloat(((WBWarVenuePlaceBean)s).getPrice());
					
					mMatchFeeNoteText.setText(getString(R.string.match_pay_type));
					// The fee field turns into a read-only pay-type display. Each venue starts
					// again from the AA pay type.
					mPayType = "AA";
					mMatchFeeText.setText("AA");
					mMatchFeeText.setHint("");
					mMatchFeeText.setEnabled(false);
					mPayKindsIcon.setImageResource(R.mipmap.back2);
					mMatchLocationFeeText.setVisibility(View.VISIBLE);
					mSpaceId = ((WBWarVenuePlaceBean)s).getSpaceId();
					// Shows the AA share of the venue alone, e.g. a price of 200 shows ￥100.0,
					// until a service is picked.
					mNeedPayFeeText.setText("￥" + String.valueOf((Float.parseFloat(((WBWarVenuePlaceBean)s).getPrice()) / 2)));
					mMatchServiceText.setText("");
					// The product is cleared because products depend on the venue, so a service
					// must be chosen again for the new location.
					mCurrentProductBean = null;
				} else if(s instanceof WBTeamCourtsBean) {
					//Team Courts Bean
					mCurrentCourtsBean = (WBTeamCourtsBean)s;
					// Clearing the searched location makes toOrderDetail send this court as
					// "war_location".
					mCurrentSearchLocationBean = null;
					mFlag = 2; //Self Define
					mMatchFeeNoteText.setText(getString(R.string.match_fee_note));
					mMatchFeeText.setText("");
					mMatchFeeText.setHint(getString(R.string.match_fee_note_tip));
					mMatchFeeText.setEnabled(true);
					mMatchLocationText.setText(((WBTeamCourtsBean)s).getName());
					// The self-defined date and times come as separate extras and are passed on to
					// the order screen.
					mSelfDate = data.getStringExtra("date");
					mSelfBegin = data.getStringExtra("beginTime");
					mSelfEnd = data.getStringExtra("endTime");
					mMatchLocationDateText.setText(data.getStringExtra("date") + " " + data.getStringExtra("beginTime") + "-"+ data.getStringExtra("endTime"));
					mMatchLocationFeeText.setVisibility(View.GONE);
					// Resource id 0 clears the pay-type arrow, since self-defined places have no
					// pay-type popup.
					mPayKindsIcon.setImageResource(0);
					mNeedPayFeeText.setText("￥0.00");
					mMatchServiceText.setText("");
					mCurrentProductBean = null;
				} else if(s instanceof WBSearchLocationBean) {
					//Search Team Courts Bean
					mCurrentSearchLocationBean = (WBSearchLocationBean)s;
					// Clearing the court makes toOrderDetail send this searched place.
					mCurrentCourtsBean = null;
					mFlag = 2; //Self Define
					mMatchFeeText.setText("");
					mMatchFeeText.setHint(getString(R.string.match_fee_note_tip));
					mMatchFeeText.setEnabled(true);
					mMatchFeeNoteText.setText(getString(R.string.match_fee_note));
					mMatchLocationText.setText(mCurrentSearchLocationBean.getName());
					mSelfDate = data.getStringExtra("date");
					mSelfBegin = data.getStringExtra("beginTime");
					mSelfEnd = data.getStringExtra("endTime");
					mMatchLocationDateText.setText(data.getStringExtra("date") + " " + data.getStringExtra("beginTime") + "-"+ data.getStringExtra("endTime"));
					mMatchLocationFeeText.setVisibility(View.GONE);
					mPayKindsIcon.setImageResource(0);
					mNeedPayFeeText.setText("￥0.00");
					mMatchServiceText.setText("");
					mCurrentProductBean = null;
				}
				// Coordinates are read for every location type and used by the next product
				// request and the order screen.
				mLongitude = data.getStringExtra("longitude");
				mLatitude = data.getStringExtra("latitude");
			} else if(requestCode == 500) {
				// Passes the order screen's success back to this screen's caller and closes it.
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
