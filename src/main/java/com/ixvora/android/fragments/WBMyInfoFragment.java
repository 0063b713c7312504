/*
 * Shows the signed-in user's profile and account menu. onCreateView finds the views and wires
 * click handling. Every onResume refreshes the cache-size label and reloads the profile. It also
 * asks for unpaid-order counts for both the EVENT and APPLY flags, which toggle two tip icons. The
 * profile reply is kept in mUserProfileBean, rendered by initViewWithData and exposed through
 * getUserInfo. onClick sends taps to the order, wallet, settings, cache-clearing or dialer
 * actions.
 */
package com.ixvora.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseFragment;
import com.ixvora.android.activitys.commons.WBSystemSettingActivity;
import com.ixvora.android.activitys.userinfos.WBMyOrdersActivity;
import com.ixvora.android.activitys.userinfos.WBMyWalletActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.bean.WBUserProfileBean;
import com.ixvora.android.bean.WBUserProfileData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBGetUserProfileHandler;
import com.ixvora.android.handler.WBUserMessageCountsHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBDataCleanManager;
import com.ixvora.android.utils.WBModelCheckUtils;

public class WBMyInfoFragment extends WBBaseFragment implements View.OnClickListener {

    private View mContainer;

    private WBCircleImageView mMyIconImage;

    private TextView mMyNameText;
    private ImageView mMyGenderImage;
    private TextView mMyAgeText;
    private TextView mMyAreaText;
    private TextView mMyHeightText;
    private TextView mMyWeightText;
    private TextView mMyPositionText;
    private TextView mMyTeamText;

    private View mMyOrderView;
    private View mMyWalletView;
    private View mSystemSetView;
    private View mClearCacheView;
    private View mContactView;

    private View mOrder1View;
    private View mOrder2View;

    /**
     * Last profile received from the server. It is null until the first load succeeds and is
     * replaced on each resume.
     */
    private WBUserProfileBean mUserProfileBean;

    private TextView mCacheSizeText;

    /**
     * Unpaid-order badges: mOrder1Tip belongs to the EVENT flag and mOrder2Tip to the APPLY flag.
     */
    private ImageView mOrder1Tip;
    private ImageView mOrder2Tip;

    public WBMyInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContainer = inflater.inflate(R.layout.home_myinfo_fragment, null);
        initView();
        bindingView();
        return mContainer;
    }

    private void initView() {
        mMyIconImage = (WBCircleImageView) mContainer.findViewById(R.id.my_icon);

        mMyNameText = (TextView) mContainer.findViewById(R.id.my_name);
        mMyGenderImage = (ImageView) mContainer.findViewById(R.id.my_gender);
        mMyAgeText = (TextView) mContainer.findViewById(R.id.my_age);
        mMyAreaText = (TextView) mContainer.findViewById(R.id.my_area);
        mMyHeightText = (TextView) mContainer.findViewById(R.id.my_height);
        mMyWeightText = (TextView) mContainer.findViewById(R.id.my_weight);
        mMyPositionText = (TextView) mContainer.findViewById(R.id.my_position);
        mMyTeamText = (TextView) mContainer.findViewById(R.id.my_team);

        mMyOrderView = mContainer.findViewById(R.id.my_order_view);
        mMyWalletView = mContainer.findViewById(R.id.my_wallet_view);
        mSystemSetView = mContainer.findViewById(R.id.system_view);
        mClearCacheView = mContainer.findViewById(R.id.clear_cache_view);
        mContactView = mContainer.findViewById(R.id.contract_view);

        mOrder1View = mContainer.findViewById(R.id.order1);
        mOrder2View = mContainer.findViewById(R.id.order2);

        mCacheSizeText = (TextView) mContainer.findViewById(R.id.cache_size);

        mOrder1Tip = (ImageView) mContainer.findViewById(R.id.order1_tip);
        mOrder2Tip = (ImageView) mContainer.findViewById(R.id.order2_tip);

        // Logs the computed cache size once when the views are set up; the visible label is filled
        // in onResume instead.
        LogUtils.e("Cache====>" + WBDataCleanManager.getTotalCacheSize(getActivity()));
    }

    private void bindingView() {
        mMyWalletView.setOnClickListener(this);
        mSystemSetView.setOnClickListener(this);
        mClearCacheView.setOnClickListener(this);
        mContactView.setOnClickListener(this);

        mOrder1View.setOnClickListener(this);
        mOrder2View.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label catches up after clearCache or after returning from
        // other screens.
        mCacheSizeText.setText(WBDataCleanManager.getTotalCacheSize(getActivity()));
        loadData();
        // The two count requests run independently, and each callback only touches the tip for its
        // own flag.
        loadOrderToPay(WBConstant.EVENT);
        loadOrderToPay(WBConstant.APPLY);
    }

    private void loadOrderToPay(final String flag) {
        // Shows or hides the unpaid-order tip for the given order type
        HttpConnect.getInstance().post(getActivity(), new WBUserMessageCountsHandler(flag) {
            // Connection errors and failures leave the tip's current visibility unchanged.
            @Override
            public void onConnectionErr() {
            }

            @Override
            public void onSuccess(WBBaseMode baseMode) {
                WBData data = (WBData) baseMode;
                // The count arrives as a Double. Any value above zero, such as 1.0, shows that
                // flag's tip, and 0.0 hides it.
                if ((Double) data.getData() > 0) {
                    if (flag.equals(WBConstant.EVENT)) {
                        mOrder1Tip.setVisibility(View.VISIBLE);
                    } else if (flag.equals(WBConstant.APPLY)) {
                        mOrder2Tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (flag.equals(WBConstant.EVENT)) {
                        mOrder1Tip.setVisibility(View.GONE);
                    } else if (flag.equals(WBConstant.APPLY)) {
                        mOrder2Tip.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
            }
        });
    }

    private void loadData() {
        showDialog();
        // The loading dialog opened here is closed by the error callbacks, or by initViewWithData
        // on success.
        HttpConnect.getInstance().post(WBApplication.getContext(), new WBGetUserProfileHandler() {
            @Override
            public void onConnectionErr() {
                dismissDialog();
            }

            @Override
            public void onSuccess(WBBaseMode baseMode) {
                WBUserProfileData data = (WBUserProfileData) baseMode;
                mUserProfileBean = data.getData();
                initViewWithData();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                // Server failures are handed to WBApplication.handlerFailure together with the
                // status code and body.
                WBApplication.handlerFailure(getActivity(), statusCode, responseString);
            }
        });
    }

    /**
     * Fills the header only when WBModelCheckUtils accepts the bean. The dialog is dismissed at
     * the end either way, so a rejected model still closes the spinner.
     */
    private void initViewWithData() {
        if (WBModelCheckUtils.checkModelData(mUserProfileBean)) {
            ImageLoader.getInstance().displayImage(mUserProfileBean.getHeadImg(), mMyIconImage, WBApplication.options);

            mMyNameText.setText(mUserProfileBean.getNickname());
            // The gender codes M, F and N pick an icon; any other code leaves the current image
            // unchanged.
            if (mUserProfileBean.getGender().equals("M")) {
                mMyGenderImage.setImageResource(R.mipmap.male);
            } else if (mUserProfileBean.getGender().equals("F")) {
                mMyGenderImage.setImageResource(R.mipmap.female);
            } else if (mUserProfileBean.getGender().equals("N")) {
                mMyGenderImage.setImageResource(R.mipmap.male);
            }
            mMyAgeText.setText(mUserProfileBean.getAgeName());
            // Pname, Cname and Dname are joined with no separator.
            mMyAreaText.setText(mUserProfileBean.getPname() + mUserProfileBean.getCname() + mUserProfileBean.getDname());

            // An empty string hides the field so the row collapses. Otherwise the unit string is
            // appended; for example, a height of "180" shows as "180" followed by the cm resource
            // text.
            if (mUserProfileBean.getHeight().equals("")) {
                mMyHeightText.setVisibility(View.GONE);
            } else {
                mMyHeightText.setVisibility(View.VISIBLE);
                mMyHeightText.setText(mUserProfileBean.getHeight() + WBApplication.getContext().getString(R.string.cm));
            }

            if (mUserProfileBean.getWeight().equals("")) {
                mMyWeightText.setVisibility(View.GONE);
            } else {
                mMyWeightText.setVisibility(View.VISIBLE);
                mMyWeightText.setText(mUserProfileBean.getWeight() + WBApplication.getContext().getString(R.string.kg));
            }

            if (mUserProfileBean.getLocationName().equals("")) {
                mMyPositionText.setVisibility(View.GONE);
            } else {
                mMyPositionText.setVisibility(View.VISIBLE);
                mMyPositionText.setText(mUserProfileBean.getLocationName());
            }
            if (mUserProfileBean.getTname().equals("")) {
                mMyTeamText.setVisibility(View.GONE);
            } else {
                mMyTeamText.setVisibility(View.VISIBLE);
                mMyTeamText.setText(mUserProfileBean.getTname());
            }
        }
        // Always reached, which also ends the dialog shown by loadData.
        dismissDialog();
    }

    /**
     * action is sent as the orderAction extra; onClick passes "Event" for order1 and "Apply" for
     * order2.
     */
    private void toMyOrderView(String action) {
        Intent intent = new Intent(getActivity(), WBMyOrdersActivity.class);
        intent.putExtra("orderAction", action);
        startActivity(intent);
    }

    private void toMyWallet() {
        Intent intent = new Intent(getActivity(), WBMyWalletActivity.class);
        startActivity(intent);
    }

    private void toSystemSetting() {
        Intent intent = new Intent(getActivity(), WBSystemSettingActivity.class);
        // Starts the settings screen with request code 100000. onActivityResult below only
        // forwards to super, so the result is not acted on here.
        startActivityForResult(intent,100000);
    }

    /**
     * Clears the app caches through WBDataCleanManager and both ImageLoader caches. The label is
     * then set to a fixed zero string instead of being recomputed; the next onResume recomputes
     * it.
     */
    private void clearCache() {
        WBDataCleanManager.clearAllCache(getActivity());
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        SFSToast.TextToast(getActivity(), getString(R.string.toast_clearcache));
        mCacheSizeText.setText("0.0KB");
    }

    private void dialContact() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "01055501000");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Routes each tap by view id. The two order rows share one screen and differ only by the
        // action flag they pass.
        switch (v.getId()) {
            case R.id.contract_view:
                dialContact();
                break;
            case R.id.order1:
                toMyOrderView(WBConstant.EVENT);
                break;
            case R.id.order2:
                toMyOrderView(WBConstant.APPLY);
                break;
            case R.id.my_wallet_view:
                toMyWallet();
                break;
            case R.id.system_view:
                toSystemSetting();
                break;
            case R.id.clear_cache_view:
                clearCache();
                break;
        }
    }

    /**
     * Returns the last loaded profile, or null before any load has succeeded.
     */
    public WBUserProfileBean getUserInfo() {
        return mUserProfileBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

}
