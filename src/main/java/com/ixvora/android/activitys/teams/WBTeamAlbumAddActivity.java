/*
 * Previews photos picked for the team album in a grid and uploads them. It receives the paths
 * under "addalbum" and the team id under "teamid". A literal "ADD" entry acts as a placeholder
 * tile and is kept at the end while fewer than nine entries exist. Tapping it offers camera or
 * gallery, and tapping a photo offers delete. The right title button shows the dialog and calls
 * uploadImages, which streams every real path to the server and finishes on success; the album
 * page then sees request code 1 and reloads.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBTeamAddAlbumAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.customviews.WBBottomButtonsPopup;
import com.ixvora.android.customviews.imageselected.CustomGalleryActivity;
import com.ixvora.android.handler.WBTeamPhotoAddHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCaramUtils;
import com.ixvora.android.utils.WBPictureUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 队相册添加图片页面
 */
public class WBTeamAlbumAddActivity extends WBTokenBaseActivity implements
		OnClickListener,OnItemClickListener {
	private Activity mActivity = this;
	private GridView mGridView;
	private WBTeamAddAlbumAdapter mAdapter;
	private View mContainer;
	private ArrayList<String> mList = new ArrayList<String> ();
	private String mTid;
	// ///////////////////////////////////////////////////////////
	// //// 生命周期start////
	// ///////////////////////////////////////////////////////////

	public void onInitView() {
		setContentLayout(R.layout.activity_wbteam_album_add);
		setTitle(getString(R.string.add_teamalbum)); // 设置Title
		setLeftBtnRes(R.mipmap.back); // 设置左部按钮
		showbtn_right();
		getbtn_right().setText(getString(R.string.upload));
		// Replaces the field's initial empty list with the paths passed by the album page.
		mList = getIntent().getStringArrayListExtra("addalbum");
		mTid = getIntent().getStringExtra("teamid");
		// Three incoming paths become four entries with the placeholder; nine paths get no
		// placeholder, so no more can be added.
		if (mList.size() < 9) {
			mList.add("ADD");
		}
		mContainer = findViewById(R.id.container);
		mGridView = (GridView) findViewById(R.id.add_team_album);
		mAdapter = new WBTeamAddAlbumAdapter(mActivity,mList);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void onLoadData() {
		// 加载数据
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		getbtn_right().setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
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

	
	//上传图片
	private void uploadImages()
	{
		List<InputStream> list = new ArrayList<InputStream>(); // 照片集合
		// The placeholder is assumed to be last, so shortening the count by one skips it: [p1, p2,
		// ADD] uploads p1 and p2.
		int len = mAdapter.getDataSource().size();
		// 最后一项是添加按钮时不上传
		if (len > 0 && mAdapter.getDataSource().contains("ADD"))
			len--;
		for (int i = 0; i < len; i++) {
			// Each path is decoded by WBPictureUtil.getimage and turned into a stream by
			// Bitmap2IS; all streams are built before the request is posted.
			InputStream in = WBPictureUtil.Bitmap2IS(WBPictureUtil
					.getimage(mAdapter.getDataSource().get(i)));
			list.add(in);
		}
		
		// onClick shows the dialog before calling this method, and every callback dismisses it.
		HttpConnect.getInstance().post(mActivity,
				new WBTeamPhotoAddHandler(mTid,list){

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dialog.dismiss();
						// Finishing returns to WBTeamAlbumActivity, whose request-code-1 branch
						// reloads the album from page 1.
						finish();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dialog.dismiss();
						WBApplication.handlerFailure(mActivity, statusCode, responseString);
					}

					@Override
					public void onConnectionErr() {
						dialog.dismiss();
					}
			
		});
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
			dialog.show();
			uploadImages();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		IFBottomPopWindowItem item1 = new IFBottomPopWindowItem(
				getString(R.string.delete), new DeleteClick(position));
		IFBottomPopWindowItem item2 = new IFBottomPopWindowItem(
				getString(R.string.pop_attach_picture), new TakePicClick());
		IFBottomPopWindowItem item3 = new IFBottomPopWindowItem(
				getString(R.string.pop_attach_take_pic), new GetPicClick());
		// Tapping the placeholder offers camera and gallery; tapping a photo offers only delete
		// for that position.
		if (mAdapter.getDataSource().get(position).equals("ADD")) {
			// Size minus one counts the real photos, e.g. eight photos plus the placeholder is 8,
			// which is under 9, so the picker options appear; otherwise the max-pictures toast
			// shows.
			if(mAdapter.getDataSource().size()-1<9){
				WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(
						mContainer, item2, item3);
			}else{
				SFSToast.TextToast(mActivity, getString(R.string.picmax));
			}			
		} else {
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(
					mContainer, item1);
		}
	}

	class DeleteClick implements OnClickListener {

		private int mPosition;

		public DeleteClick(int position) {
			// The grid position is captured when the popup opens and used as a list index when
			// delete is pressed.
			mPosition = position;
		}

		@Override
		public void onClick(View view) {
			mAdapter.getDataSource().remove(mPosition);
			// Deleting from a full list brings the placeholder back: nine photos with no
			// placeholder become eight plus "ADD".
			if (mAdapter.getDataSource().size() < 9
					&& !mAdapter.getDataSource().contains("ADD")) {
				mAdapter.getDataSource().add("ADD");
			}
			mAdapter.notifyDataSetChanged();
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}

	}

	class TakePicClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			WBCaramUtils.toCaram(mActivity);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}

	}

	class GetPicClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, CustomGalleryActivity.class);
			// Sends the entry count minus one, for the placeholder, as "hasselected".
			intent.putExtra("hasselected", mList.size()-1);
			startActivityForResult(intent, WBCaramUtils.REQUESTCODE_PICTURE);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}

	}

	class CancleClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}

	}

	// 拍照的返回监听
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		ArrayList<String> list = new ArrayList<String>();
		if (resultCode == RESULT_OK) {
			if (requestCode == WBCaramUtils.REQUESTCODE_CARAM) {
				if (WBCaramUtils.mCaramFile != null) {
					list.add(WBCaramUtils.mCaramFile.getAbsolutePath());
				}
			} else if (requestCode == WBCaramUtils.REQUESTCODE_PICTURE) {
				String[] all_path = intent.getStringArrayExtra("all_path");
				int length = all_path.length;
				if (length != 0) {
					for (int i = 0; i < length; i++) {
						list.add(all_path[i]);
					}
				}
			}
			// 增加
			int index = mAdapter.getDataSource().indexOf("ADD");
			LogUtils.e("INDEX======" + index);
			mAdapter.getDataSource().addAll(index, list);
			if (mAdapter.getDataSource().contains("ADD")) {
				mAdapter.getDataSource().remove("ADD");
			}
			if (mAdapter.getDataSource().size() < 9) {
				mAdapter.getDataSource().add("ADD");
			}
			mAdapter.notifyDataSetChanged();
		}

	}
	// ///////////////////////////////////////////////////////////
	// //// 按钮事件end////
	// ///////////////////////////////////////////////////////////

}
