/*
 * Shows a paged list of match challenges that can be filtered by region, by category (age group,
 * team type, style) and by sort order, with each page fetched by an HTTP post. onCreateView builds
 * the views, requests the region, age and style options, and starts location updates. The first
 * location fix loads page 1. Header buttons open popups that write the shared filter fields, and
 * choosing or confirming a filter calls loadData(true), which builds a new request from those
 * fields. Pull-down and pull-up move mPage. Tapping a row or the floating button first checks the
 * registration status, then opens the detail or create screen; when that screen returns RESULT_OK,
 * page 1 is reloaded.
 */
package com.ixvora.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseFragment;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.activitys.wars.WBCreateWarActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.adapters.WBWarDistricAdapter;
import com.ixvora.android.adapters.WBWarKindsSelectedAdapter;
import com.ixvora.android.adapters.WBYueWarListAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.District;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBCompetitionCityData;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.bean.WBPublicBean;
import com.ixvora.android.bean.WBPublicData;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBWarWaitBean;
import com.ixvora.android.bean.WBWarWaitData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBEmptyViewPopup;
import com.ixvora.android.customviews.WBListviewViewBottomPopup;
import com.ixvora.android.customviews.floatingactionbutton.FloatingActionButton;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.handler.WBApplyStatusHandler;
import com.ixvora.android.handler.WBCompetitionCityHandler;
import com.ixvora.android.handler.WBPublicHandler;
import com.ixvora.android.handler.WBWarWaitListHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBBaiduLocationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 约战列表页面
 */
public class WBWarFragment extends WBBaseFragment implements
		SwipyRefreshLayout.OnRefreshListener, OnClickListener,
		OnItemClickListener {
	private View mContainer;
	private Button mAllRegionButton, mAllKindsButton, mRecommendButton;
	private ImageView mAllRegionIcon, mAllKindsIcon, mRecommendIcon;
	private ListView mWarListView;
	private WBYueWarListAdapter mAdapter;
	private FloatingActionButton mFloatButton;
	private ImageView mAllRegionBottom, mAllKindsBottom, mRecommendBottom;
	/**
	 * One-based page number sent with a page size of 10. loadData(true), a top refresh and a
	 * returning screen reset it to 1; a bottom refresh adds one, and a failed request takes one
	 * back off.
	 */
	private int mPage = 1;
	private SwipyRefreshLayout mRefreshContainer;
	/**
	 * Region options for the region popup, whose adapter wraps this same list. reSetDistrictData
	 * always puts a synthetic "all regions" entry with id "0" first.
	 */
	private List<District> mDistrictList = new ArrayList<District>();
	/**
	 * Age and style options filled by loadPublicData. The kinds popup adapters wrap these same
	 * lists, so the selected flags set in the grids persist between openings of the popup.
	 */
	private List<WBPublicBean> mAgeList = new ArrayList<WBPublicBean>();
	private List<WBPublicBean> mStyleList = new ArrayList<WBPublicBean>();
	/**
	 * Event id taken from the fragment arguments. It is sent with every list request and every
	 * apply-status check, and is passed on to the create screen.
	 */
	private String mSgid = "";
	/**
	 * City id copied from the region response; it stays empty if that request fails.
	 */
	private String mCid = "";
	/**
	 * District id chosen in the region popup. Choosing "all regions" sets it to "0".
	 */
	private String mDid = "";
	/**
	 * Team type set by the kinds popup. The all-kinds and cancel buttons clear this, mAgeId and
	 * mStyleId back to the empty string.
	 */
	private String mType = "";
	private String mAgeId = "";
	private String mStyleId = "";
	// 排序方式。R:综合排序(默认)；D:距离最近
	private String mOrderType = "R";
	// 定位回调时是否加载列表数据，首次加载结束后变为false
	private boolean mFlag = true;
	/**
	 * Coordinates from the latest location fix, sent with every list request. They remain 0 until
	 * the first fix arrives.
	 */
	private double mLongitude;
	private double mLatitude;
	/**
	 * True once the distance order has been chosen. It is read only to highlight the current
	 * option when the order popup reopens.
	 */
	private boolean isSelect;
	/**
	 * Identity bean taken from the host activity. Its tid decides whether a challenge may be
	 * created, and the bean is also given to the list adapter and to the detail screen.
	 */
	private WBTeamIdentityBean mIdentityBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before the loads, because the location callback calls loadData, whose
		// handlers use mRefreshContainer and mAdapter.
		super.onCreateView(inflater, container, savedInstanceState);
		mContainer = inflater.inflate(R.layout.war_fragment, null);
		initView();
		loadRegionData();
		loadPublicData(1);
		loadPublicData(3);
		getLocation();
		return mContainer;
	}

	/**
	 * The progress dialog shown here stays up until the first list response dismisses it. Each fix
	 * updates the coordinates used by later requests, and while mFlag is still true a fix also
	 * loads page 1.
	 */
	private void getLocation() {
		showDialog();
		WBBaiduLocationUtil.getInstance(WBApplication.getContext(),
				new BDLocationListener() {

					@Override
					public void onReceiveLocation(BDLocation pBdLocation) {
						mLongitude = pBdLocation.getLongitude();
						mLatitude = pBdLocation.getLatitude();
						LogUtils.d("mLongitude+" + mLongitude);
						if (mFlag) {
							loadData(true);
						}
					}
				}).start();

	}

	/**
	 * 年龄-1和风格-3
	 * 
	 * @param type
	 */
	private void loadPublicData(final int type) {
		// Type 1 refills the age list and type 3 refills the style list; any other type is
		// ignored. Each list is cleared before it is filled, so a repeated call replaces the
		// options instead of duplicating them.
		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBPublicHandler(type) {

					@Override
					public void onSuccess(WBBaseMode pBaseMode) {
						WBPublicData data = (WBPublicData) pBaseMode;
						if (type == 1) {
							mAgeList.clear();
							mAgeList.addAll(data.getData());
						} else if (type == 3) {
							mStyleList.clear();
							mStyleList.addAll(data.getData());
						}
					}

					@Override
					public void onFailure(int pStatusCode, String pResponseString) {
						SFSToast.TextToast(WBApplication.getContext(),
								pResponseString);
					}

					@Override
					public void onConnectionErr() {

					}
				});

	}

	/**
	 * 全部类别
	 */
	private void selectedAllKindsShow() {
		// Selections in this popup write mAgeId, mType and mStyleId straight away, but nothing is
		// reloaded until confirm is pressed. The team-type buttons start with the layout's colours
		// each time the popup opens, while the grids keep their highlight through the shared bean
		// flags.
		View content = LayoutInflater.from(getActivity()).inflate(
				R.layout.war_kinds_selected, null);
		final Button all_kinds = (Button) content.findViewById(R.id.all_kinds);

		final GridView age_grid = (GridView) content.findViewById(R.id.age_grid);
		final WBWarKindsSelectedAdapter ageAdapter = new WBWarKindsSelectedAdapter(
				WBApplication.getContext(), mAgeList);
		age_grid.setAdapter(ageAdapter);

		final Button enterprise = (Button) content.findViewById(R.id.enterprise);
		final Button caogen = (Button) content.findViewById(R.id.caogen);
		final Button school = (Button) content.findViewById(R.id.school);
		final GridView style_gridview = (GridView) content
				.findViewById(R.id.style_gridview);
		final WBWarKindsSelectedAdapter styleAdapter = new WBWarKindsSelectedAdapter(
				WBApplication.getContext(), mStyleList);
		style_gridview.setAdapter(styleAdapter);

		// Resets the category filter completely: all three ids are cleared and every selected flag
		// in both grids is set to false.
		all_kinds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all_kinds.setTextColor(getResources()
						.getColor(R.color.common_header));
				mAgeId = "";
				mType = "";
				mStyleId = "";
				List<WBPublicBean> age = ageAdapter.getDataSource();
				for (int i = 0; i < age.size(); i++) {
					ageAdapter.getDataSource().get(i).setSelected(false);
				}
				ageAdapter.notifyDataSetChanged();

				enterprise.setTextColor(getResources()
						.getColor(R.color.black));
				school.setTextColor(getResources().getColor(R.color.black));
				caogen.setTextColor(getResources().getColor(R.color.black));

				List<WBPublicBean> style = styleAdapter.getDataSource();
				for (int i = 0; i < style.size(); i++) {
					styleAdapter.getDataSource().get(i).setSelected(false);
				}
				styleAdapter.notifyDataSetChanged();

			}
		});

		// Single selection. The tapped position becomes selected and supplies mAgeId, and every
		// other item is deselected; for example, tapping position 2 in a list of four leaves items
		// 0, 1 and 3 unselected.
		age_grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				all_kinds.setTextColor(getResources()
						.getColor(R.color.black));
				List<WBPublicBean> age = ageAdapter.getDataSource();
				for (int i = 0; i < age.size(); i++) {
					if (position == i) {
						mAgeId = ageAdapter.getDataSource().get(i).getId();
						ageAdapter.getDataSource().get(i).setSelected(true);
					} else {
						ageAdapter.getDataSource().get(i).setSelected(false);
					}
				}
				ageAdapter.notifyDataSetChanged();
			}
		});

		enterprise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all_kinds.setTextColor(getResources()
						.getColor(R.color.black));
				// The three team-type buttons set mType to "Business", "Folk" or "Student". The
				// tapped button is highlighted and the other two are reset to black.
				mType = "Business";
				enterprise.setTextColor(getResources().getColor(
						R.color.common_header));
				school.setTextColor(getResources().getColor(R.color.black));
				caogen.setTextColor(getResources().getColor(R.color.black));
			}
		});

		caogen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				all_kinds.setTextColor(getResources()
						.getColor(R.color.black));
				mType = "Folk";
				caogen.setTextColor(getResources().getColor(
						R.color.common_header));
				school.setTextColor(getResources().getColor(R.color.black));
				enterprise.setTextColor(getResources().getColor(R.color.black));
			}
		});

		school.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				all_kinds.setTextColor(getResources()
						.getColor(R.color.black));
				mType = "Student";
				school.setTextColor(getResources().getColor(
						R.color.common_header));
				enterprise.setTextColor(getResources().getColor(R.color.black));
				caogen.setTextColor(getResources().getColor(R.color.black));
			}
		});

		// Works the same way as the age grid, but writes mStyleId.
		style_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				all_kinds.setTextColor(getResources()
						.getColor(R.color.black));
				List<WBPublicBean> style = styleAdapter.getDataSource();
				for (int i = 0; i < style.size(); i++) {
					if (position == i) {
						mStyleId = styleAdapter.getDataSource().get(i).getId();
						styleAdapter.getDataSource().get(i).setSelected(true);
					} else {
						styleAdapter.getDataSource().get(i).setSelected(false);
					}
				}
				styleAdapter.notifyDataSetChanged();
			}
		});

		Button btn_cancle = (Button) content.findViewById(R.id.btn_cancle);
		Button btn_confirm = (Button) content.findViewById(R.id.btn_confirm);
		// Cancel clears the three category ids without reloading, so the next request carries no
		// category filter.
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAgeId = "";
				mStyleId = "";
				mType = "";
				WBEmptyViewPopup.getPopWindowInstance(getActivity()).dismiss();
			}
		});
		// Confirm reloads page 1 using whatever category filters are currently set.
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(true);
				WBEmptyViewPopup.getPopWindowInstance(getActivity()).dismiss();
			}
		});

		// The popup is anchored under the kinds button. PopupDismiss restores the window and hides
		// the header indicators when it closes.
		WBEmptyViewPopup.getPopWindowInstance(getActivity()).show(
				mAllKindsButton, content, new PopupDismiss());
	}

	/**
	 * Filling the region list. A failure or connection error is ignored, which leaves
	 * mDistrictList empty and mCid as it was.
	 */
	private void loadRegionData() {
		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBCompetitionCityHandler() {

					@Override
					public void onSuccess(WBBaseMode pBaseMode) {
						WBCompetitionCityData data = (WBCompetitionCityData) pBaseMode;
						mCid = data.getData().getCid();
						List<District> list = data.getData().getDistrict();
						reSetDistrictData(list);
					}

					@Override
					public void onFailure(int pStatusCode, String pResponseString) {
					}

					@Override
					public void onConnectionErr() {
					}
				});
	}

	/**
	 * Rebuilds the region list with the "all regions" entry first. Popup position 0 therefore
	 * means no district filter, and position n holds server district n-1.
	 */
	private void reSetDistrictData(List<District> list) {
		mDistrictList.clear();
		mDistrictList.add(new District("0", getString(R.string.all_region),
				true));
		for (int i = 0; i < list.size(); i++) {
			mDistrictList.add(list.get(i));
		}
	}

	/**
	 * Uses the bottom list popup rather than WBEmptyViewPopup; DistricItemClick handles the
	 * choice.
	 */
	private void selectedAllRegionShow() {
		View content = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_listview, null);
		ListView listView = (ListView) content.findViewById(R.id.pop_listview);
		WBWarDistricAdapter adapter = new WBWarDistricAdapter(
				WBApplication.getContext(), mDistrictList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DistricItemClick());
		WBListviewViewBottomPopup.getPopWindowInstance(getActivity()).show(
				mAllRegionButton, listView, new PopupDismiss());
	}

	/**
	 * 综合排序，附近
	 */
	private void selectedOrderByShow() {
		View content = LayoutInflater.from(getActivity()).inflate(
				R.layout.war_recommend_selected, null);
		final Button recommend = (Button) content.findViewById(R.id.war_recommend);
		final Button near = (Button) content.findViewById(R.id.distanceNear);
		// Highlights the current order: distance when isSelect is true, otherwise the recommended
		// order.
		if (isSelect) {
			near.setTextColor(getResources().getColor(R.color.common_header));
			recommend.setTextColor(getResources().getColor(R.color.black));
		} else {
			recommend.setTextColor(getResources().getColor(R.color.common_header));
			near.setTextColor(getResources().getColor(R.color.black));
		}

		recommend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRecommendButton.setText(getString(R.string.war_recommend));
				// Order "R" is the combined ranking and "D" is nearest first. Either choice
				// reloads page 1 and updates the header button text.
				mOrderType = "R";
				loadData(true);
				isSelect = false;
				WBEmptyViewPopup.getPopWindowInstance(getActivity()).dismiss();
			}
		});

		near.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRecommendButton.setText(getString(R.string.disnear));
				isSelect = true;
				mOrderType = "D";
				loadData(true);
				WBEmptyViewPopup.getPopWindowInstance(getActivity()).dismiss();
			}
		});

		WBEmptyViewPopup.getPopWindowInstance(getActivity()).show(
				mRecommendButton, content, new PopupDismiss());
	}

	private void initView() {
		// Arguments may be absent, in which case mSgid stays empty.
		Bundle bundle = getArguments();
		if (bundle != null)
			mSgid = bundle.getString(WBConstant.INTENT_EVENTSGID);
		mRefreshContainer = (SwipyRefreshLayout) mContainer
				.findViewById(R.id.refresh_contanier);
		mRefreshContainer.setOnRefreshListener(this);
		mWarListView = (ListView) mContainer.findViewById(R.id.war_listview);
		mAdapter = new WBYueWarListAdapter(getActivity());
		mAdapter.setMsgid(mSgid);
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.war_list_header, null);
		mAllRegionButton = (Button) headerView.findViewById(R.id.allregion);
		mAllKindsButton = (Button) headerView.findViewById(R.id.allkinds);
		mRecommendButton = (Button) headerView.findViewById(R.id.war_recommend);

		mAllRegionIcon = (ImageView) headerView.findViewById(R.id.allregion_icon);
		mAllKindsIcon = (ImageView) headerView.findViewById(R.id.allkinds_icon);
		mRecommendIcon = (ImageView) headerView.findViewById(R.id.war_recommend_icon);

		mAllRegionBottom = (ImageView) headerView.findViewById(R.id.region_below);
		mAllKindsBottom = (ImageView) headerView.findViewById(R.id.allkinds_below);
		mRecommendBottom = (ImageView) headerView.findViewById(R.id.war_recommend_below);
		mAllRegionButton.setOnClickListener(this);
		mAllKindsButton.setOnClickListener(this);
		mRecommendButton.setOnClickListener(this);

		// The header becomes list position 0, which is why onItemClick subtracts 1 before reading
		// the adapter.
		mWarListView.addHeaderView(headerView);
		mWarListView.setOnItemClickListener(this);
		mWarListView.setAdapter(mAdapter);
		mFloatButton = (FloatingActionButton) mContainer
				.findViewById(R.id.fabButton);

		// Only WBWarsActivity can host this fragment; any other host throws a ClassCastException
		// on this cast.
		mIdentityBean = ((WBWarsActivity) getActivity()).getIdentityBean();
		mAdapter.setTeamId(mIdentityBean);

		mFloatButton.setOnClickListener(this);
		mFloatButton.attachToListView(mWarListView);
	}

	/**
	 * Sends every filter field together with mPage and a page size of 10. On success the rows are
	 * cleared when this is page 1 or isClear is set, and the new items are appended. For example,
	 * a bottom refresh from page 1 sets mPage to 2 and calls loadData(false), so the results are
	 * added below the existing rows. An empty page shows the no-more-data toast and keeps the rows
	 * already shown.
	 */
	private void loadData(boolean isClear) {
		if (isClear) mPage = 1;
		LogUtils.e("getActivity--->" + getActivity());
		HttpConnect.getInstance().post(
				WBApplication.getContext(),
				new WBWarWaitListHandler(mSgid, mCid, mDid, mType, mAgeId,
						mStyleId, mOrderType, mLongitude, mLatitude, mPage, 10) {
					@Override
					public void onSuccess(WBBaseMode pBaseMode) {
						// mFlag becomes false on every outcome, so later location fixes no longer
						// trigger loads.
						mFlag = false;
						dismissDialog();
						mRefreshContainer.setRefreshing(false);
						WBWarWaitData data = (WBWarWaitData) pBaseMode;
						if (mPage == 1||isClear) {
							mAdapter.getDataSource().clear();
							mAdapter.notifyDataSetChanged();
						}
						if (data.getData() == null || data.getData().size() == 0) {
							SFSToast.TextToast(
									WBApplication.getContext(),
									WBApplication.getContext().getString(
											R.string.toast_nomoredata));
						} else {
							mAdapter.getDataSource().addAll(data.getData());
							mAdapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(int pStatusCode, String pResponseString) {
						dismissDialog();
						mFlag = false;
						WBApplication.handlerFailure(getActivity(), pStatusCode,
								pResponseString);
						mRefreshContainer.setRefreshing(false);
						// Rolls the page back after a failure. If the page 3 request fails, mPage
						// returns to 2 and the next pull-up asks for page 3 again.
						if (mPage > 1) mPage--;
					}

					@Override
					public void onConnectionErr() {
						mFlag = false;
						mRefreshContainer.setRefreshing(false);
						if (mPage > 1) mPage--;
						dismissDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each header button shows its own underline indicator and hides the other two before it
		// opens its popup.
		switch (v.getId()) {
		case R.id.fabButton:
			toCreateWar();
			break;
		case R.id.allregion:
			mAllRegionBottom.setVisibility(View.VISIBLE);
			mAllKindsBottom.setVisibility(View.GONE);
			mRecommendBottom.setVisibility(View.GONE);
			selectedAllRegionShow();
			break;
		case R.id.allkinds:
			mAllRegionBottom.setVisibility(View.GONE);
			mAllKindsBottom.setVisibility(View.VISIBLE);
			mRecommendBottom.setVisibility(View.GONE);
			selectedAllKindsShow();
			break;
		case R.id.war_recommend:
			mAllRegionBottom.setVisibility(View.GONE);
			mAllKindsBottom.setVisibility(View.GONE);
			mRecommendBottom.setVisibility(View.VISIBLE);
			selectedOrderByShow();
			break;
		}
	}

	private void toCreateWar() {
		// A missing tid, or one that parses to 0, means the user has no team, so a toast is shown
		// instead of the registration check.
		if (mIdentityBean.getTid() == null
				|| Integer.parseInt(mIdentityBean.getTid()) == 0) {
			SFSToast.TextToast(getActivity(), "请先创建或加入球队");
		} else {
			//判断是否已经报名
			getApplyStatus(1 ,null);
		}
	}

	/**
	 * flag 1 opens the create screen and any other flag opens the detail screen for item. Both use
	 * request code 600, so onActivityResult reloads the list after either one. Neither opens
	 * unless the returned data equals the fixed registered-status text; otherwise a toast is
	 * shown.
	 */
	private void getApplyStatus(final int flag ,final WBWarWaitBean item) {
		showDialog();
		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBApplyStatusHandler(mSgid) {
					@Override
					public void onSuccess(WBBaseMode pBaseMode) {
						dismissDialog();
						WBData bean = (WBData) pBaseMode;
						if (bean.getData().equals("已经报名")) {
							if (flag == 1) {
								Intent intent = new Intent(
										WBApplication.getContext(),
										WBCreateWarActivity.class);
								intent.putExtra("sgid", mSgid);
								startActivityForResult(intent, 600);
							}else {
								//应战详情
								Intent intent = new Intent(
										getActivity(),WBAcceptMatchDetailActivity.class);
								intent.putExtra("weid", item.getWeid());
								intent.putExtra("war_teamname", mIdentityBean);
								startActivityForResult(intent, 600);
							}
							
						} else {
							SFSToast.TextToast(getActivity(), "请先报名赛事");
						}

					}

					@Override
					public void onFailure(int pStatusCode, String pResponseString) {
						dismissDialog();
						WBApplication.handlerFailure(getActivity(), pStatusCode,
								pResponseString);
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项是列表头
		if (position < 1) {
			return;
		}
		// Position minus one skips the header row and maps the tap to the adapter's data.
		WBWarWaitBean item = mAdapter.getDataSource().get(position - 1);
		getApplyStatus(2 ,item);
		
	}

	/**
	 * Single-selects the tapped district and stores its did. It puts the district name on the
	 * region button, closes the popup and reloads page 1.
	 */
	private class DistricItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			WBWarDistricAdapter adapter = (WBWarDistricAdapter) parent
					.getAdapter();
			List<District> list = adapter.getDataSource();
			for (int i = 0; i < list.size(); i++) {
				if (i == position) {
					adapter.getDataSource().get(i).setSelected(true);
				} else {
					adapter.getDataSource().get(i).setSelected(false);
				}
			}
			mDid = list.get(position).getDid();
			mAllRegionButton.setText(list.get(position).getDname());
			adapter.notifyDataSetChanged();
			WBListviewViewBottomPopup.getPopWindowInstance(getActivity())
					.dismiss();
			loadData(true);
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Pulling at the top restarts at page 1; pulling at the bottom asks for the next page.
		// loadData(false) then clears the rows only when mPage is 1.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPage = 1;
		} else {
			mPage++;
		}
		loadData(false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 600 is shared by the create and detail screens, so a success from either one
		// refreshes page 1.
		if(resultCode == Activity.RESULT_OK && requestCode == 600){
			mPage = 1;
			loadData(false);
		}
		
	}

	/**
	 * Runs for all three popups. It restores full window opacity, hides every header indicator,
	 * and resets the bottom list popup when one exists.
	 */
	private class PopupDismiss implements OnDismissListener {
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams lp = getActivity().getWindow()
					.getAttributes();
			lp.alpha = 1.0f;
			getActivity().getWindow().setAttributes(lp);
			mAllKindsBottom.setVisibility(View.GONE);
			mAllRegionBottom.setVisibility(View.GONE);
			mRecommendBottom.setVisibility(View.GONE);
			if (WBListviewViewBottomPopup.getPopup() != null)
				WBListviewViewBottomPopup.reSetPopup();
		}

	}
}
