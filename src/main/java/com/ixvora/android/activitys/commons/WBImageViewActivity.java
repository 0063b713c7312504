/*
 * Full-screen pager of team photos with optional deletion. The intent supplies the photo list and
 * the start position, and optionally the viewer's team identity and a team id, which decide
 * whether the delete icon is shown. currentIndex follows the selected page and names the photo
 * that a confirmed delete removes, on the server first and from the local list only after success.
 * The adapter reports every page as changed so that a deletion redraws the pager, and the screen
 * closes once the last photo is gone.
 */
package com.ixvora.android.activitys.commons;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBTeamPhotoBean;
import com.ixvora.android.customviews.WBViewPagerFixed;
import com.ixvora.android.customviews.photoview.PhotoView;
import com.ixvora.android.handler.WBTeamPhotoDeleteHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBDialogUtils;

import java.util.ArrayList;

public class WBImageViewActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private WBViewPagerFixed viewPager;
	private ViewPagerAdapter vpAdapter;
	/**
	 * One dot per photo, filled by initPoint; the disabled dot marks the selected page.
	 */
	private ImageView[] points;
	/**
	 * Index into pics of the selected page; onPageSelected, initPoint and setCurDot write it, and
	 * deleteImage reads it.
	 */
	private int currentIndex;
	private ArrayList<WBTeamPhotoBean> pics = new ArrayList<WBTeamPhotoBean>();
	private Activity mActivity = this;
	private int mPosition;
	private String mTid;
	private ImageView mDeleteImage;
	private WBTeamIdentityBean identity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, as the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.image_view);
		initParamData();
		initView();
		initData();
	}

	private void initParamData() {
		Intent intent = getIntent();
		// Each extra is read only when present, so missing ones keep the defaults of position 0
		// and an empty list; mTid is read only together with identity.
		if (intent.hasExtra("image_position")) {
			mPosition = intent.getIntExtra("image_position", 0);
		}
		if (intent.hasExtra("image_url")) {
			pics = (ArrayList<WBTeamPhotoBean>) intent
					.getSerializableExtra("image_url");
		}
		if (intent.hasExtra("identity")) {
			identity = (WBTeamIdentityBean) intent
					.getSerializableExtra("identity");
			mTid = intent.getStringExtra("tid");
		}
		
	}

	private void initView() {

		viewPager = (WBViewPagerFixed) findViewById(R.id.imageviewpager);
		vpAdapter = new ViewPagerAdapter();
		mDeleteImage = (ImageView) findViewById(R.id.delete);
		// 队员无删除权限
		if (!pics.get(0).getUid().equals(WBApplication.mUserId) && (identity == null || !identity.getIdentity_CN().equals("经理人") && !identity.getIdentity_CN().equals("队长") || !identity.getTid().equals(mTid) ) ){
			mDeleteImage.setVisibility(View.GONE);
		} else {
			mDeleteImage.setVisibility(View.VISIBLE);
		}

		mDeleteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion needs an explicit confirmation; the negative button only closes the
				// dialog.
				WBDialogUtils.Builder dialog = new WBDialogUtils.Builder(
						mActivity);
				dialog.setMessage("确定删除该图片吗？");
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								deleteImage();
							}
						});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				dialog.create().show();
			}
		});
	}

	private void deleteImage() {
		LogUtils.e("CURRENT====>"+currentIndex);
		// The photo is chosen by currentIndex at the moment of confirming, before the request is
		// sent.
		WBTeamPhotoBean bean = pics.get(currentIndex);
		HttpConnect.getInstance().post(mActivity,
				new WBTeamPhotoDeleteHandler(bean.getPicId()) {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						// The photo is removed locally only after the server reports success. With
						// three photos and index 1 deleted, two remain and the pager is rebuilt.
						pics.remove(currentIndex);
						// An empty list leaves nothing to page through, so the screen closes.
						if (pics.size() == 0) {
							finish();
						} else {
							vpAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						// A failure shows the server's response text and leaves the list
						// unchanged.
						SFSToast.TextToast(mActivity, responseString);
					}

					@Override
					public void onConnectionErr() {
						
					}
				});
	}

	private void initData() {
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(mPosition);
	}

	private void initPoint() {

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		linearLayout.removeAllViews();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.gravity = Gravity.CENTER_VERTICAL;

		// Rebuilds the dot row from scratch, with one clickable dot per photo tagged with its
		// index, then marks dot 0 as the current one.
		points = new ImageView[pics.size()];
		for (int i = 0; i < pics.size(); i++) {
			points[i] = new ImageView(this);
			points[i].setLayoutParams(mParams);
			points[i].setPadding(8, 16, 8, 16);
			points[i].setImageResource(R.drawable.point);
			points[i].setEnabled(true);
			points[i].setOnClickListener(this);
			points[i].setTag(i);
			linearLayout.addView(points[i]);
		}
		currentIndex = 0;
		points[currentIndex].setEnabled(false);
	}

	public class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page,
			// so the pages after a removed photo move to their new positions.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return pics != null ? pics.size() : 0;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			// Each page is a new PhotoView; the image loader fetches that photo's facePic URL
			// using the app-wide display options.
			PhotoView view = new PhotoView(WBImageViewActivity.this);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			ImageLoader.getInstance().displayImage(
					pics.get(position).getFacePic(), view,
					WBApplication.options);

			((ViewPager) collection).addView(view, 0);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
	}

	@Override
	public void onClick(View v) {
		// The tag is the dot index set in initPoint.
		int position = (Integer) v.getTag();
		setCurView(position);
	}

	private void setCurView(int position) {
		// Positions outside the list are ignored.
		if (position < 0 || position >= pics.size()) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	/**
	 * 设置当前选中的圆点
	 * 
	 * @param position
	 */
	private void setCurDot(int position) {
		// Ignores positions outside the list and the one already current; otherwise it moves the
		// disabled state from the old dot to the new one and records the new index.
		if (position < 0 || position > pics.size() - 1 || currentIndex == position) {
			return;
		}
		points[position].setEnabled(false);
		points[currentIndex].setEnabled(true);
		currentIndex = position;
	}
}
