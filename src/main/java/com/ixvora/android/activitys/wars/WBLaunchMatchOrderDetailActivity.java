/*
 * Shows a read-only summary of a match order built only from Intent extras, then lets the user go
 * on to choose an opponent. onInitView binds the views and then calls getIntentParam. That method
 * fills the team header, phone and note, then branches on "war_flag": 1 describes a booked venue
 * with its fee and pay split, and 2 describes a court picked by the team with a match fee. The
 * button opens WBMatchInviteOpponentsActivity with request code 500. The close button, the back
 * key and an OK result from that screen all finish this one with RESULT_OK. No network request is
 * made here.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBTeamCourtsBean;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBWarProductBean;
import com.ixvora.android.bean.WBWarProductItemBean;
import com.ixvora.android.bean.WBWarVenuePlaceBean;
import com.ixvora.android.customviews.WBCircleImageView;

import java.io.Serializable;

/**
 * @ClassName: WBLaunchMatchOrderDetailActivity
 * @Description: (我发布的赛事)发布约战-订单详情
 */
public class WBLaunchMatchOrderDetailActivity extends WBTokenBaseActivity implements View.OnClickListener{
	
	private WBCircleImageView mTeamIcon;
	private TextView mTeamName;
	private ImageView mTeamColor;
	private TextView mOrderTelText;
	private TextView mOrderLocationText;
	private TextView mOrderDateText;
	private TextView mOrderServiceText;
	private View mOrderLocationFeeView;
	private TextView mOrderLocationFeeText;
	private TextView mOrderChangeText;
	private TextView mOrderChangeValueText;
	private TextView mOrderAcceptNoteText;
	private TextView mPayType;
	private TextView mPayMoney;
	private Button mButton;
	/**
	 * Alias of this, used as the Context when building the opponent intent.
	 */
	private Activity mActivity = this;
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			// Close reports RESULT_OK, the same code as the back key and a completed opponent
			// flow, so the result code does not tell these exits apart.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.button://选择对手
			//下一步
			toMatchInviteOpponent();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * @Title: toMatchInviteOpponent
	 * @Description: 选择对手
	 */
	private void toMatchInviteOpponent(){
		// Only "weid" and "wecode" are forwarded, copied from this activity's own intent; the
		// other order extras stay here.
		Intent intent = new Intent(mActivity, WBMatchInviteOpponentsActivity.class);
		intent.putExtra("weid", getIntent().getStringExtra("weid"));
		intent.putExtra("wecode", getIntent().getStringExtra("wecode"));
		// Request code 500 is the one onActivityResult checks before finishing this screen.
		startActivityForResult(intent, 500);
	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbmatchlaunchmatchorderdetail);
		setTitle(getString(R.string.order_detail));
		getbtn_left().setVisibility(View.VISIBLE);
		getbtn_left().setText(getString(R.string.colse));
		
		mPayType = (TextView) findViewById(R.id.paytype);
		mPayMoney = (TextView) findViewById(R.id.paymoney);
		mTeamIcon = (WBCircleImageView) findViewById(R.id.team_icon);
		mTeamName = (TextView) findViewById(R.id.team_name);
		mTeamColor = (ImageView) findViewById(R.id.team_color);
		mOrderTelText = (TextView) findViewById(R.id.order_tel);
		mOrderLocationText = (TextView) findViewById(R.id.order_location);
		mOrderDateText = (TextView) findViewById(R.id.order_date);
		mOrderServiceText = (TextView) findViewById(R.id.order_service);
		mOrderLocationFeeView = (View) findViewById(R.id.order_locationfee_view);
		mOrderLocationFeeText = (TextView) findViewById(R.id.order_locationfee);
		mOrderChangeText = (TextView) findViewById(R.id.change_text);
		mOrderChangeValueText = (TextView) findViewById(R.id.change_value_text);
		mOrderAcceptNoteText = (TextView) findViewById(R.id.order_acceptnote);
		mButton = (Button) findViewById(R.id.button);
		
		// Must run after every findViewById above, because getIntentParam writes straight into
		// those views.
		getIntentParam();
	}
	
	/**
	 * @Title: getIntentParam
	 * @Description: 获取参数并显示信息
	 */
	private void getIntentParam(){
		Intent intent = getIntent();
		// The "war_teamname" extra is a WBTeamIdentityBean; its logo is loaded by ImageLoader with
		// the application-wide display options.
		WBTeamIdentityBean teamIdentityBean = (WBTeamIdentityBean) intent.getSerializableExtra("war_teamname");
		ImageLoader.getInstance().displayImage(teamIdentityBean.getTlogo(), mTeamIcon, WBApplication.options);
		mTeamName.setText(teamIdentityBean.getTname());
		// With a null color the view keeps its layout background; otherwise the string goes
		// through Color.parseColor, which takes forms such as "#FF8800".
		if(teamIdentityBean.getColor() != null){
			mTeamColor.setBackgroundColor(Color.parseColor(teamIdentityBean.getColor()));
		}
		
		// Read before the branch because both the flag 2 pay amount and the service line at the
		// end use its price.
		WBWarProductBean warService = (WBWarProductBean) intent.getSerializableExtra("war_service");
		mOrderTelText.setText(intent.getStringExtra("war_teamphone"));
		mOrderAcceptNoteText.setText(intent.getStringExtra("war_note"));
		
		//付款方式，要不是AA，要不就是由我全付
		if(intent.getIntExtra("war_flag", 0) == 1){
			mPayType.setText(R.string.youpay);
			mPayMoney.setText("￥" + intent.getStringExtra("war_needpay"));
			mOrderChangeText.setText(getString(R.string.match_pay_type) + ":");
			// Only the exact string "AA" is shown as AA; every other pay type shows the "All"
			// text.
			if(intent.getStringExtra("war_paytype").equals("AA")){
				mOrderChangeValueText.setText("AA");
			}else{
				mOrderChangeValueText.setText(getString(R.string.All));
			}
			mOrderLocationFeeView.setVisibility(View.VISIBLE);
			// In this branch "war_location" is a WBWarVenuePlaceBean, which supplies the venue
			// name, its price and the date and time range.
			WBWarVenuePlaceBean locationBean = (WBWarVenuePlaceBean) intent.getSerializableExtra("war_location");
			mOrderLocationText.setText(locationBean.getName());
			mOrderLocationFeeText.setText("￥" + locationBean.getPrice());
			
			// Formed as date, a space, then begin and end time joined by a hyphen, e.g. a begin of
			// "18:00" and an end of "20:00" give "… 18:00-20:00".
			mOrderDateText.setText(locationBean.getDate() + " " + locationBean.getBeginTime() + "-" + locationBean.getEndTime());
		}else if(intent.getIntExtra("war_flag", 0) == 2){
			mPayType.setText(R.string.youneedpay);
			mPayMoney.setText("￥" + warService.getPrice());
			// Here the location may be the team's own court or a place found by search; any other
			// type leaves the location text unchanged.
			Serializable location = intent.getSerializableExtra("war_location");
			//判断是使用的自己的球场还是系统球场
			if(location instanceof WBTeamCourtsBean){
				WBTeamCourtsBean teamCourtsBean = (WBTeamCourtsBean) location;
				mOrderLocationText.setText(teamCourtsBean.getName());
			}else if(location instanceof WBSearchLocationBean){
				WBSearchLocationBean searchLocationBean = (WBSearchLocationBean) location;
				mOrderLocationText.setText(searchLocationBean.getName());
			}
			// There is no venue price in this branch, so the fee row is hidden and the change row
			// shows the match fee from "war_payfee" instead.
			mOrderLocationFeeView.setVisibility(View.GONE);
			mOrderChangeText.setText(getString(R.string.match_fee_note) + ":");
			mOrderChangeValueText.setText("￥" + intent.getStringExtra("war_payfee"));
			
			// The date, begin and end arrive as three separate string extras, formatted the same
			// way as in branch 1.
			mOrderDateText.setText(intent.getStringExtra("war_self_date") + " " + intent.getStringExtra("war_self_begin") 
					+ "-" + intent.getStringExtra("war_self_end"));
		}
		
		
		// Each item is added as name + count + "个、". The last character is then cut off. Example:
		// A×1 and B×2 give "A1个、B2个、", which becomes "A1个、B2个" and is shown as "￥30(A1个、B2个)".
		// No items show as "￥30()".
		String serviceName = "";
		for (WBWarProductItemBean service : warService.getService()) {
			serviceName += service.getName() + service.getCount() + "个、";
		}
		mOrderServiceText.setText("￥" + warService.getPrice() + "(" + (serviceName.isEmpty() ? serviceName : serviceName.substring(0, serviceName.length() - 1))  + ")");
	}
	
	@Override
	public void onLoadData() {
		
	}

	@Override
	public void onBindingEvent() {
		// Both the button and the close button route to onClick, which tells them apart by view
		// id.
		mButton.setOnClickListener(this);
		getbtn_left().setOnClickListener(this);
	}

	@Override
	protected void handler(Message msg) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 500 closes this screen; every other result is ignored and
		// the summary stays open.
		if(resultCode == Activity.RESULT_OK){//从选择对手进来
			if(requestCode == 500){
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_OK before finishing, so the caller gets OK rather than the default
		// cancel; the key is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
