/*
 * Shows one competition's rules page. A banner slideshow and an action row sit above a list of
 * rule texts; the action row holds the title, the sign-up dates and a status button. A floating
 * copy of the action row appears once the list scrolls past the slideshow. On creation it reads
 * the competition id and sends three separate requests: team identity, sign-up status and notice
 * content. Their callbacks fill identity, bean and the views. Taps on either status button reach
 * checkBtn, which needs identity and bean to have arrived, and a return with result APPLYWARS
 * reloads only the status.
 */
package com.ixvora.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseFragment;
import com.ixvora.android.activitys.wars.WBApplyInfoActivity;
import com.ixvora.android.adapters.WBWarRulesAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBCompetitionApplyNoticeData;
import com.ixvora.android.bean.WBCompetitionApplyNoticeDescsBean;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBSlideShowView;
import com.ixvora.android.handler.WBApplyStatusHandler;
import com.ixvora.android.handler.WBCompetitionNoticeHandler;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事页页面
 * 
 */
public class WBWarRulesFragment extends WBBaseFragment implements
		View.OnClickListener {

	private View mContainer;
	
	/**
	 * Floating action row laid over the list; the scroll listener shows it once list position 0
	 * (the slideshow) is off the top.
	 */
	private View mInvis;
	
	private WBSlideShowView mSlideView;// 头滚动广告栏布局

	private TextView mWarTitleText;// 赛事名称

	private TextView mWarDateText;// 报名日期

	/**
	 * Floating-row copies looked up in mContainer under the same ids as the list header's views,
	 * and filled with the same text.
	 */
	private TextView mWarTitleTextI;// 赛事名称

	private TextView mWarDateTextI;// 报名日期
	
	private TextView mWarStatusButton;// 赛事报名状态---动作布局
	
	private TextView mWarStatusButtonI;// 赛事报名状态---浮动布局
	
	private ListView mRulesListView;// 规则列表
	
	private WBWarRulesAdapter mAdapter;// 规则适配器
	
	private List<WBCompetitionApplyNoticeDescsBean> mListData;// 规则数据

	/**
	 * sgid is the competition id from the arguments and stays null when absent; identity is the
	 * team role text set by getIdentity and stays null until that reply arrives.
	 */
	private String sgid, identity;
	
	/**
	 * Latest sign-up status reply, whose data is the raw status string; null until getApplyStatus
	 * succeeds.
	 */
	private WBData bean;

	/**
	 * Compared with the result code in onActivityResult, not with request code 100.
	 */
	public static final int APPLYWARS = 154;// 去报名跳转

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContainer = inflater.inflate(R.layout.war_rules_fragment, null);
		initView();
		loadData();
		return mContainer;
	}
	
	/**
	 * 初始化页面元素
	 */
	private void initView() {
		mInvis = mContainer.findViewById(R.id.invis);
		// Both rows are inflated separately and added as list headers, so they scroll with the
		// rules.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.war_rules__fragment_header, null);  
		View actionView = LayoutInflater.from(getActivity()).inflate(R.layout.war_rules__fragment_action, null);
		mSlideView = (WBSlideShowView) headerView.findViewById(R.id.slideshow);
		mWarTitleText = (TextView) actionView.findViewById(R.id.war_title);
		mWarDateText = (TextView) actionView.findViewById(R.id.war_date);
		mWarStatusButton = (TextView) actionView.findViewById(R.id.war_status);
		mWarTitleTextI = (TextView) mContainer.findViewById(R.id.war_title);
		mWarDateTextI = (TextView) mContainer.findViewById(R.id.war_date);
		mWarStatusButtonI = (TextView) mContainer.findViewById(R.id.war_status);
		mRulesListView = (ListView) mContainer.findViewById(R.id.war_rules_listview);
		// Order matters: the slideshow becomes list position 0 and the action row position 1,
		// which the scroll listener's threshold of 1 relies on.
		mRulesListView.addHeaderView(headerView);
		mRulesListView.addHeaderView(actionView);
		mRulesListView.setFocusable(false);
		
		// The inline button goes through onClick, which first checks bean; the floating button
		// calls checkBtn directly.
		mWarStatusButton.setOnClickListener(this);
		mWarStatusButtonI.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBtn();
			}
		});
		
		mRulesListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// 列表滚过头部后显示浮动布局
				if(firstVisibleItem >= 1){
					mInvis.setVisibility(View.VISIBLE);
				} else {
					mInvis.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		Bundle bundle = getArguments();
		// The id is read only when the arguments carry it; otherwise sgid stays null and is passed
		// to both requests as it is.
		if (bundle != null
				&& bundle.getSerializable(WBConstant.INTENT_EVENTSGID) != null) {
			sgid = bundle.getString(WBConstant.INTENT_EVENTSGID);
		}
		getIdentity();
		getApplyStatus(sgid);
		getWarNotice(sgid);
		// The dialog opened here is closed only by the notice request's callbacks, not by the
		// identity or status ones.
		showDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.war_status:// 赛事报名状态
			if(bean != null){
				checkBtn();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 动作按钮点击事件
	 */
	private void checkBtn() {
		// Taps are ignored until the identity has loaded.
		if (identity == null) {
			return;
		}
		// Manager and Captain may sign up. Status 可以报名 opens the sign-up screen with request code
		// 100, and each other known status shows its own toast.
		if ((identity.equals("Manager")) || (identity.equals("Captain"))) {// 管理员，队长可以报名
			if (bean.getData().equals("可以报名")) {// 可以报名
				Intent intent = new Intent(getActivity(), WBApplyInfoActivity.class);
				intent.putExtra(WBConstant.INTENT_EVENTSGID, sgid);
				startActivityForResult(intent, 100);
			} else {// 判断球队不同情况下的报名状态
				// An unknown status ends in the final else and returns without a toast.
				String toastString = "";
				if (bean.getData().equals("待审核")) {
					toastString = "该赛事待审核";
				} else if (bean.getData().equals("报名已经结束")) {
					toastString = "该赛事已经结束";
				} else if (bean.getData().equals("未开始")) {
					toastString = "该赛事待未开始";
				} else if (bean.getData().equals("已报满")) {
					toastString = "该赛事已报满";
				} else if (bean.getData().equals("去缴费")) {
					toastString = "请前往‘我’-‘报名订单’中完成支付";
				} else if (bean.getData().equals("已经报名")) {
					toastString = "该赛事已经报名";
				} else {
					return;
				}
				SFSToast.TextToast(getActivity(), toastString);
			}
		} else if (identity.equals("Member")) {
			// Members get a refusal toast whatever the status.
			SFSToast.TextToast(getActivity(), R.string.toast_applyno);
		} else {
			// For any other role, open sign-up gives an error toast; any other status strips both
			// buttons' backgrounds and stops them taking clicks.
			if (bean.getData().equals("可以报名")) {
				SFSToast.TextToast(getActivity(), R.string.toast_applyerror);
			} else {
				mWarStatusButton.setBackground(null);
				mWarStatusButtonI.setBackground(null);
				mWarStatusButton.setClickable(false);
				mWarStatusButtonI.setClickable(false);
			}
		}
	}

	/**
	 * 查询赛事的报名状态
	 * 
	 * @param sgid
	 *            赛事编号
	 */
	private void getApplyStatus(String sgid) {
		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBApplyStatusHandler(sgid) {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						// bean keeps the raw server value, so checkBtn still matches 去缴费 even
						// though the buttons show 待缴费 for it; other values are shown as they come.
						bean = (WBData) baseMode;
						String type = (String) bean.getData();
						mWarStatusButton.setVisibility(View.VISIBLE);
						mWarStatusButtonI.setVisibility(View.VISIBLE);
						if (type.equals("去缴费")) {
							mWarStatusButton.setText("待缴费");
							mWarStatusButtonI.setText("待缴费");
						} else {
							mWarStatusButton.setText((String) bean.getData());
							mWarStatusButtonI.setText((String) bean.getData());
						}
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						// After a failure bean keeps its previous value, which is null on the
						// first load.
						WBApplication.handlerFailure(getActivity(), statusCode,
								responseString);
					}

					@Override
					public void onConnectionErr() {

					}
				});
	}

	/**
	 * 查询是否有使用权限的接口
	 */
	private void getIdentity() {
		HttpConnect.getInstance().post(getActivity(),
				new WBIdentityHandler() {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						WBTeamIdentityData data = (WBTeamIdentityData) baseMode;
						// The role sits inside the reply's nested data; until it is set, checkBtn
						// returns at once.
						identity = data.getData().getIdentity();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						WBApplication.handlerFailure(getActivity(), statusCode,
								responseString);
					}

					@Override
					public void onConnectionErr() {

					}
				});
	}

	/**
	 * 加载该赛事的数据
	 * 
	 * @param sgid
	 *            赛事编号
	 */
	private void getWarNotice(String sgid) {
		HttpConnect.getInstance().post(getActivity(),
				new WBCompetitionNoticeHandler(sgid) {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						WBCompetitionApplyNoticeData data = (WBCompetitionApplyNoticeData) baseMode;
						// Without banners the slideshow is hidden, but its header row stays in the
						// list.
						if (data.getData().getBanners() != null) {
							mSlideView.setImageList(data.getData().getBanners());
						} else {
							mSlideView.setVisibility(View.GONE);
						}

						if (data.getData().getWar() != null) {
							// The title joins three names with hyphens, e.g. A-B-C, and the date
							// joins sign-up begin and end with 至; the floating row gets the same
							// text.
							mWarTitleText.setText(data.getData().getWar()
									.getWname()
									+ "-"
									+ data.getData().getWar().getSname()
									+ "-" + data.getData().getWar().getSgname());
							mWarDateText.setText(data.getData().getWar()
									.getSignBegin()
									+ "至" + data.getData().getWar().getSignEnd());
							
							mWarTitleTextI.setText(data.getData().getWar()
									.getWname()
									+ "-"
									+ data.getData().getWar().getSname()
									+ "-" + data.getData().getWar().getSgname());
							mWarDateTextI.setText(data.getData().getWar()
									.getSignBegin()
									+ "至" + data.getData().getWar().getSignEnd());
						}
						
						// Each success builds a fresh list and adapter; missing descriptions give
						// an empty list, leaving only the two headers.
						mListData = new ArrayList<WBCompetitionApplyNoticeDescsBean>();
						if(data.getData().getDescs() != null){
							mListData.addAll(data.getData().getDescs());
						}
						
						mAdapter = new WBWarRulesAdapter(getActivity(),mListData);
						mRulesListView.setAdapter(mAdapter);
						dismissDialog();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dismissDialog();
						WBApplication.handlerFailure(getActivity(), statusCode,
								responseString);
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
					}

				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the status is requested again; identity and notice content stay as first loaded.
		if (resultCode == APPLYWARS) {// 重新请求数据
			getApplyStatus(sgid);
		}
	}

}
