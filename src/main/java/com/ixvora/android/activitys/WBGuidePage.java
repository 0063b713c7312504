/*
 * Shows a three-page swipe guide built from string and colour resource arrays, with one button
 * that both skips the guide and finishes it. onCreate registers the screen with WBAppManager,
 * installs the adapter and adds a page listener that relabels the button. onClick stores the
 * first-start flag and moves on to login. GuideAdapter builds each page as a plain TextView when
 * the pager asks for it, so PAGES and COLORS must keep matching lengths, because a position
 * indexes both.
 */
package com.ixvora.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telvanex.sharedpreferences.SFSSharedpreferences;
import com.ixvora.android.R;
import com.ixvora.android.activitys.userinfos.WBLoginActivity;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBAppManager;

/**
 * 引导页: shown by WBWelcomeActivity on the first start. Leaving it stores SP_ISFIRST = false, so
 * later starts skip it, and opens the login screen.
 */
public class WBGuidePage extends Activity implements View.OnClickListener {

	/**
	 * Page i shows PAGES[i] on the background COLORS[i]. The page count comes from this array, so
	 * COLORS needs at least as many entries.
	 */
	private static final int[] PAGES = { R.string.guide_page1, R.string.guide_page2, R.string.guide_page3 };
	private static final int[] COLORS = { R.color.me_guide_bg1, R.color.me_guide_bg2, R.color.me_guide_bg3 };

	private ViewPager mPager;
	private Button mEnterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		WBAppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_guide);
		mPager = (ViewPager) findViewById(R.id.guide_pager);
		mEnterButton = (Button) findViewById(R.id.guide_enter);
		mPager.setAdapter(new GuideAdapter());
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Before the last page the button skips the guide; on it, it starts the app.
				mEnterButton.setText(position == PAGES.length - 1 ? R.string.guide_enter : R.string.skip);
			}
		});
		// The listener fires only on a page change, so the first page's label is set here. With
		// three pages, the button reads skip on pages 0 and 1 and enter on page 2.
		mEnterButton.setText(R.string.skip);
		mEnterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Skipping and entering end the same way. The flag is written first, and finish() then
		// removes the guide, so Back from login does not return to it.
		SFSSharedpreferences.put(this, WBConstant.SP_ISFIRST, false);
		startActivity(new Intent(this, WBLoginActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate, so the app manager stops holding this
		// screen.
		WBAppManager.getAppManager().finishActivity(this);
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the page's key, so an identity check
			// is enough here.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page is rebuilt each time the pager asks for it. destroyItem removes the pages the
			// pager no longer keeps.
			TextView page = new TextView(WBGuidePage.this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(22);
			page.setTextColor(getResources().getColor(R.color.me_white));
			page.setBackgroundResource(COLORS[position]);
			page.setText(PAGES[position]);
			container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
