/*
 * First step of profile setup, where the user gives an avatar, a nickname and a gender. The avatar
 * can come from an image URL passed in the Intent, or from the camera or gallery through
 * WBCaramUtils. A picked picture is prepared in onActivityResult and shown in onResume, and either
 * way it is stored in WBApplication.head. Next requires an avatar and a nickname of 2 to 10
 * characters, then asks the server whether the name is taken. If the name is free,
 * WBPersonalYearActivity is started with request code 500. When that returns RESULT_OK, this
 * screen also finishes with RESULT_OK. The back key has to be pressed twice within two seconds to
 * close the screen.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBBottomButtonsPopup;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBCheckNameHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCaramUtils;
import com.ixvora.android.utils.WBInputMethodManagerUtils;

/**
 * Describe:昵称
 */
public class WBPersonalInfoActivity extends WBTokenBaseActivity implements View.OnClickListener {

    private Activity mActivity = this;

    private LinearLayout mContainer;
    private WBCircleImageView headView;

    private EditText nickName;
    private TextView gender;
    private Button btnNext;

    /**
     * Both fields are filled from Intent extras in onInitView and stay null when the extra is
     * absent; onLoadData uses them to prefill the screen.
     */
    private String strName;
    private String headUrl;

    /**
     * Time of the last back press, starting at 0. Because of that, the first press always differs
     * from the current time by more than 2000 ms and only shows the toast.
     */
    private long mExitTime;


    /**
     * Closes the shared bottom popup and then opens the camera through WBCaramUtils.
     */
    private View.OnClickListener mCaramClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();
            WBCaramUtils.toCaram(mActivity);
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
        setContentLayout(R.layout.activity_personalinfo);
        setTitle(R.string.title_personalinfo);

        Intent intent = getIntent();
        // Extras are read only when present, so a missing extra leaves the field null and
        // onLoadData skips it.
        if (intent.hasExtra(WBConstant.INTENT_NICKNAME)) {
            strName = intent.getStringExtra(WBConstant.INTENT_NICKNAME);
        }
        if (intent.hasExtra(WBConstant.INTENT_HEAD)) {
            headUrl = intent.getStringExtra(WBConstant.INTENT_HEAD);
        }
        mContainer = (LinearLayout) findViewById(R.id.container);
        headView = (WBCircleImageView) findViewById(R.id.personal_head);
        nickName = (EditText) findViewById(R.id.nickname);
        gender = (TextView) findViewById(R.id.gender);
        btnNext = (Button) findViewById(R.id.next);
        WBCaramUtils.clear();

    }

    @Override
    public void onLoadData() {

        if (strName != null) {
            nickName.setText(strName);
        }
        if (headUrl != null) {
            // A non-null loaded bitmap is also stored in WBApplication.head, so the avatar check
            // on Next passes without the user picking a new photo.
            ImageLoader.getInstance().loadImage(headUrl, WBApplication.options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    if (loadedImage != null) {
                        WBApplication.head = loadedImage;
                        headView.setImageBitmap(loadedImage);
                    }

                }
            });
        }

    }


    @Override
    public void onBindingEvent() {
        headView.setOnClickListener(this);
        gender.setOnClickListener(this);
        btnNext.setOnClickListener(this);

    }


    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_head:
                // The keyboard is closed before the popup opens, so it does not stay over the
                // bottom buttons.
                WBInputMethodManagerUtils.closeInput(mActivity, nickName);
                IFBottomPopWindowItem attachPictureItem = new IFBottomPopWindowItem(getString(R.string.pop_attach_picture), mCaramClick);
                IFBottomPopWindowItem attachTakePicItem = new IFBottomPopWindowItem(getString(R.string.pop_attach_take_pic), mGetPictureClick);
                // The first item runs mCaramClick and the second runs mGetPictureClick, both in
                // the shared popup anchored on the container.
                WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer, attachPictureItem, attachTakePicItem);
                break;
            case R.id.gender:
                WBInputMethodManagerUtils.closeInput(mActivity, nickName);
                chooseGender();
                break;
            case R.id.next:
                // WBApplication.head is set only by a loaded prefilled avatar or by onResume after
                // a picture is picked.
                if (WBApplication.head == null) {
                    SFSToast.TextToast(mActivity, R.string.toast_input_head);
                    break;
                }
                String strName = nickName.getText().toString().trim();

                if (strName != null && !strName.equals("")) {
                    // Length is measured on the trimmed text. For example, "ab" passes, while "a"
                    // or an 11-character name shows the length toast.
                    if (strName.trim().length() >= 2 && strName.length() <= 10) {
                        checkName(strName);
                    } else {
                        SFSToast.TextToast(mActivity, "昵称长度应为2至10位");
                    }
                } else {
                    SFSToast.TextToast(mActivity, R.string.toast_input_nickname);
                    break;
                }

                break;

        }
    }

    /**
     * 选择性别
     */
    private void chooseGender() {


        // Each item sets the gender label and closes the popup. checkName later turns the label
        // text into a code by comparing it with fixed strings, so the displayed text decides which
        // gender extra is sent.
        IFBottomPopWindowItem chooseManItem = new IFBottomPopWindowItem(getString(R.string.pop_man), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender.setText(R.string.pop_man);
                WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();

            }
        });
        IFBottomPopWindowItem chooseWomenItem = new IFBottomPopWindowItem(getString(R.string.pop_woman), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender.setText(R.string.pop_woman);
                WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();

            }
        });
        IFBottomPopWindowItem chooseUnknow = new IFBottomPopWindowItem(getString(R.string.pop_unkonw), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender.setText(R.string.pop_unkonw);
                WBBottomButtonsPopup.getPopWindowInstance(mActivity).dismiss();

            }
        });
        WBBottomButtonsPopup.getPopWindowInstance(mActivity).show(mContainer, chooseManItem, chooseWomenItem, chooseUnknow);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and the request code picks the source: a gallery
        // result, a camera result, or 500 from the year screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == WBCaramUtils.REQUESTCODE_PICTURE) {
                // A gallery result's data Uri is passed to WBCaramUtils; results with null data
                // are ignored.
                if (data != null) {

                    WBCaramUtils.reSetBitmapData(this, data.getData());
                }
            } else if (requestCode == WBCaramUtils.REQUESTCODE_CARAM) {
                // A camera result is read from the capture file, and only if that file exists.
                if (WBCaramUtils.mCaramFile != null && WBCaramUtils.mCaramFile.exists()) {
                    WBCaramUtils.reSetBitmapData(this, Uri.fromFile(WBCaramUtils.mCaramFile));
                }
            } else if (requestCode == 500) {
                // Request 500 returning RESULT_OK closes this step too and passes RESULT_OK on to
                // the activity that started it.
                LogUtils.e("=============>PersonalInfoActivityFinish");
                setResult(RESULT_OK);
                finish();
            }
        }


    }


    /**
     * 检查昵称
     * @param nickName 昵称
     */
    private void checkName(final String nickName) {
        dialog.show();
        HttpConnect.getInstance().post(mActivity, new WBCheckNameHandler(nickName) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dialog.dismiss();
                WBData data = (WBData) baseMode;
                // A true value means the name is already used, so a toast is shown and the screen
                // stays open. A false value moves on to the year screen.
                if ((Boolean) data.getData()) {
                    SFSToast.TextToast(mActivity, R.string.toast_existname);
                } else {
                    Intent intent = new Intent(mActivity, WBPersonalYearActivity.class);
                    intent.putExtra(WBConstant.INTENT_NICKNAME, nickName);

                    // "男" maps to "M", "女" to "F" and "未知" to "N". Any other text adds no
                    // gender extra.
                    switch (gender.getText().toString()) {
                        case "男":
                            intent.putExtra(WBConstant.INTENT_GENDER, "M");
                            break;
                        case "女":
                            intent.putExtra(WBConstant.INTENT_GENDER, "F");
                            break;
                        case "未知":
                            intent.putExtra(WBConstant.INTENT_GENDER, "N");
                            break;
                        default:
                            break;

                    }
                    // Request code 500 matches the branch in onActivityResult that finishes this
                    // screen.
                    startActivityForResult(intent, 500);
                }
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

    @Override
    protected void onResume() {

        super.onResume();
        // Android delivers onActivityResult before onResume, so a bitmap prepared there for a
        // picked picture is shown here and saved as the head image.
        if (WBCaramUtils.mBitmap != null && WBCaramUtils.mIsShow) {

            WBApplication.head = WBCaramUtils.mBitmap;
            headView.setImageBitmap(null);
            headView.setImageBitmap(WBCaramUtils.mBitmap);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // For example, presses at t and t+1500 ms finish the screen. A press at t+2500 ms
            // shows the toast again and restarts the window. The back key is consumed in both
            // cases.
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
