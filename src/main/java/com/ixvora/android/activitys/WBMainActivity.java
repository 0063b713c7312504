package com.ixvora.android.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.messages.WBMessagesActivity;
import com.ixvora.android.activitys.userinfos.WBUserInfoEditActivity;
import com.ixvora.android.adapters.WBWarAreaAdapter;
import com.ixvora.android.adapters.WBWarYearAdapter;
import com.ixvora.android.bean.WBAppVersionData;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.bean.WBUserProfileBean;
import com.ixvora.android.bean.WBWarAreaItemData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBBottomTabItemView;
import com.ixvora.android.customviews.WBListviewViewBottomPopup;
import com.ixvora.android.datastruts.WBBottomItem;
import com.ixvora.android.datastruts.WBWarAreaItem;
import com.ixvora.android.datastruts.WBWarYearItem;
import com.ixvora.android.fragments.WBEventFragment;
import com.ixvora.android.fragments.WBMyInfoFragment;
import com.ixvora.android.handler.WBCheckUpdateVersionHandler;
import com.ixvora.android.handler.WBCompetitionCitysHandler;
import com.ixvora.android.handler.WBUserMessageCountsHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.uploadversion.WBAppVersion;
import com.ixvora.android.uploadversion.WBConfig;
import com.ixvora.android.utils.WBCustomViewDialogUtils;
import com.ixvora.android.utils.WBDialogUtils;
import com.ixvora.android.utils.WBXMLParse;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen whose bottom tabs are built from an asset config. mFragments[i], mViews[i] and
 * mBottomList.get(i) describe the same tab.
 */
public class WBMainActivity extends WBTokenBaseActivity implements View.OnClickListener {

	private Activity mActivity = this;
	private WBBottomTabItemView[] mViews;
	private LinearLayout mBottomView;
	private ArrayList<WBBottomItem> mBottomList;
	private Fragment[] mFragments;
	private int mCurrentTab = 0;
	private WBBottomItem mCurrentItem;
	private long mExitTime;
	private int mIndex = 0;
	private static final int CHECKVERSION = 100;
	private File _updateDir = null;
	private File _updateFile = null;
	
	private List<WBWarYearItem> mYearList = new ArrayList<WBWarYearItem>();
	private List<WBWarAreaItem> mAreaList = new ArrayList<WBWarAreaItem>();
	private String mSelectedYear = "";
	private boolean comeMessage = false;
	
	/**
	 * Created without a looper, so this handler runs on the thread that builds the activity. The
	 * version check and its dialog are handled here.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECKVERSION:
				WBAppVersion appVersion = (WBAppVersion)msg.obj;
				checkVersion(appVersion);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_main); // 读取XML,对多个Tab进行初始化
		mBottomView = (LinearLayout) findViewById(R.id.bottom_view);
		initBottomTabItem();
		
		WBDialogUtils.Builder dialog = new WBDialogUtils.Builder(this);
		dialog.setMessage("集成测试版本");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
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
	
	@Override
	public void onLoadData() {
		initYearData();
		checkVersion();
		
		loadMessageCount (WBConstant.MESSAGE);
	}
	
	/**
	 * 校验版本
	 */
	private void checkVersion() {
		HttpConnect.getInstance().post (mActivity, new WBCheckUpdateVersionHandler() {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBAppVersionData data = (WBAppVersionData)baseMode;
				WBAppVersion version = data.getData();
				
				// Set before the message is posted, so checkVersion(appVersion) compares against
				// the fresh server code.
				WBConfig.serverVersion = version.getCode();
				Message message = myHandler.obtainMessage();
				message.what = CHECKVERSION;
				message.obj = version;
				myHandler.sendMessage(message);
				
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				SFSToast.TextToast(mActivity, responseString);
			}

			@Override
			public void onConnectionErr() {
				
			}
			
		});
	}
	
	/**
	 * 比较两个版本
	 * @param appVersion
	 */
	private void checkVersion(final WBAppVersion appVersion) {
		// A dialog appears only when the local code is strictly lower. Equal or higher codes show
		// nothing.
		if (WBConfig.localVersion < WBConfig.serverVersion) {
			View v = LayoutInflater.from(mActivity).inflate(R.layout.update_version_dialog_layout, null);
			TextView message = (TextView)v.findViewById(R.id.message);
			message.setText(appVersion.getDescText());
			
			WBCustomViewDialogUtils.Builder dialog = new WBCustomViewDialogUtils.Builder(mActivity);
			dialog.setTitle("版本升级");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent updateIntent = new Intent();
					// Limiting the intent to this package makes the service start explicit. The
					// action string must match the service declaration.
					updateIntent.setPackage(getPackageName());
		            updateIntent.setAction("com.ixvora.android.uploadversion.UpdateService");
		            // The keys "apptitle", "url" and "length" must match what the receiving
		            // service reads.
		            updateIntent.putExtra("apptitle", getResources().getString(R.string.app_name));
		            updateIntent.putExtra("url", appVersion.getFileUrl());
		            updateIntent.putExtra("length", appVersion.getFileSize());
		            startService(updateIntent);
				}
			});
			
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			dialog.create (v).show();
		}
	}
	
	/**
	 * 加载所选年份的战区
	 */
	private void loadAreaData() {
		// Guards against showing the same progress dialog twice when reloads overlap.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		
		HttpConnect.getInstance().post(mActivity, new WBCompetitionCitysHandler (mSelectedYear) {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBWarAreaItemData data = (WBWarAreaItemData)baseMode;
				List<WBWarAreaItem> list = data.getData();
				// The area list is rebuilt before the dialog is dismissed.
				warAreaShow (list);
				WBMainActivity.this.dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				SFSToast.TextToast(mActivity, responseString);
				WBMainActivity.this.dialog.dismiss();
			}

			@Override
			public void onConnectionErr() {
				WBMainActivity.this.dialog.dismiss();
			}
		});
	}

	/**
	 * 显示选择区域
	 * @param list
	 */
	private void warAreaShow (List<WBWarAreaItem> list) {
		// The area list is rebuilt, never appended to. Entry 0 is always a local "all regions"
		// item with id "0", preselected, followed by the server items. An empty server list leaves
		// only that item.
		mAreaList.clear();
		
		int len = list.size();
		WBWarAreaItem item = new WBWarAreaItem ("0", getString(R.string.allregion), true);
		mAreaList.add (item);
		
		for (int i=0; i<len; i++) {
			mAreaList.add (list.get(i));
		}
	}
	
	@Override
	public void onBindingEvent() {
	}
	
	private class SelectYearClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The left arrow marks the year popup. The window is dimmed to 0.5 alpha until
			// PopupDismiss restores it.
			getmLeftArrow().setVisibility(View.VISIBLE);
			getmRightArrow().setVisibility(View.GONE);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			WBListviewViewBottomPopup.getPopWindowInstance(mActivity).show(getbtn_left(), initYearListView(), new PopupDismiss());
		}
		
	}
	
	private class PopupDismiss implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			// Undoes both popup clicks: full alpha, both arrows hidden.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
			getmLeftArrow().setVisibility(View.GONE);
			getmRightArrow().setVisibility(View.GONE);
			// The shared popup is reset only if an instance exists.
			if (WBListviewViewBottomPopup.getPopup() != null) {
				WBListviewViewBottomPopup.reSetPopup();
			}
		}
		
	}

	private class SelectLocationClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			getmLeftArrow().setVisibility(View.GONE);
			getmRightArrow().setVisibility(View.VISIBLE);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			WBListviewViewBottomPopup.getPopWindowInstance(mActivity).show(getbtn_right(), initAreaListView(), new PopupDismiss());
		}
		
	}
	
	private ListView initAreaListView() {
		ListView listView = (ListView)LayoutInflater.from(this).inflate(R.layout.pop_listview, null)
				.findViewById(R.id.pop_listview);
		WBWarAreaAdapter adapter = new WBWarAreaAdapter(this, mAreaList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AreaItemClick());
		return listView;
	}
	
	/**
	 * 初始化年份
	 */
	private void initYearData() {
		// The year is taken in GMT+8.
		Time t=new Time("GMT+8"); 
        t.setToNow();
        int currentYear = t.year;
        
        // Seasons run from 2015 to next year inclusive, with the current year preselected. In 2016
        // this gives "2015 赛季", "2016 赛季" (selected) and "2017 赛季". Items are appended, so this
        // must run once.
        for (int i=2015; i<=currentYear+1; i++) {
        	boolean isSelected = false;
        	if (i == currentYear) {
        		isSelected = true;
        	}
            // The "year 赛季" label is split on its space in YearItemClick to recover the year.
            WBWarYearItem item = new WBWarYearItem(i+" 赛季", isSelected);
            mYearList.add (item);
        }
	}
	
	private ListView initYearListView() {
		ListView listView = (ListView)LayoutInflater.from(this).inflate(R.layout.pop_listview, null)
				.findViewById(R.id.pop_listview);
		WBWarYearAdapter adapter = new WBWarYearAdapter(this, mYearList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new YearItemClick());
		return listView;
	}

	/**
	 * 初始化底部Tab
	 */
	private void initBottomTabItem() {
		// Each config item names a fragment class, built by reflection and so needing a public
		// no-arg constructor, plus an R.id field name and a tag. Any exception stops the loop, so
		// later tabs are never created.
		try {
			mBottomList = WBXMLParse.parseBottom(getAssets().open(
					"home_tab_config.xml"));
			
			int count = mBottomList.size();
			mFragments = new Fragment[count];
			mViews = new WBBottomTabItemView[count];
			for (int i = 0; i < count; i++) {
				WBBottomItem item = mBottomList.get(i);
				WBBottomTabItemView bottom = createTabItemView(item);
				Class<?> fragmentClass = Class.forName(item.fragment);
				Fragment fragment = (Fragment) fragmentClass.newInstance();
				mFragments[i] = fragment;
				mViews[i] = bottom;
				// Only the tab at mCurrentTab (0) is added now. The others are added on first
				// selection in selectedTabFragment.
				if (i == mCurrentTab) {
					getFragmentManager()
						.beginTransaction()
						.add(R.id.fragment_container, fragment).commit();
					setTitle(item.title);
					bottom.getmBottomImage().setSelected(true);
					bottom.getmBottomText().setSelected(true);
					getFragmentManager().beginTransaction().show(fragment).commit();
					
					// Mirrors the tab-0 header set up in selectedTabHeader.
					getMessageTip().setVisibility (View.VISIBLE);
					getMessageTip().setOnClickListener (new ToMessageListClick());
					
				} else {
					getFragmentManager()
							.beginTransaction()
							.hide(fragment).commit();
				}
				addTabItemToBottomView(bottom);
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 动态根据配置文件动态创建Tab
	 * @param item 配置文件
	 * @return 返回 自定义 Tab
	 */
	private WBBottomTabItemView createTabItemView(WBBottomItem item) {
		WBBottomTabItemView bottom = null;
		try {
			Resources resources = getResources();
			bottom = new WBBottomTabItemView(this);
			bottom.getmBottomText().setText(item.title);
			// item.id must be the exact name of an R.id field, because onClick switches on these
			// ids. Any failure here returns null.
			Field field = R.id.class.getField(item.id);
			int id = field.getInt(new R.id());
			bottom.setId(id);
			bottom.setTag(item.tag);
			bottom.setOnClickListener(this);

			// Drawables are looked up by name. getIdentifier returns 0 when the name is not found,
			// so the image is hidden.
			int identifier = resources.getIdentifier(getPackageName()
					+ ":drawable/" + item.bgsrc, null, null);
			if (identifier > 0) {
				bottom.getmBottomImage().setImageResource(identifier);
			}else {
				bottom.getmBottomImage().setVisibility (View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bottom = null;
		}

		return bottom;
	}

	/**
	 * 自定义Tab 放到底部View里面
	 * @param bottom
	 */
	private void addTabItemToBottomView(WBBottomTabItemView bottom) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 on every tab splits the bar width equally.
		lp.weight = 1;
		mBottomView.addView(bottom, lp);
	}

	/**
	 * 选择Fragment对象
	 */
	private void selectedTabFragment() {
		this.getFragmentManager().beginTransaction();
		
		// mIndex must already be set by onClick.
		Fragment fragment = mFragments[mIndex];
		
		for (int i = 0; i < mFragments.length; i++) {
			if (fragment == mFragments[i]) {
				if (fragment.isAdded()) {
					getFragmentManager().beginTransaction().show(fragment).commit();
				} else {
					// A fragment not yet added is added on its first selection.
					getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
				}
			} else {
				getFragmentManager().beginTransaction().hide(mFragments[i]).commit();
			}
			
		}
		
		// The old tab is deselected before mCurrentTab is overwritten below.
		mViews[mCurrentTab].getmBottomText().setSelected(false);
		mViews[mCurrentTab].getmBottomImage().setSelected(false);
		mViews[mIndex].getmBottomText().setSelected(true);
		mViews[mIndex].getmBottomImage().setSelected(true);
		
		
		mCurrentTab = mIndex;
		
		// selectedTabHeader reads mCurrentTab and mCurrentItem, so it must follow the assignment
		// above.
		selectedTabHeader();
	}
	
	private void selectedTabHeader() {
		setTitle(mCurrentItem.title);
		
		// Tab 0 shows the message tip. Tab 2 shows the edit button. Any other tab shows the year
		// and area pickers and reloads areas.
		if (mCurrentTab == 0) {
			getbtn_right().setVisibility(View.GONE);
			getbtn_left().setVisibility(View.GONE);
			getMessageTip().setVisibility (View.VISIBLE);
			getMessageTip().setOnClickListener (new ToMessageListClick());
			
			getmLeftArrow().setVisibility(View.GONE);
			getmRightArrow().setVisibility(View.GONE);
			
			loadMessageCount (WBConstant.MESSAGE);
		} else if (mCurrentTab == 2) {
			getMessageTip().setVisibility (View.GONE);
			
			getbtn_left().setVisibility(View.GONE);
			getbtn_right().setText("");
			setRightRes (R.mipmap.edit_icon);
			getbtn_right().setOnClickListener (new ToUserInfoEditClick());
			
			getmLeftArrow().setVisibility(View.GONE);
			getmRightArrow().setVisibility(View.GONE);
			
			showMessage (false);
		}
		else {
			
			showMessage (false);
			
			getbtn_right().setVisibility(View.GONE);
			getMessageTip().setVisibility (View.GONE);
			
			getbtn_left().setVisibility(View.VISIBLE);
			getbtn_left().setText(getString(R.string.war_year));
			getbtn_left().setSingleLine(true);
			Drawable right = getResources().getDrawable(R.mipmap.bototm);  
			getbtn_left().setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
			android.view.ViewGroup.LayoutParams leftParams = getbtn_left().getLayoutParams();
			// LayoutParams width is in raw pixels.
			leftParams.width = 230;
			getbtn_left().setLayoutParams(leftParams);
			getbtn_left().setOnClickListener(new SelectYearClick());
			
			getbtn_right().setVisibility(View.VISIBLE);
			getbtn_right().setText(getString(R.string.allregion));
			getbtn_right().setSingleLine(true);
			getbtn_right().setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
			android.view.ViewGroup.LayoutParams rightParams = getbtn_right().getLayoutParams();
			rightParams.width = 230;
			getbtn_right().setLayoutParams(rightParams);
			getbtn_right().setOnClickListener(new SelectLocationClick());
			
			loadAreaData ();
		}
	}
	
	class ToUserInfoEditClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// This listener is set only in the tab-2 branch, so the fragment at that index must be
			// a WBMyInfoFragment.
			WBMyInfoFragment fragment = (WBMyInfoFragment)mFragments [mCurrentTab];
			WBUserProfileBean userProfileBean = fragment.getUserInfo();
			if (userProfileBean == null) {
				SFSToast.TextToast(mActivity, getString(R.string.error_userinfo));
			} else {
				Intent intent = new Intent (mActivity, WBUserInfoEditActivity.class);
				intent.putExtra("user_info", userProfileBean);
				startActivity (intent);
			}
		}
		
	}
	
	class ToMessageListClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			toMessageListView ();
		}
		
	}
	
	private void toMessageListView () {
		comeMessage = true;
		Intent intent = new Intent (this, WBMessagesActivity.class);
		// Request code 700 is matched in onActivityResult to refresh the unread count.
		startActivityForResult (intent, 700);
	}
	
	/**
	 * 赛事选择年份
	 *
	 */
	private class YearItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			WBWarYearAdapter adapter = (WBWarYearAdapter)parent.getAdapter();
			List<WBWarYearItem> list = adapter.getDataSource();
			for (int i=0; i<list.size(); i++) {
				if (i == position) {
					list.get(i).setSelected(true);
				} else {
					list.get(i).setSelected(false);
				}
			}
			
			// "2016 赛季" becomes "2016".
			mSelectedYear = list.get(position).getYear().split(" ")[0];
			
			getbtn_left().setText(list.get(position).getYear());
			// Changing the year resets the area label and list to "all regions" before the areas
			// are reloaded for that year.
			getbtn_right().setText(getString(R.string.allregion));
			mAreaList.clear();
			adapter.notifyDataSetChanged();
			
			loadAreaData ();
			
			WBListviewViewBottomPopup.getPopWindowInstance(mActivity).dismiss();
			
			// The event fragment is assumed to be at index 1.
			WBEventFragment fragment = (WBEventFragment) mFragments[1];
			fragment.setYear(mSelectedYear);
		}
	}
	
	/**
	 * 选择战区
	 *
	 */
	private class AreaItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			WBWarAreaAdapter adapter = (WBWarAreaAdapter)parent.getAdapter();
			List<WBWarAreaItem> list = adapter.getDataSource();
			for (int i=0; i<list.size(); i++) {
				if (i == position) {
					adapter.getDataSource().get(i).setSelected(true);
				} else {
					adapter.getDataSource().get(i).setSelected(false);
				}
			}
			
			getbtn_right().setText(list.get(position).getName());
			
			adapter.notifyDataSetChanged();
			
			WBEventFragment fragment = (WBEventFragment)mFragments[1];
			fragment.setCid(list.get(position).getId());
			
			WBListviewViewBottomPopup.getPopWindowInstance(mActivity).dismiss();
		}
	}

	@Override
	protected void handler(Message msg) {

	}
	
	private void loadMessageCount(String flag) {
		HttpConnect.getInstance().post(mActivity, new WBUserMessageCountsHandler(flag) {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBData data = (WBData)baseMode;
				// The count arrives as a Double. The badge shows only when it is above 0.
				if ((Double)data.getData() > 0){
					showMessage(true);
				}else{
					showMessage(false);
				}
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				
			}

			@Override
			public void onConnectionErr() {
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// The tag is the tab's 1-based position in mBottomList, so tag "2" selects the second
		// item.
		int tag = Integer.parseInt(v.getTag().toString());
		mCurrentItem = mBottomList.get(tag - 1);
		// An unmatched view id leaves mIndex unchanged, so the previous tab is shown again.
		switch (v.getId()) {
		case R.id.tab_bottom_team:
			mIndex = 0;
			break;
		case R.id.tab_bottom_event:
			mIndex = 1;
			break;
		case R.id.tab_bottom_my:
			mIndex = 2;
			break;
		}
		
		selectedTabFragment();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every fragment receives every result, so each must ignore request codes it did not
		// issue.
		for (Fragment fragment : mFragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
		
		// The count refreshes only when returning from the messages screen.
		if (comeMessage) {
			if (requestCode == 700) {
				comeMessage = false;
				loadMessageCount (WBConstant.MESSAGE);
			}
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms finish the activity. mExitTime starts at 0, so the
			// first press always shows the toast.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
