/*
 * Shows and submits real-name certification. The "certifyStatus" extra picks the status text, and
 * the value "Pass" locks the form. For any status other than "No", onLoadData fetches the stored
 * record and fills the form. The user picks a card type from a bottom popup and gets an image by
 * camera or gallery through WBCaramUtils. The cropped bitmap comes back through onActivityResult
 * into mCardImageBit. Upload checks the image, name and number, saves the bitmap to a file, posts
 * it with WBUserCertifyHandler, and on success clears WBCaramUtils and returns RESULT_OK.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBUserCertifyBean;
import com.ixvora.android.bean.WBUserCertifyData;
import com.ixvora.android.customviews.WBBottomButtonsPopup;
import com.ixvora.android.handler.WBGetUserCertifyHandler;
import com.ixvora.android.handler.WBUserCertifyHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCaramUtils;
import com.ixvora.android.utils.WBModelCheckUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBRealNameSeriouslyActivity extends WBTokenBaseActivity implements View.OnClickListener {

	private Activity mActivity = this;

	private TextView mCertifyStatusText;
	private TextView mCardTipsText;
	private ImageView mCardImage;
	private Bitmap mCardImageBit;
	private EditText mTrueNameEdit;
	private View mCardKindsView;
	private TextView mCardNameText;
	private EditText mCardNoEdit;
	private Button mUploadButton;

	private WBUserCertifyBean mCertifyBean;

	/**
	 * Read from the "certifyStatus" extra. onInitView and onLoadData call equals on it, so a
	 * launch without that extra throws a NullPointerException.
	 */
	private String mCertifyStatus;

	/**
	 * Holds one of "IdCard", "JunGuan" or "PassPort" and starts as "IdCard". It is sent as the
	 * card type on upload and replaced by the type of a loaded record.
	 */
	private String mCurrentCardType = "IdCard";

	private View mContainer;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The image and the tip text both open the image-source popup; the tip is hidden once an
		// image is shown.
		case R.id.card_image:
		case R.id.card_tip:
			showGetCard();
			break;
		case R.id.card_kinds:
			showCardKinds();
			break;
		case R.id.upload_certify:
			uploadCertifyInfo();
			break;
		case R.id.title_left_tv:
			// Leaving by the back button clears the shared WBCaramUtils state, as a successful
			// upload also does.
			WBCaramUtils.clear();
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Stops at the first failed check: image, name, card number, then format. Example: "AB12345"
	 * has 7 characters and is refused with error_certify_cardno_number, while "E12345678" passes.
	 */
	private void uploadCertifyInfo() {
		
		String trueName = mTrueNameEdit.getText().toString().trim();
		String cardNo = mCardNoEdit.getText().toString().trim();
		
		if (mCardImageBit == null) {
			SFSToast.TextToast(mActivity, getString(R.string.error_certify_image));
			return;
		} else if (trueName.length() == 0) {
			SFSToast.TextToast(mActivity, getString(R.string.error_certify_realname));
			return;
		} else if (cardNo.length() == 0) {
			SFSToast.TextToast(mActivity, getString(R.string.error_certify_cardno));
			return;
		} else if(!regExpTest(cardNo)){
			SFSToast.TextToast(mActivity, getString(R.string.error_certify_cardno_number));
			return;
		}
		
		// If saveImg throws, path stays "" and the request still goes ahead with a File built from
		// that path.
		String path = "";
		try {
			path = WBCaramUtils.saveImg(mCardImageBit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The dialog is shown only after the checks pass, and each of the three callbacks
		// dismisses it.
		dialog.show();
		HttpConnect.getInstance()
		.post(mActivity, 
				new WBUserCertifyHandler(mCurrentCardType, cardNo, 
						new File(path), trueName) {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dialog.dismiss();
				WBCaramUtils.clear();
				// No data intent is returned; the caller sees only RESULT_OK.
				WBRealNameSeriouslyActivity.this.setResult(RESULT_OK, null);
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

	/**
	 * Each of the three entries has its own listener, which sets mCurrentCardType and the label
	 * text and then closes the popup.
	 */
	private void showCardKinds() {
		IFBottomPopWindowItem idCard = new IFBottomPopWindowItem(getString(R.string.IdCard), mIdCardClick);
		IFBottomPopWindowItem junGuan = new IFBottomPopWindowItem(getString(R.string.JunGuan), mJunGuanClick);
		IFBottomPopWindowItem passPort = new IFBottomPopWindowItem(getString(R.string.Passport), mPassportClick);
		WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer, idCard, junGuan, passPort);
	}

	/**
	 * The item labelled pop_attach_picture runs WBCaramUtils.toCaram, and the item labelled
	 * pop_attach_take_pic runs toGetPicture.
	 */
	private void showGetCard() {
		IFBottomPopWindowItem attachPictureItem = new IFBottomPopWindowItem(getString(R.string.pop_attach_picture), mCaramClick);
		IFBottomPopWindowItem attachTakePicItem = new IFBottomPopWindowItem(getString(R.string.pop_attach_take_pic),
				mGetPictureClick);
		WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer, attachPictureItem, attachTakePicItem);
	}

	/**
	 * 选择证件
	 */
	private View.OnClickListener mIdCardClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mCurrentCardType = "IdCard";
			mCardNameText.setText(getString(R.string.IdCard));
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};
	private View.OnClickListener mJunGuanClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mCurrentCardType = "JunGuan";
			mCardNameText.setText(getString(R.string.JunGuan));
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};
	private View.OnClickListener mPassportClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mCurrentCardType = "PassPort";
			mCardNameText.setText(getString(R.string.Passport));
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};

	/**
	 * 选择图片
	 */
	private View.OnClickListener mCaramClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WBCaramUtils.toCaram(mActivity);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};
	private View.OnClickListener mGetPictureClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WBCaramUtils.toGetPicture(mActivity);
			WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
		}
	};

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbreal_name_seriously);
		setLeftBtnRes(R.mipmap.back);
		setTitle(getString(R.string.Realnameseriously));
		
		// The clip branch in onActivityResult shows a bitmap only while this flag is true.
		// Resetting it here means a bitmap still held in WBCaramUtils is not displayed until a
		// picker returns RESULT_OK in this activity.
		WBCaramUtils.mIsShow = false;

		mCertifyStatus = getIntent().getStringExtra("certifyStatus");

		mContainer = findViewById(R.id.container);
		mCertifyStatusText = (TextView) findViewById(R.id.my_status);
		mCardTipsText = (TextView) findViewById(R.id.card_tip);
		mCardImage = (ImageView) findViewById(R.id.card_image);
		mTrueNameEdit = (EditText) findViewById(R.id.truename);
		mCardKindsView = findViewById(R.id.card_kinds);
		mCardNameText = (TextView) findViewById(R.id.card_name);
		mCardNoEdit = (EditText) findViewById(R.id.card_no);
		mUploadButton = (Button) findViewById(R.id.upload_certify);

		// Any other status value leaves the status text at the layout default.
		if (mCertifyStatus.equals("No")) {
			// 没有提交过认证
			mCertifyStatusText.setText(getString(R.string.noSeriously));
		} else if (mCertifyStatus.equals("Pass")) {
			// 已经通过了认证
			mCertifyStatusText.setText(getString(R.string.Seriously));
			// A passed certification disables the image and card-type views, stops both edit
			// fields from taking focus, and hides the upload button.
			mCardImage.setEnabled(false);
			mTrueNameEdit.setFocusable(false);
			mTrueNameEdit.setFocusableInTouchMode(false);
			mCardNoEdit.setFocusable(false);
			mCardNoEdit.setFocusableInTouchMode(false);
			mCardKindsView.setEnabled(false);
			mUploadButton.setVisibility(View.GONE);
		} else if (mCertifyStatus.equals("Fail")) {
			// 认证失败
			mCertifyStatusText.setText(getString(R.string.SeriouslyFail));
		} else if (mCertifyStatus.equals("Ing")) {
			// 认证中
			mCertifyStatusText.setText(getString(R.string.SeriouslyIng));
		}
	}

	@Override
	public void onLoadData() {
		// "No" means there is no record to fetch. Failure and connection errors are ignored, and
		// no dialog is involved.
		if (!mCertifyStatus.equals("No")) {
			HttpConnect.getInstance()
					.post(mActivity, new WBGetUserCertifyHandler() {

						@Override
						public void onSuccess(WBBaseMode baseMode) {
							WBUserCertifyData data = (WBUserCertifyData) baseMode;
							mCertifyBean = data.getData();
							initViewWithData();
						}

						@Override
						public void onFailure(int statusCode, String responseString) {

						}

						@Override
						public void onConnectionErr() {
						}
					});
		}
	}

	private void initViewWithData() {

		// Fills the form only when WBModelCheckUtils.checkModelData accepts the bean. The image is
		// loaded from its URL, and mCardImageBit stays null, so uploading again still needs a
		// newly picked image.
		if (WBModelCheckUtils.checkModelData(mCertifyBean)) {
			mCardTipsText.setVisibility(View.GONE);
			mCardImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mCertifyBean.getCardPic(), mCardImage, WBApplication.options);
			mTrueNameEdit.setText(mCertifyBean.getRealName());
			// An unrecognised card type leaves the label as it was, but mCurrentCardType still
			// takes that value.
			if (mCertifyBean.getCardType().equals("IdCard")) {
				mCardNameText.setText(getString(R.string.IdCard));
			} else if (mCertifyBean.getCardType().equals("JunGuan")) {
				mCardNameText.setText(getString(R.string.JunGuan));
			} else if (mCertifyBean.getCardType().equals("PassPort")) {
				mCardNameText.setText(getString(R.string.Passport));
			}
			mCurrentCardType = mCertifyBean.getCardType();
			mCardNoEdit.setText(mCertifyBean.getCardNo());
		}

	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		mCardTipsText.setOnClickListener(this);
		mCardKindsView.setOnClickListener(this);
		mUploadButton.setOnClickListener(this);
		mCardImage.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// On RESULT_OK, a gallery result gives its Uri in the intent data, and a camera result is
		// read from WBCaramUtils.mCaramFile if that file exists. Both go to reSetBitmapData.
		if (resultCode == RESULT_OK) {
			WBCaramUtils.mIsShow = true;

			if (requestCode == WBCaramUtils.REQUESTCODE_PICTURE) {
				if (intent != null) {
					WBCaramUtils.reSetBitmapData(mActivity, intent.getData());
				}
			} else if (requestCode == WBCaramUtils.REQUESTCODE_CARAM) {
				if (WBCaramUtils.mCaramFile != null && WBCaramUtils.mCaramFile.exists()) {
					WBCaramUtils.reSetBitmapData(mActivity, Uri.fromFile(WBCaramUtils.mCaramFile));
				}
			}
		}

		// This check is separate from the RESULT_OK branch because the crop step reports back with
		// REQUESTCODE_CLIP as its result code.
		if (resultCode == WBCaramUtils.REQUESTCODE_CLIP) {// 截图回到这里
			// 这里已经是在UI线程
			if (WBCaramUtils.mBitmap != null && WBCaramUtils.mIsShow) {
				mCardTipsText.setVisibility(View.GONE);
				mCardImage.setVisibility(View.VISIBLE);
				mCardImage.setImageBitmap(null);
				// Keeping this reference lets the image check in uploadCertifyInfo pass and gives
				// saveImg the bitmap to write.
				mCardImageBit = WBCaramUtils.mBitmap;
				mCardImage.setImageBitmap(WBCaramUtils.mBitmap);
			}
		}
	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * matches() must cover the whole string, so only 8 to 18 ASCII letters or digits pass. For
	 * example, "12345678" passes, while "1234567", a 19-character string or "ABC-12345" (because
	 * of the hyphen) fail. The result is also printed to standard output.
	 */
	public static boolean regExpTest(String number) {
		Pattern p = Pattern.compile("[a-z0-9A-Z]{8,18}");
		Matcher m = p.matcher(number);
		boolean flg = m.matches();
		System.out.println(flg);
		return flg;
	}

}
