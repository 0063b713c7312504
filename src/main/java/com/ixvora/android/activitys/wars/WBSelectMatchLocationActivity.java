/*
 * Lets the user pick a match venue for the event id passed in as "sgid". The screen loads official
 * venues and team courts into two lists, and tapping an entry asks the server whether that venue
 * has service products before opening the detail screen. The floating button opens a screen for
 * adding a new venue instead. Both child screens are started with request code 100, and when
 * either returns RESULT_OK this screen passes the result data up to its own caller and closes.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBOfficialVenuesAdapter;
import com.ixvora.android.adapters.WBTeamCourtsAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBOfficialVenuesBean;
import com.ixvora.android.bean.WBTeamCourtsBean;
import com.ixvora.android.bean.WBWarProductData;
import com.ixvora.android.bean.WBWarVenuesData;
import com.ixvora.android.customviews.floatingactionbutton.FloatingActionButton;
import com.ixvora.android.handler.WBWarProductListHandler;
import com.ixvora.android.handler.WBWarVenueListHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBDialogUtils;

import java.util.List;

public class WBSelectMatchLocationActivity extends WBTokenBaseActivity implements View.OnClickListener {

	@Override
	protected void handler(Message msg) {
		
	}

	private Activity mActivity = this;
	
	private ScrollView mScroll;
	private ListView mOfficialListView;
	private ListView mTeamCourtsListView;
	private FloatingActionButton floatButton;
	
	private WBOfficialVenuesAdapter mOfficialAdapter;
	private WBTeamCourtsAdapter mCourtsAdapter;
	/**
	 * Event id read from the launching intent in onInitView; it is sent with every request and
	 * forwarded to each child screen.
	 */
	private String mSgid;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.fabButton:
			toAddNewLocation();
			break;
		default:
			break;
		}
	}
	
	private void toAddNewLocation() {
		Intent i = new Intent(mActivity, WBMatchAddNewLocationActivity.class);
		i.putExtra("sgid", mSgid);
		startActivityForResult(i, 100);
	}

	@Override
	public void onInitView() {
		
		setContentLayout(R.layout.activity_wbselectmatchlocation);
		// Must be read here, before onLoadData, because the venue request is built from it.
		mSgid = getIntent().getStringExtra("sgid");
		setTitle(getString(R.string.matchlocationselect));
		setLeftBtnRes(R.mipmap.back);
	
		mScroll = (ScrollView) findViewById(R.id.scrolview);
		mOfficialListView = (ListView) findViewById(R.id.officialVenues);
		mTeamCourtsListView = (ListView) findViewById(R.id.teamCourts);
		mOfficialAdapter = new WBOfficialVenuesAdapter(mActivity);
		mCourtsAdapter = new WBTeamCourtsAdapter(mActivity);
		mOfficialListView.setAdapter(mOfficialAdapter);
		mTeamCourtsListView.setAdapter(mCourtsAdapter);
		
		floatButton = (FloatingActionButton) findViewById(R.id.fabButton);
		// The floating button is tied to the team courts list, not to the official venues list.
		floatButton.attachToListView(mTeamCourtsListView);
	}

	@Override
	public void onLoadData() {
		showDialog();
		HttpConnect.getInstance().post(mActivity, new WBWarVenueListHandler(mSgid) {
			
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				WBWarVenuesData data = ((WBWarVenuesData)baseMode);
				// Each list is filled only when the server returns a non-empty list; the items are
				// appended to the adapter's current data source and the list is redrawn.
				List<WBOfficialVenuesBean> officials = data.getData().getOfficialVenues();
				if (officials != null && officials.size() != 0) {
					mOfficialAdapter.getDataSource().addAll(officials);
					mOfficialAdapter.notifyDataSetChanged();
				}
				List<WBTeamCourtsBean> teams = data.getData().getTeamCourts();
				if (teams != null && teams.size() != 0) {
					mCourtsAdapter.getDataSource().addAll(teams);
					mCourtsAdapter.notifyDataSetChanged();
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				// The progress dialog is dismissed on success, failure and connection error alike,
				// so it never stays up after the request ends.
				dismissDialog();
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}
			
			@Override
			public void onConnectionErr() {
				dismissDialog();
			}
		});
	}
	
	
	/**
	 * Takes the tapped adapter item. An official venue is sent by its did and a team court by its
	 * longitude and latitude, with the unused values left as empty strings; e.g. tapping a team
	 * court sends did "" plus its coordinates. Any other type sends all three empty.
	 */
	private void loadServiceProduct(final Object obj) {
		
		String did = "";
		String lon = "";
		String lat = "";
		if (obj instanceof WBOfficialVenuesBean) {
			WBOfficialVenuesBean official = (WBOfficialVenuesBean) obj;
			did = official.getDid();
		} else if (obj instanceof WBTeamCourtsBean) {
			WBTeamCourtsBean team = (WBTeamCourtsBean) obj;
			lon  = team.getLongitude();
			lat = team.getLatitude();
		}
		
		showDialog();
		HttpConnect.getInstance().post(mActivity, new WBWarProductListHandler(mSgid, did, lon, lat) {
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				WBWarProductData data = ((WBWarProductData)baseMode);
				// A missing or empty product list means the venue is not covered; both dialog
				// buttons only close the dialog, so the user stays here to pick again.
				if (data.getData() == null || data.getData().size() == 0) {
					WBDialogUtils.Builder dialog = new WBDialogUtils.Builder(mActivity);
					dialog.setMessage("此场地不在服务包范围内，请重新选择");
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
					dialog.create().show();
				} else {
					// obj is final so this callback can test it again to choose the location type
					// extra ("offical" or "self") and the bean passed to the detail screen.
					if (obj instanceof WBOfficialVenuesBean) {
						Intent i = new Intent(mActivity, WBMatchLocationDetailActivity.class);
						i.putExtra("locationtype", "offical");
						i.putExtra("sgid", mSgid);
						i.putExtra("location", (WBOfficialVenuesBean)obj);
						startActivityForResult(i, 100);
					} else if (obj instanceof WBTeamCourtsBean) {
						Intent i = new Intent(mActivity, WBMatchLocationDetailActivity.class);
						i.putExtra("locationtype", "self");
						i.putExtra("sgid", mSgid);
						i.putExtra("location", (WBTeamCourtsBean)obj);
						startActivityForResult(i, 100);
					}
				}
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
		getbtn_left().setOnClickListener(this);
		floatButton.setOnClickListener(this);
		mOfficialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes straight into the adapter's data source, so the list rows and
				// that source must stay in step.
				loadServiceProduct(mOfficialAdapter.getDataSource().get(position));
			}
		});
		mTeamCourtsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				loadServiceProduct(mCourtsAdapter.getDataSource().get(position));
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so a RESULT_OK from either the add screen or the detail
		// screen ends this one and returns that screen's data unchanged; any other result code
		// leaves it open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	
}
