/*
 * Crop screen that reads its source image from the static WBCaramUtils.mBitmap and writes the
 * cropped result back into the same field. The back button clears that field and closes. The
 * complete button stores srcPic.clip(), sets mIsShow and finishes with REQUESTCODE_CLIP as the
 * result code.
 */
package com.ixvora.android.activitys;

import android.os.Message;
import android.view.View;

import com.ixvora.android.R;
import com.ixvora.android.customviews.clippic.ClipImageLayout;
import com.ixvora.android.utils.WBCaramUtils;

public class WBClipPictureActivity extends WBTokenBaseActivity implements View.OnClickListener {
    private ClipImageLayout srcPic;

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_clippicture);
        setLeftBtnRes(R.mipmap.back);
        // getbtn_right also makes the button visible, so both this call and the next one show it.
        showbtn_right();
        getbtn_right().setText(getString(R.string.complete));
        srcPic = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        // With no bitmap set, the clip view opens empty.
        if (WBCaramUtils.mBitmap != null) {
            srcPic.setImageDrawable(WBCaramUtils.mBitmap);
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindingEvent() {
        getbtn_right().setOnClickListener(this);
        getbtn_left().setOnClickListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                srcPic.setImageDrawable(null);
                WBCaramUtils.mBitmap = null;
                finish();
                break;
            case R.id.title_right_tv:
                WBCaramUtils.mIsShow = true;
                WBCaramUtils.mBitmap = srcPic.clip();
                setResult(WBCaramUtils.REQUESTCODE_CLIP);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the drawable before super.onDestroy so the view no longer holds the bitmap.
        srcPic.setImageDrawable(null);
        super.onDestroy();
    }
}
