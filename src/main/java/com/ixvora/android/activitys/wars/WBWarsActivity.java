/*
 * Hosts the tabs of one event. onInitView reads the event id, the navigation list and a share
 * title from the intent, then builds the bottom bar from the war_tab_config.xml asset. It keeps
 * only tabs whose data value is in the navigation list, and gives each one a fragment carrying the
 * event id and title as arguments. A tab click maps the view id to an index, shows that fragment,
 * hides the rest and updates the title and the right-hand filter button. The filter button opens
 * the race list screen, whose result sets the filter label; static filter fields are reset when
 * the activity is destroyed.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBBottomTabItemView;
import com.ixvora.android.datastruts.WBBottomItem;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBXMLParse;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 战局activity activity_wbwars
 */
public class WBWarsActivity extends WBTokenBaseActivity implements
		View.OnClickListener {

	@Override
	protected void handler(Message msg) {

	}

	private Activity mActivity = this;
	private LinearLayout mBottomView;
	/**
	 * Both arrays are sized to the whole config list and indexed like it, so a tab left out of the
	 * navigation list leaves a null slot at its config position.
	 */
	private Fragment mFragments[];
	private WBBottomTabItemView mViews[];
	private ArrayList<WBBottomItem> mBottomList;
	/**
	 * Index of the selected tab; it starts at 0, the only tab added in initBottomTabItem.
	 */
	private int mCurrentTab = 0;
	/**
	 * Set only in onClick; selectedTabHeader reads its title.
	 */
	private WBBottomItem mCurrentItem;
	private WBTeamIdentityBean mIdentity;
	private ArrayList<String> navigation;
	private String title;
	/**
	 * Returns null until the identity request succeeds, and stays null if it fails.
	 */
	public WBTeamIdentityBean getIdentityBean() {
		return mIdentity;
	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbwars);
		mBottomView = (LinearLayout) findViewById(R.id.bottom_view);
		Intent intent = getIntent();
		// sgid and navigation are set only when the event id extra is present.
		if (intent.hasExtra(WBConstant.INTENT_EVENTSGID)) {
			sgid = intent.getStringExtra(WBConstant.INTENT_EVENTSGID);
			navigation = intent.getStringArrayListExtra(WBConstant.INTENT_NAVIGATION);
		}
		
		title=intent.getStringExtra("share_title");		
		initBottomTabItem();
		setLeftBtnRes(R.mipmap.back);
		
	}

	@Override
	public void onLoadData() {
		getIdentity();
	}

	private void getIdentity() {
		HttpConnect.getInstance().post(mActivity,
				new WBIdentityHandler() {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						WBTeamIdentityData data = (WBTeamIdentityData) baseMode;
						mIdentity = data.getData();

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

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(new BackClick());
	}

	private class BackClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}

	private void initBottomTabItem() {
		try {

			mBottomList = WBXMLParse.parseBottom(getAssets().open(
					"war_tab_config.xml"));
			int bottomlistsize = mBottomList.size();
			mFragments = new Fragment[bottomlistsize];//fragment数组
			mViews = new WBBottomTabItemView[bottomlistsize];
			for (int i = 0; i < bottomlistsize; i++) {
				WBBottomItem item = mBottomList.get(i);
				// item.data is matched against the navigation strings; e.g. a navigation list
				// holding the data values of config entries 0 and 2 builds only those two tabs, in
				// slots 0 and 2.
				if(navigation.contains(item.data)){
					WBBottomTabItemView bottomTabItemView = createTabItemView(item);
					// The fragment class is named in the config and created by reflection, so it
					// needs a public no-argument constructor.
					Class<?> fragmentClass = Class.forName(item.fragment);
					Fragment fragment = (Fragment)fragmentClass.newInstance();
					Bundle b = new Bundle();
					b.putString(WBConstant.INTENT_EVENTSGID, sgid);
					b.putString("share_title", title);
					fragment.setArguments(b);
					mFragments[i] = fragment;//初始化持有的fragment对象
					mViews[i] = bottomTabItemView;//初始化底部菜单项
					// Only the fragment at mCurrentTab is added here; the others are added the
					// first time their tab is chosen in selectedTabFragment.
					if(i==mCurrentTab){
						this.setTitle(item.title);
						bottomTabItemView.getmBottomImage().setSelected(true);
						bottomTabItemView.getmBottomText().setSelected(true);
						
						getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();//默认显示第一项
						
					}
					addTabItemToBottomView(bottomTabItemView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private WBBottomTabItemView createTabItemView(WBBottomItem item) {
		WBBottomTabItemView bottomTabView = null;
		try {
			bottomTabView = new WBBottomTabItemView(this);
			bottomTabView.getmBottomText().setText(item.title);
			ColorStateList csl = getResources().getColorStateList(
					R.color.war_tab_text);
			bottomTabView.getmBottomText().setTextColor(csl);

			// The config gives the view id as a name, looked up as a static field of R.id; a name
			// with no matching field throws, and the catch makes this method return null.
			Field field = R.id.class.getField(item.id);
			int resId = field.getInt(new R.id());

			bottomTabView.setId(resId);
			bottomTabView.setTag(item.tag);
			bottomTabView.setBackgroundColor(0xe5e5e5);
			bottomTabView.setOnClickListener(this);
			bottomTabView.getmBottomImage().setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			bottomTabView = null;
		}
		return bottomTabView;
	}

	private void addTabItemToBottomView(WBBottomTabItemView bottomTabView) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 on every item splits the bar's spare width evenly between the tabs shown.
		layoutParams.weight = 1;
		mBottomView.addView(bottomTabView, layoutParams);
	}

	private int mIndex = 0;

	private void selectedTabFragment() { 
		// The loop shows or adds the chosen fragment and hides every other built one, each as its
		// own committed transaction.
		Fragment fragment = mFragments[mIndex];
		/** add fragment **/
		for (int i = 0; i < mFragments.length; i++) {
			if (mFragments[i] != null) { 
				if (mFragments[i] == fragment) { 
					if (fragment.isAdded()) {
						getFragmentManager().beginTransaction().show(fragment)
								.commit();
					} else {
						getFragmentManager()
								.beginTransaction()
								.add(R.id.fragment_container, fragment)
								.show(fragment).commit();
					}
				} else {
					getFragmentManager().beginTransaction().hide(mFragments[i])
							.commit();
				}
			}
		}

		/** change view status**/
		// No tab is selected yet when the first config tab is not in navigation.
		if (mViews[mCurrentTab] != null) {
			mViews[mCurrentTab].getmBottomText().setSelected(false);
			mViews[mCurrentTab].getmBottomImage().setSelected(false);
		}
		mViews[mIndex].getmBottomText().setSelected(true);
		mViews[mIndex].getmBottomImage().setSelected(true);
		mCurrentTab = mIndex;

		/** change header **/
		selectedTabHeader();
	}

	private String raceRgidName = "筛选";// 战局赛程的默认筛选条件
	private String rankRgidName = "筛选";// 战局积分的默认筛选条件
	private void selectedTabHeader() { 
		this.setTitle(mCurrentItem.title);
		// Only tabs 1 and 3 (schedule and rank, by the onClick mapping) show the filter button,
		// each with its own saved label; every other tab hides it.
		if (mCurrentTab == 1 || mCurrentTab == 3) {
			Drawable drawable = getResources().getDrawable(
					R.mipmap.bototm);
			getbtn_right().setVisibility(View.VISIBLE);
			if (mCurrentTab == 1) {
				getbtn_right().setText(raceRgidName);
			} else if (mCurrentTab == 3) {
				getbtn_right().setText(rankRgidName);
			}
			getbtn_right().setSingleLine(true);
			getbtn_right().setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
			ViewGroup.LayoutParams layoutParams = getbtn_right().getLayoutParams();
			// Width is in pixels and fixed, and with single-line text a long filter name cannot
			// wrap.
			layoutParams.width = 150;
			getbtn_right().setLayoutParams(layoutParams);
			getbtn_right().setOnClickListener(new toRaceList());
		} else {
			getbtn_right().setVisibility(View.GONE);
		}
	}



	private class toRaceList implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, WBRaceListActivity.class);
			intent.putExtra(WBConstant.INTENT_EVENTSGID, sgid);
			// Tells the race list screen which filter is wanted: type 1 for tab 1, type 2 for tab
			// 3. Its answer is handled in onActivityResult.
			if (mCurrentTab == 1) {
				intent.putExtra(WBConstant.INTENT_EVENTTYPE, 1);
			} else if (mCurrentTab == 3) {
				intent.putExtra(WBConstant.INTENT_EVENTTYPE, 2);
			}
			startActivityForResult(intent, 1006);
		}

	}

	public static String raceRid;// 战局赛程的默认筛选id
	public static String rankRid;// 战局积分的默认筛选id
	private String sgid;
	public static String rankRgid;
	public static String raceRgid;
	public static final int RESULT = 1400;

	@Override
	public void onClick(View v) {
		// Tags are 1-based positions in the config list: tag "2" makes mBottomList entry 1 the
		// current item. The id switch then picks the fragment index, and an unmatched id keeps the
		// previous mIndex.
		int tag = Integer.parseInt(v.getTag().toString());
		mCurrentItem = mBottomList.get(tag - 1);
		switch (v.getId()) {
		case R.id.tab_bottom_warnews:
			mIndex = 4;
			break;
		case R.id.tab_bottom_warrules:
			mIndex = 0;
			break;
		case R.id.tab_bottom_warschedule:
			mIndex = 1;
			break;
		case R.id.tab_bottom_war:
			mIndex = 2;
			break;
		case R.id.tab_bottom_warrank:
			mIndex = 3;
			break;
		}
		selectedTabFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every added fragment receives each result as well, before this activity checks for the
		// filter result.
		for(Fragment f : mFragments){
			if(f != null && f.isAdded()){
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
		// The button text changes for any type, but only type 1 saves the label as the schedule
		// filter and type 2 as the rank filter, so selectedTabHeader restores it when that tab is
		// shown again.
		if (resultCode == WBRaceListActivity.WBRACELIST_RESULT) {
			int type = data.getIntExtra(WBConstant.INTENT_EVENTTYPE, 0);
			getbtn_right().setText(
					data.getStringExtra(WBConstant.INTENT_RGIDNAME));
			if (type == 1) {
				raceRgidName = data
						.getStringExtra(WBConstant.INTENT_RGIDNAME);
			} else if (type == 2) {
				rankRgidName = data
						.getStringExtra(WBConstant.INTENT_RGIDNAME);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The filter fields are static and outlive the activity, so they are reset to empty
		// strings for the next instance.
		rankRid = "";
		rankRgid = "";
		raceRid = "";
		raceRgid = "";
	}
}
