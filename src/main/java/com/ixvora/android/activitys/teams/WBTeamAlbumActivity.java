/*
 * Shows one team's photo album as a pinned-section list: photos are grouped first by creation
 * date, then by batch (creation time, nickname and uid together). onInitView reads the team id and
 * binds the adapter, and onLoadData checks the user's identity, which reveals the add-photo view
 * only for members of this team. onResume and pull-to-refresh fetch pages through loadTeamAlbums
 * into mBeanList, and checkPhotoData regroups the whole accumulated list on each reply. Adding
 * photos goes from a camera or gallery popup, through onActivityResult, to WBTeamAlbumAddActivity
 * with request code 1, and returning from it reloads page 1.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBTeamAlbumAdapter;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.bean.WBTeamPhotoBean;
import com.ixvora.android.bean.WBTeamPhotoData;
import com.ixvora.android.customviews.WBBottomButtonsPopup;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.customviews.imageselected.CustomGalleryActivity;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout.OnRefreshListener;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.datastruts.WBTeamAlbum;
import com.ixvora.android.datastruts.WBTeamAlbumListItem;
import com.ixvora.android.datastruts.WBTeamAlbumListItemList;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBTeamPhotosHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCaramUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 队相册页面
 */
public class WBTeamAlbumActivity extends WBTokenBaseActivity implements
		OnClickListener, OnRefreshListener {
	private Activity mActivity = this;
	private SwipyRefreshLayout mRefreshContainer;
	private ImageView mTeamAlbumAddImage;
	private View mContainer;
	/**
	 * Team id from the "teamid" extra; sent with every photo request and compared with the
	 * identity's team id to decide whether adding is allowed.
	 */
	private String mTid;
	private WBPinnedSectionListView mTeamAlbumListView;
	//添加图片的按钮 没队的时候隐藏
	private View mAddAlbumView;
	private WBTeamAlbumAdapter mAdapter;
	//获取数据的集合
	private List<WBBaseGroupItem> mListData = new ArrayList<WBBaseGroupItem>();
	/**
	 * Raw photos from every page fetched so far; checkPhotoData always regroups this whole list,
	 * never just the newest page.
	 */
	private List<WBTeamPhotoBean> mBeanList = new ArrayList<WBTeamPhotoBean>();
	//=================分页加载的页数==================//
	private int mPage = 1;

	// ///////////////////////////////////////////////////////////
	// //// 生命周期start////
	// ///////////////////////////////////////////////////////////

	public void onInitView() {
		setContentLayout(R.layout.activity_wbteam_album);
		setTitle(getString(R.string.team_album)); // 设置Title
		setLeftBtnRes(R.mipmap.back); // 设置左部按钮
		mTid = getIntent().getStringExtra("teamid");
		mRefreshContainer = (SwipyRefreshLayout) findViewById(R.id.refresh_contanier);
		mContainer = findViewById(R.id.container);
		mAddAlbumView = findViewById(R.id.add_album_view);
		mTeamAlbumListView = (WBPinnedSectionListView) findViewById(R.id.team_album_listview);
		mTeamAlbumAddImage = (ImageView) findViewById(R.id.team_album_add);
		// The adapter is built with the still-empty mListData; later rows reach it through
		// appendToList in checkPhotoData, which also replaces this field with a new list.
		mAdapter = new WBTeamAlbumAdapter(this, mListData);
		mTeamAlbumListView.setAdapter(mAdapter);
	}

	@Override
	public void onLoadData() {
		// 加载数据
		loadIdentity();
	}

	//添加图片
	private void showAddPicPopup() {
		// The first entry opens the camera through WBCaramUtils.toCaram and the second opens
		// CustomGalleryActivity; each closes the shared popup after starting its activity.
		IFBottomPopWindowItem item1 = new IFBottomPopWindowItem(
				getString(R.string.pop_attach_picture), new TakePicClick());
		IFBottomPopWindowItem item2 = new IFBottomPopWindowItem(
				getString(R.string.pop_attach_take_pic), new GetPicClick());
		IFBottomPopWindowItem item3 = new IFBottomPopWindowItem(
				getString(R.string.pop_cancle), new CancleClick());
		WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer,
				item1, item2, item3);
	}
	
	class TakePicClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			WBCaramUtils.toCaram(mActivity);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
		
	}
	
	class GetPicClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity,CustomGalleryActivity.class);			
			startActivityForResult(intent, WBCaramUtils.REQUESTCODE_PICTURE);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
		
	}
	
	class CancleClick implements OnClickListener{

		@Override
		public void onClick(View view) {
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
		
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		mTeamAlbumAddImage.setOnClickListener(this);
		mRefreshContainer.setOnRefreshListener(this);
	}

	// ///////////////////////////////////////////////////////////
	// //// 生命周期end////
	// ///////////////////////////////////////////////////////////

	@Override
	protected void handler(Message msg) {
	}
	
	/**
	 * Reloads from page 1 each time the page comes back to the front, so mBeanList is cleared
	 * first and photos already held are not added twice.
	 */
	@Override
	public void onResume(){
		super.onResume();
		//加载队相册数据
		mPage = 1;
		loadTeamAlbums(false);
	}

	// ///////////////////////////////////////////////////////////
	// //// 类和绑定资源start////
	// ///////////////////////////////////////////////////////////
	
	//加载身份，判断是否为本队成员
	private void loadIdentity(){
		// The adapter gets the identity and team id before the membership check, so it has them
		// even when the add view stays as laid out.
		HttpConnect.getInstance().post(mActivity,new WBIdentityHandler(){

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBTeamIdentityData data = (WBTeamIdentityData) baseMode;
				mAdapter.setIdentity(data.getData(),mTid);
				// The null check covers a user in no team; a different team id also leaves the add
				// view unchanged, since nothing here hides it.
				if(data.getData().getTid()!=null && data.getData().getTid().equals(mTid)){
					mAddAlbumView.setVisibility(View.VISIBLE);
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

	//设置listview的数据
	private void checkPhotoData(List<WBTeamPhotoBean> list) {
		LogUtils.e("Lenght===>" + list.size());
		// The first pass collects distinct createD values in first-seen order, so sections follow
		// the server's order: dates A, B, A give sections [A, B].
		List<String> listD = new ArrayList<String>();
		List<WBTeamAlbumListItemList> groupsList = new ArrayList<WBTeamAlbumListItemList>();
		for (WBTeamPhotoBean bean : list) {
			if (!listD.contains(bean.getCreateD())) {
				listD.add(bean.getCreateD());
			}
		}
		for (String d : listD) {
			WBTeamAlbumListItemList item = new WBTeamAlbumListItemList();
			item.setGroups(d);
			groupsList.add(item);
		}
		// Each date group then receives every photo whose createD matches, keeping server order
		// within the group.
		for (WBTeamAlbumListItemList bean : groupsList) {
			List<WBTeamPhotoBean> beans = new ArrayList<WBTeamPhotoBean>();
			for (WBTeamPhotoBean photo : list) {
				if (photo.getCreateD().equals(bean.getGroups())) {
					beans.add(photo);
				}
			}
			bean.setChildren(beans);
		}
		//到现在为止 大分组好了 为了获取小分组的名称 应该是createT+nickname+uid
		
		List<WBTeamAlbum> all = new ArrayList<WBTeamAlbum>();//最终的集合
		// Inside a date group, photos sharing time, nickname and uid form one batch: two photos at
		// 10:00 by uid 7 and one at 11:00 by uid 7 give the items "10:00,n,7" with two photos and
		// "11:00,n,7" with one.
		for(WBTeamAlbumListItemList bean : groupsList){
			//获取不同的时间+昵称+id的数据
			List<String> timeList = new ArrayList<String>();
			for(WBTeamPhotoBean b:bean.getChildren()){
				if(!timeList.contains(b.getCreateT()+","+b.getNickname()+","+b.getUid())){
					timeList.add(b.getCreateT()+","+b.getNickname()+","+b.getUid());
				}
			}
			List<WBTeamAlbumListItem> ll = new ArrayList<WBTeamAlbumListItem>();	
			for(String str : timeList){
				// Each photo is matched on the whole key of the previous loop, so a comma in the
				// nickname or an empty uid cannot shift its fields.
				List<WBTeamPhotoBean> l = new ArrayList<WBTeamPhotoBean>();
				for(WBTeamPhotoBean b : bean.getChildren()){
					if(str.equals(b.getCreateT()+","+b.getNickname()+","+b.getUid())){
						//说明是同一批次发布的
						l.add(b);
					}
				}
				WBTeamAlbumListItem i = new WBTeamAlbumListItem();
				//到这里小分组的一种形式已经有了
				i.setDate_nickname_uid(str);//格式：时间,昵称,uid
				i.setPhotos(l);
				ll.add(i);//每一个大分组都有自己的小分组
			}
			//设置大分组的日期
			WBTeamAlbum album = new WBTeamAlbum();
			album.setGroups(bean.getGroups());
			album.setChildren(ll);
			all.add(album);
		}
		
		//重新设置list的值
		mListData = new ArrayList<WBBaseGroupItem>();
		for (WBTeamAlbum item : all) {
			WBBaseGroupItem section = new WBBaseGroupItem(WBBaseGroupItem.SECTION,
					item.getGroups());
			mListData.add(section);
			LogUtils.e("大分组："+"====》"+item.getGroups());
			for (WBTeamAlbumListItem listItem:item.getChildren()){
				WBBaseGroupItem i = new WBBaseGroupItem(WBBaseGroupItem.ITEM, listItem);
				mListData.add(i);
				LogUtils.e("小分组："+"===》"+listItem.getDate_nickname_uid());
				for(WBTeamPhotoBean bean:listItem.getPhotos()){
					LogUtils.d("图片Url===》"+bean.getFacePic());
				}
			}
		}
		mAdapter.appendToList(mListData);
		mAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}

	/**
	 * A normal load shows the progress dialog; a pull refresh passes true and relies on the
	 * refresh layout's own spinner instead.
	 */
	private void loadTeamAlbums(final boolean isRefresh) {
		if (!isRefresh) {
			showDialog();
		}
		// mPage is read when the handler is built, so the page requested is the one set by the
		// caller just before this call.
		HttpConnect.getInstance().post(mActivity,
				new WBTeamPhotosHandler(mTid, String.valueOf(mPage), "") {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						mRefreshContainer.setRefreshing(false);
						//刷新的集合清空
						if (mPage == 1) {
							mBeanList.clear();//在加载数据之前清空 防止加载过多的历史数据
						}
						WBTeamPhotoData data = (WBTeamPhotoData) baseMode;
						// An empty page still runs checkPhotoData, so the list is redrawn from the
						// photos already held, along with the no-more-data toast.
						if (data.getData().size() == 0) {
							SFSToast.TextToast(mActivity,getString(R.string.toast_nomoredata));
						}
						mBeanList.addAll(data.getData());
						checkPhotoData(mBeanList);
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						SFSToast.TextToast(mActivity,responseString);
						mRefreshContainer.setRefreshing(false);
						dismissDialog();
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
					}
				});
	}

	// ///////////////////////////////////////////////////////////
	// //// 按钮事件start////
	// ///////////////////////////////////////////////////////////

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			this.finish();
			break;
		case R.id.team_album_add:
			showAddPicPopup();
			break;
		default:
			break;
		}
	}

	
	/**
	 * A pull from the top restarts at page 1; any other direction asks for the next page, so two
	 * bottom pulls after a fresh load request page 3.
	 */
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPage = 1;
		} else {
			mPage++;
		}
		loadTeamAlbums(true);
	}

	// 拍照的返回监听
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Collects the file paths picked by the camera or gallery; it stays empty for any other
		// request or a cancelled result.
		ArrayList<String> list = new ArrayList<String>();
		LogUtils.e("Req============>" + requestCode);
		
		//从上传图片页面返回，刷新页面
		if (requestCode == 1) {
			LogUtils.e("sssssssss=====>");
			mPage = 1;
			loadTeamAlbums(false);
		}

		if (resultCode == RESULT_OK) {
			if (requestCode == WBCaramUtils.REQUESTCODE_CARAM) {
				// The camera case takes its path from WBCaramUtils.mCaramFile rather than from the
				// returned intent.
				if (WBCaramUtils.mCaramFile != null) {
					list.add(WBCaramUtils.mCaramFile.getAbsolutePath());
				}
			} else if (requestCode == WBCaramUtils.REQUESTCODE_PICTURE) {
				// The gallery returns its picks as the String array extra "all_path".
				String[] all_path = intent.getStringArrayExtra("all_path");
				int length = all_path.length;
				if (length != 0) {
					for (int i = 0; i < length; i++) {
						list.add(all_path[i]);
					}
				}
			}
			// The upload screen opens only when at least one path was picked, and it gets the
			// paths and the team id it posts to.
			if(list.size()>0){
				Intent in = new Intent(mActivity,WBTeamAlbumAddActivity.class);
				in.putStringArrayListExtra("addalbum", list);
				in.putExtra("teamid", mTid);
				startActivityForResult(in,1);
			}
		}

	}

	// ///////////////////////////////////////////////////////////
	// //// 按钮事件end////
	// ///////////////////////////////////////////////////////////

}
