/*
 * Collects a four-character team code and either hands it back to the team create/edit screen or
 * uses it to join a team, depending on the "team_code" extra. initHeader reads that flag and the
 * team id, and then sets the title. onInitView uses the flag to show or hide the tip text. On the
 * right button, flag 1 stores the code in WBCreateEditTeamActivity's static passCode and finishes
 * with that class's RESULT code. Flag 2 posts a join request and opens the main screen on success.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBTeamJoinHandler;
import com.ixvora.android.http.HttpConnect;

/**
 * 队验证码设置页面
 */
public class WBTeamCodeActivity extends WBTokenBaseActivity implements
		OnClickListener {
	private Activity mActivity = this;
	//===========验证码布局==========//
	private GridPasswordView mCodeView;
	private TextView mTipsView;
	/**
	 * Mode taken from the "team_code" extra: 1 sets the code, 2 joins a team, 0 when absent.
	 */
	private int mFlag;
	private String tid;
	private String passCode;//输入的验证码
	// ///////////////////////////////////////////////////////////
	// //// 生命周期start////
	// ///////////////////////////////////////////////////////////

	public void onInitView() {
		setContentLayout(R.layout.activity_wbteam_code);
		// Must run before the flag check below, since initHeader is where mFlag is read from the
		// intent.
		initHeader();
		mCodeView = (GridPasswordView) findViewById(R.id.code_view);
		mTipsView = (TextView) findViewById(R.id.tipsview);
		mCodeView.togglePasswordVisibility();//设置显示密码
		//加入队页面隐藏提示
		if(mFlag==2){
			mTipsView.setVisibility(View.GONE);
		}else if(mFlag==1){
			mTipsView.setVisibility(View.VISIBLE);
		}
	}
	
	//初始化头部信息
	private void initHeader(){
		Intent intent = getIntent();	
		String title = "";
		if(intent!=null){
			// A missing extra gives 0, which leaves the title empty and the tip visibility as laid
			// out.
			mFlag = intent.getIntExtra("team_code",0);
			tid = intent.getStringExtra(WBConstant.INTENT_TEAMID);
		}
		if(mFlag==1){
			title = getString(R.string.team_code);
		}else if(mFlag==2){
			title = getString(R.string.jointeam);
		}
		setTitle(title); // 设置Title
		setLeftBtnRes(R.mipmap.back); // 设置左部按钮
		showbtn_right();
		getbtn_right().setText(getString(R.string.complete));
	}

	@Override
	public void onLoadData() {
		// 加载数据
	}

	@Override
	public void onBindingEvent() {
		getbtn_right().setOnClickListener(this);
		getbtn_left().setOnClickListener(this);
	}

	// ///////////////////////////////////////////////////////////
	// //// 生命周期end////
	// ///////////////////////////////////////////////////////////

	@Override
	protected void handler(Message msg) {
	}

	// ///////////////////////////////////////////////////////////
	// //// 类和绑定资源start////
	// ///////////////////////////////////////////////////////////
	

	private void joinTeam(String tid) {
		passCode = mCodeView.getPassWord();
		// Only exactly four characters are accepted; anything else shows the input-passcode toast
		// and sends no request.
		if (passCode == null || passCode.equals("") || passCode.length() !=4 ) {
			SFSToast.TextToast(mActivity, R.string.toast_input_passcode);
		} else {
			dialog.show();
			HttpConnect.getInstance().post(mActivity,
					new WBTeamJoinHandler(tid,passCode) {

						@Override
						public void onSuccess(WBBaseMode baseMode) {
							dialog.dismiss();
							SFSToast.TextToast(mActivity,
									R.string.toast_jointeam_success);
							// On success the main screen is started and this page finishes, so
							// back does not return to the code entry.
							startActivity(new Intent(mActivity,
									WBMainActivity.class));
							finish();
						}

						@Override
						public void onFailure(int statusCode,
								String responseString) {
							dialog.dismiss();
							WBApplication.handlerFailure(mActivity, statusCode,
									responseString);
						}

						@Override
						public void onConnectionErr() {
							dialog.dismiss();
						}

					});
		}
	}

	// ///////////////////////////////////////////////////////////
	// //// 类和绑定资源end////
	// ///////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////
	// //// 按钮事件start////
	// ///////////////////////////////////////////////////////////

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			this.finish();
			break;
		case R.id.title_right_tv:
			if(mFlag==1){
				//====进入的是创建队的页面====>返回====>即可把数据保存在创建队的页面
				WBCreateEditTeamActivity.passCode = mCodeView.getPassWord();
				setResult(WBCreateEditTeamActivity.RESULT);
				finish();
			}else if(mFlag==2){
				//=====进入的是加入队的页面====>加入队
				joinTeam(tid);
			}
			break;
		default:
			break;
		}
	}

	// ///////////////////////////////////////////////////////////
	// //// 按钮事件end////
	// ///////////////////////////////////////////////////////////
    
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
