/*
 * Lays out the payment screen for an entry, looking up an image, eight text fields and a pay
 * button, with back navigation on the title's left button. No data is loaded and no text is set in
 * this class.
 */
package com.ixvora.android.activitys.wars;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;

public class WBWarApplyPayActivity extends WBTokenBaseActivity implements View.OnClickListener {

	private ImageView ivPay;
	private TextView tvCompetitionName,tvCompetitionDate,tvTeamName,tvLinkMan,tvMobile,tvDeposit,tvApply,tvMoney;
	private Button btnPay;
	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_war_applypay);
		setTitle(R.string.apply_pay);
		setLeftBtnRes(R.mipmap.back);
		ivPay=(ImageView)findViewById(R.id.pay_iv);
		tvCompetitionName=(TextView)findViewById(R.id.pay_competition_name);
		tvCompetitionDate=(TextView)findViewById(R.id.pay_competition_date);
		tvTeamName=(TextView)findViewById(R.id.pay_team_name);
		tvLinkMan=(TextView)findViewById(R.id.pay_linkman);
		tvMobile=(TextView)findViewById(R.id.pay_number);
		tvDeposit=(TextView)findViewById(R.id.pay_deposit);
		tvApply=(TextView)findViewById(R.id.pay_apply);
		tvMoney=(TextView)findViewById(R.id.pay_money);
		btnPay=(Button)findViewById(R.id.btn_pay);
		
	}

	@Override
	public void onLoadData() {
		
		
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		// The pay button shares this listener, but onClick only matches the title's left id, so a
		// tap on the pay button reaches the default case and does nothing.
		btnPay.setOnClickListener(this);
	}

	@Override
	protected void handler(Message msg) {
		
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_tv:
			// Closes the screen with no result set.
			finish();
			break;
		default:
			break;
		}
		
	}

}
