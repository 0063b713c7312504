/*
 * Shows a match challenge to the accepting team and collects its jersey colour and note before the
 * order details step. The opposing team (t1) and the order come from a serialized extra; this team
 * (t2) comes from loadIdentity and the colour choices from loadColor. onLoadData starts both
 * requests under one dialog. Picking a colour writes into the identity bean. Next sends the
 * challenge, the identity and the note to WBAcceptOrderDetailActivity. A RESULT_OK coming back
 * from there closes this page with RESULT_OK as well.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBColorAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBPublicBean;
import com.ixvora.android.bean.WBPublicData;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.bean.WBWarProductItemBean;
import com.ixvora.android.bean.WBWarWaitInfoBean;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBTeamColorPopup;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBPublicHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

public class WBAcceptApplyMatchActivity extends WBTokenBaseActivity implements View.OnClickListener{
	/** view */
	private View mContainer;
	/** t1 team icon */
	private WBCircleImageView mT1Icon;
	/** t1 team name */
	private TextView mT1Name;
	/** t1 team color */
	private ImageView mT1Color;

	/** t2 team icon */
	private WBCircleImageView mT2Icon;
	/** t2 team name */
	private TextView mT2Name;
	/** t2 team color */
	private ImageView mT2Color;
	/** order tel */
	private TextView mOrderTelText;
	/** order location */
	private TextView mOrderLocationText;
	/** order date */
	private TextView mOrderDateText;
	/** order service */
	private TextView mOrderServiceText;
	/** order location fee view */
	private View mOrderLocationFeeView;
	/** order location fee */
	private TextView mOrderLocationFeeText;
	/** order change text */
	private TextView mOrderChangeText;
	/** order change value text */
	private TextView mOrderChangeValueText;
	/** order acceptnote */
	private TextView mOrderAcceptNoteText;
	/** need pay key text */
	private TextView mNeedPayKeyText;
	/** need pay fee text */
	private TextView mNeedPayFeeText;
	/** next button */
	private Button mNextButton;
	/** accept note */
	private EditText mAcceptNote;

	/** accept model */
	private WBWarWaitInfoBean mWarWaitBean;

	/**
	 * This team's identity, null until loadIdentity succeeds; onClick ignores the colour and next
	 * buttons until then.
	 */
	private WBTeamIdentityBean mTeamIdentityBean;
	/** current color */
	private WBPublicBean mCurrentColorBean;

	private Activity mActivity = this;

	/**
	 * Filled only by loadColor's success through addAll, so the picker grid is empty before that.
	 */
	List<WBPublicBean> mColorList = new ArrayList<WBPublicBean>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		// Both need this team's identity from loadIdentity, so a tap before it has come does
		// nothing.
		case R.id.t2_color:
			if (mTeamIdentityBean != null) {
				colorShow();
			}
			break;
		case R.id.next_button:
			if (mTeamIdentityBean != null) {
				toConfirm();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbacceptapplymatch);
		setTitle(getString(R.string.matchapply));
		setLeftBtnRes(R.mipmap.back);

		mContainer = findViewById(R.id.container);
		mT1Icon = (WBCircleImageView) findViewById(R.id.t1_icon);
		mT1Name = (TextView) findViewById(R.id.t1_name);
		mT1Color = (ImageView) findViewById(R.id.t1_color);
		mT2Icon = (WBCircleImageView) findViewById(R.id.t2_icon);
		mT2Name = (TextView) findViewById(R.id.t2_name);
		mT2Color = (ImageView) findViewById(R.id.t2_color);
		mOrderTelText = (TextView) findViewById(R.id.order_tel);
		mOrderLocationText = (TextView) findViewById(R.id.order_location);
		mOrderDateText = (TextView) findViewById(R.id.order_date);
		mOrderServiceText = (TextView) findViewById(R.id.order_service);
		mOrderLocationFeeView = findViewById(R.id.order_locationfee_view);
		mOrderLocationFeeText = (TextView) findViewById(R.id.order_locationfee);
		mOrderChangeText = (TextView) findViewById(R.id.change_text);
		mOrderChangeValueText = (TextView) findViewById(R.id.change_value_text);
		mOrderAcceptNoteText = (TextView) findViewById(R.id.order_acceptnote);
		mNeedPayKeyText = (TextView) findViewById(R.id.needpaykey);
		mNeedPayFeeText = (TextView) findViewById(R.id.needpayfee);
		mNextButton = (Button) findViewById(R.id.next_button);
		mAcceptNote = (EditText) findViewById(R.id.accept_note);

		/** intent param */
		getIntentParam();
	}

	private void getIntentParam() {
		// The extra must hold a WBWarWaitInfoBean under "waraccept"; toConfirm forwards the same
		// bean under the same key.
		mWarWaitBean = (WBWarWaitInfoBean) getIntent().getSerializableExtra("waraccept");
		/** t1 */
		// icon
		ImageLoader.getInstance().displayImage(mWarWaitBean.getT1Logo(), mT1Icon, WBApplication.options);
		// name
		mT1Name.setText(mWarWaitBean.getT1Name());
		// Color.parseColor throws IllegalArgumentException on unparsable strings; this check only
		// skips a null colour.
		if (mWarWaitBean.getT1Color() != null) {
			mT1Color.setBackgroundColor(Color.parseColor(mWarWaitBean.getT1Color()));
		}

		/** order tel */
		mOrderTelText.setText(mWarWaitBean.getT1Phone());

		/** order location */
		mOrderLocationText.setText(mWarWaitBean.getVenueName());

		/** order date */
		mOrderDateText.setText(mWarWaitBean.getDate() + " " + mWarWaitBean.getBeginTime() + "-"
				+ mWarWaitBean.getEndTime());

		/** order service */
		String service = "";
		// Example: services A with count 2 and B with count 1 build "A2个、B1个、"; the trailing "、"
		// is removed, giving "￥price(A2个、B1个)".
		for (WBWarProductItemBean item : mWarWaitBean.getProduct().getService()) {
			service += (item.getName() + item.getCount() + "个、");
		}
		// strip the trailing separator
		mOrderServiceText.setText("￥" + mWarWaitBean.getProduct().getPrice() + "("
				+ (service.length() > 0 ? service.substring(0, service.length() - 1) : service) + ")");

		// The venue type picks the layout. "Personal" hides the venue-fee row. "Official" shows
		// the venue fee and the pay type. Any other value leaves the layout defaults.
		if (mWarWaitBean.getVenueType().equals("Personal")) {// 基础场地
			/** order location fee view */
			mOrderLocationFeeView.setVisibility(View.GONE);

			/** order change text */
			mOrderChangeText.setText(getString(R.string.yingzhanpay));

			/** order change value text */
			mOrderChangeValueText.setText("￥" + mWarWaitBean.getPartMoney());

			/** need pay key text */
			mNeedPayKeyText.setText(getString(R.string.xianxianeedpay));

		} else if (mWarWaitBean.getVenueType().equals("Official")) {// 官方场地
			/** order location fee view */
			mOrderLocationFeeView.setVisibility(View.VISIBLE);

			/** order location fee */
			mOrderLocationFeeText.setText("￥" + mWarWaitBean.getVenueFee());

			/** order change text */
			mOrderChangeText.setText(getString(R.string.match_pay_type) + ":");

			/** order change value text */
			mOrderChangeValueText.setText(mWarWaitBean.getPayType().equals("AA") ? "AA" : "全额");

			/** need pay key text */
			mNeedPayKeyText.setText(getString(R.string.needpay));

		}

		/** need pay fee text */
		mNeedPayFeeText.setText("￥" + mWarWaitBean.getPartMoney());
	}

	private void colorShow() {

		// Each opening builds a new grid and adapter over the shared mColorList.
		View colorView = LayoutInflater.from(this).inflate(R.layout.team_color_gridview, null);
		GridView grid = (GridView) colorView.findViewById(R.id.color_gridview);
		WBColorAdapter adapter = new WBColorAdapter(mActivity, mColorList);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCurrentColorBean = mColorList.get(position);
				// A colour equal to the opponent's only triggers a warning; the choice is still
				// applied below.
				if (mCurrentColorBean.getColor().equals(mWarWaitBean.getT1Color())) {
					SFSToast.TextToast(mActivity, "所选球衣颜色和对方球队颜色相同");
				}
				// Writes the choice into the bean from loadIdentity; the picker opens only once
				// that request has succeeded.
				mTeamIdentityBean.setColor(mCurrentColorBean.getColor());
				mTeamIdentityBean.setColorId(mCurrentColorBean.getId());
				mTeamIdentityBean.setColorName(mCurrentColorBean.getName());
				mT2Color.setBackgroundColor(Color.parseColor(mColorList.get(position).getColor()));
				WBTeamColorPopup.getPopWindowInstance(mActivity).dismiss();
			}
		});
		// The popup is a shared instance, and the item click dismisses that same instance.
		WBTeamColorPopup.getPopWindowInstance(this).show(mContainer, grid);
	}

	@Override
	public void onLoadData() {
		// One dialog covers both requests. Whichever callback arrives first dismisses it, so it
		// can close while the other request is still running.
		showDialog();
		/** identity */
		loadIdentity();

		/** load color */
		loadColor();
	}

	private void loadIdentity() {
		HttpConnect.getInstance().post(mActivity, new WBIdentityHandler() {
			@Override
			public void onSuccess(WBBaseMode mode) {
				dismissDialog();
				WBTeamIdentityData identityData = (WBTeamIdentityData) mode;
				/** t2 team name */
				mT2Name.setText(identityData.getData().getTname());
				ImageLoader.getInstance().displayImage(identityData.getData().getTlogo(), mT2Icon,
						WBApplication.options);
				if (identityData.getData().getColor() != null) {
					mT2Color.setBackgroundColor(Color.parseColor(identityData.getData().getColor()));
				}

				// Seeds the current choice from the team's stored colour, so it matches before the
				// user picks anything.
				mCurrentColorBean = new WBPublicBean();
				mCurrentColorBean.setId(identityData.getData().getColorId());
				mCurrentColorBean.setColor(identityData.getData().getColor());
				mCurrentColorBean.setName(identityData.getData().getColorName());

				// Assigned last; from here on, taps on the colour swatch and on next take effect.
				mTeamIdentityBean = identityData.getData();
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

	private void loadColor() {
		HttpConnect.getInstance().post(mActivity, new WBPublicHandler(2) {
			@Override
			public void onSuccess(WBBaseMode mode) {
				dismissDialog();
				WBPublicData publicData = (WBPublicData) mode;
				mColorList.addAll(publicData.getData());
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dismissDialog();
				// A failure of the colour list is reported through the app-wide handler; identity
				// failures above only close the dialog.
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
		mNextButton.setOnClickListener(this);
		mT2Color.setOnClickListener(this);
	}

	@Override
	protected void handler(Message msg) {

	}

	/**
	 * toConfirm
	 */
	private void toConfirm() {
		// If the identity already came with a colour, next proceeds without a pick; otherwise the
		// user is asked to choose one.
		if (mTeamIdentityBean.getColorId() == null || mTeamIdentityBean.getColor() == null) {
			SFSToast.TextToast(mActivity, "请选择球衣颜色");
		} else {
			final Intent intent = new Intent(mActivity, WBAcceptOrderDetailActivity.class);
			intent.putExtra("waraccept", mWarWaitBean);
			intent.putExtra("war_teamname", mTeamIdentityBean);
			intent.putExtra("war_note", mAcceptNote.getText().toString());
			// Request code 500 is the one onActivityResult checks.
			startActivityForResult(intent, 500);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 500 closes this page; returning by back from the details
		// leaves it open.
		if (resultCode == RESULT_OK && requestCode == 500) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
