/*
 * Drives a form screen for creating or editing a team activity with a theme, a time and a
 * location, and for deleting an existing one. onInitView reads the launching intent to choose
 * create or edit mode, then onClick routes each tap to the time picker, the location search,
 * delete, back or complete. The time picker popup writes the chosen time into the time text and
 * keeps its own selection. The location search returns through onActivityResult into
 * mLocationBean. Complete, update and delete each post a handler through HttpConnect, show the
 * shared dialog while waiting and dismiss it in every callback.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBTeamScheduleCreateData;
import com.ixvora.android.bean.WBTeamScheduleEventBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBDatePickerPopWindow;
import com.ixvora.android.handler.WBTeamScheduleEventCreateHandler;
import com.ixvora.android.handler.WBTeamScheduleEventDeleteHandler;
import com.ixvora.android.handler.WBTeamScheduleEventUpdateHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBInputMethodManagerUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen controller; the activity itself is the click listener for the title buttons, the form
 * rows and the delete button.
 */
public class WBCreateEditTeamActiveActivity extends WBTokenBaseActivity
        implements View.OnClickListener {

    private View mActiveThemeView; // 活动主题控件

    private EditText mActiveThemeEdit; // 活动的主题

    private TextView mActiveThemeText; // 活动主题text

    private View mActiveTimeView; // 活动时间的控件

    private TextView mActiveTimeText; // 活动时间text

    private TextView mActiveTimeInputText;

    private View mActiveLocationView; // 活动地点的控件

    private TextView mActiveLocationText; // 活动地理位置的text

    private TextView mActiveAddressInputText;

    /**
     * Holds this activity so the anonymous handler and listener classes below can pass it where a
     * Context or Activity is needed, since this inside them is the inner object.
     */
    private Activity mActivity;

    private String mTid; // 球队id

    /**
     * Stays null when the intent has neither the team id nor the edit extras, and then
     * toActiveDetailAndEdit dereferences it.
     */
    private String mFlag; // 用来区分创建还是编辑赛程(create---edit)

    /**
     * Only set in edit mode, where update and delete read its teid.
     */
    private WBTeamScheduleEventBean mEventBean;

    private Button mDeleteActiveButton;

    /**
     * Matches the location search result in onActivityResult.
     */
    private static int REQUESTCODE = 100;

    /**
     * Null until a location comes back from the search screen; create requires it, edit falls back
     * to the event's stored location when it is null.
     */
    private WBSearchLocationBean mLocationBean;

    /**
     * Null until the time row is first tapped; toAddSchedule uses null to mean no time was picked.
     */
    WBDatePickerPopWindow popWindow;

    public WBCreateEditTeamActiveActivity() {
        mActivity = this;
    }

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbcreate_team_active);
        setTitle(getString(R.string.create_team_active));
        setLeftBtnRes(R.mipmap.back);
        showbtn_right();
        getbtn_right().setText(getString(R.string.complete));

        // A team id alone puts the screen in create mode; the edit check below runs later and
        // overrides the flag when both sets of extras are present.
        if (getIntent().hasExtra("teamid")) {
            mTid = getIntent().getStringExtra("teamid");
            mFlag = "create";
        }

        // 活动主题的初始化
        mActiveThemeView = (View) findViewById(R.id.active_theme_view);
        mActiveThemeText = (TextView) findViewById(R.id.active_theme_text);
        mActiveThemeEdit = (EditText) findViewById(R.id.active_theme_edit);

        // 活动时间的初始化
        mActiveTimeView = (View) findViewById(R.id.active_time_view);
        mActiveTimeText = (TextView) findViewById(R.id.active_time_text);
        mActiveTimeInputText = (TextView) findViewById(R.id.active_time_inputtext);

        // 活动位置的初始化
        mActiveLocationView = (View) findViewById(R.id.active_location_view);
        mActiveLocationText = (TextView) findViewById(R.id.active_location_text);
        mActiveAddressInputText = (TextView) findViewById(R.id.active_address_inputtext);

        // 删除活动的按钮
        mDeleteActiveButton = (Button) findViewById(R.id.delete_active_btn);

        // 编辑模式的初始化
        if (getIntent().hasExtra("team_schedule") == true
                && getIntent().hasExtra("active_add_edit") == true) {
            // Both the serialized event and the active_add_edit marker must be present; the event
            // fills the form and becomes the target of update and delete.
            mEventBean = (WBTeamScheduleEventBean) getIntent().getSerializableExtra("team_schedule");
            mDeleteActiveButton.setVisibility(View.VISIBLE);
            initViewWithData();
            mFlag  = "edit";
        } else
            mDeleteActiveButton.setVisibility(View.GONE);
    }

    /**
     * 活动编辑页面的视图
     */
    private void initViewWithData() {
        // Prefills theme, time and location name from the event; address and coordinates are not
        // shown, so an unchanged location is sent as the stored name only.
        mActiveThemeEdit.setText(mEventBean.getContent());
        mActiveTimeInputText.setText(mEventBean.getDate());
        mActiveAddressInputText.setText(mEventBean.getLocation());
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindingEvent() {
        // Every bound view reports to onClick, which dispatches on the view id.
        getbtn_right().setOnClickListener(this);
        getbtn_left().setOnClickListener(this);
        mActiveThemeView.setOnClickListener(this);
        mActiveLocationView.setOnClickListener(this);
        mActiveTimeView.setOnClickListener(this);
        mDeleteActiveButton.setOnClickListener(this);

        // Only logs focus changes of the theme field.
        mActiveThemeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    LogUtils.e("=========>Focus");
                else
                    LogUtils.e("=========>Colse");
            }
        });
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.active_time_view:
            // Hides the keyboard opened by the theme field so it does not cover the picker shown
            // at the bottom.
            WBInputMethodManagerUtils.closeInput(mActivity, mActiveThemeEdit);
            showTimeView();
            break;
        case R.id.active_location_view:
            toSelectLocation();
            break;
        case R.id.delete_active_btn:
            deleteActive();
            break;
        case R.id.title_left_tv:
            finish();
            break;
        case R.id.title_right_tv:
            toActiveDetailAndEdit();
            break;
        }
    }

    private void toSelectLocation() {
        Intent intent = new Intent(mActivity, WBTeamActiveLocationActivity.class);
        intent.putExtra(WBConstant.INTENT_SEARCH_TYPE, WBConstant.INTENT_CREATE_ACTIVE);
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 显示时间控件
     */
    private void showTimeView() {

        Date date = new Date();
        // The picker receives the current time as a compact 14-digit string, while the text shows
        // the dashed and colon form, so the field is filled even before the user scrolls.
        DateFormat pickerFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        DateFormat shownFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        mActiveTimeInputText.setText(shownFormat.format(date)); // 先将系统时间显示出来

        popWindow = new WBDatePickerPopWindow(this,
                pickerFormat.format(date), mActiveTimeInputText);
        // Dims the window to half opacity while the popup is up; the dismiss listener below
        // restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popWindow.showAtLocation(this.findViewById(R.id.container),
                Gravity.BOTTOM, 0, 0);

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 跳转到活动详情页面和编辑界面
     */
    private void toActiveDetailAndEdit() {
        // 主要分为创建活动成功，跳转活动成功，编辑成功跳转..
        if (mFlag.equals("create") == true){ // 新建活动时的方法
            toAddSchedule();
        }else if (mFlag.equals("edit") == true){  // 编辑时的方法
            toEditSchedule();
        }
    }

    /**
     * 添加新的赛程活动
     */
    private void toAddSchedule(){
        // Checks run in order: non-empty theme, a time picker that was opened, a non-empty
        // selected time, then a location; the first failure shows its own toast and nothing is
        // posted.
        String content = mActiveThemeEdit.getText().toString().trim();

        if (content.length() <= 0) {
            SFSToast.TextToast(mActivity, getString(R.string.error_active_theme));
        } else if (popWindow != null) {
            String date = popWindow.mcurrentSelected;
            LogUtils.e("Date=====>" + date);
            if (date.length() <= 0) {
                SFSToast.TextToast(mActivity, getString(R.string.error_active_time));
            } else if (mLocationBean == null) {
                SFSToast.TextToast(mActivity,
                        getString(R.string.error_active_location));
            } else {
                // Shown before posting and dismissed in each of the three callbacks, so success,
                // server failure and connection error all clear it.
                dialog.show();
                HttpConnect
                        .getInstance()
                        .post(mActivity,
                                new WBTeamScheduleEventCreateHandler(mTid, content, date,
                                        mLocationBean.getName(), mLocationBean.getAddress(),
                                        mLocationBean.getLongitude(), mLocationBean.getLatitude()) {
                                    @Override
                                    public void onSuccess(WBBaseMode baseMode) {
                                        dialog.dismiss();
                                        // The create response carries the new event, whose teid
                                        // goes to the share page as war_teid.
                                        WBTeamScheduleCreateData data =
                                                (WBTeamScheduleCreateData) baseMode;
                                        WBTeamScheduleEventBean bean = data.getData();
                                        Intent intent =
                                                new Intent(mActivity, WBShareHTML5Activity.class);
                                        intent.putExtra("h5flag", 1);
                                        intent.putExtra("team_schedule", bean);
                                        intent.putExtra("war_teid", bean.getTeid());
                                        startActivity(intent);
                                        // Closes the form so going back from the share page does
                                        // not return to it.
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String responseString) {
                                        dialog.dismiss();
                                        WBApplication.handlerFailure(mActivity, statusCode,
                                                responseString);
                                    }

                                    @Override
                                    public void onConnectionErr() {
                                        dialog.dismiss();
                                    }
                                });
            }
        } else {
            // Reached when the picker was never opened, so the same time error as an empty
            // selection is shown.
            SFSToast.TextToast(mActivity, getString(R.string.error_active_time));
        }
    }

    /**
     * 编辑之前的赛程活动
     */
    private void toEditSchedule(){
        // Edit sends whatever text is in the time field, picked or prefilled, with no checks on
        // theme, time or location.
        String content = mActiveThemeEdit.getText().toString().trim();
        String date = mActiveTimeInputText.getText().toString().trim();

        String location;
        String address = "";
        double longitude = 0;
        double latitude = 0;
        // Without a new search result, the old location name is sent with an empty address and
        // zero for both coordinates.
        if (mLocationBean == null){ // 没有位置填写的情况下
            location = mEventBean.getLocation();
        }else { // 填写完位置信息之后的
            location = mLocationBean.getName();
            address = mLocationBean.getAddress();
            // Coordinates from the search result are converted to double for the update handler.
            longitude = Double.valueOf(mLocationBean.getLongitude());
            latitude = Double.valueOf(mLocationBean.getLatitude());
        }

        dialog.show();
        HttpConnect.getInstance().post(mActivity,
                new WBTeamScheduleEventUpdateHandler(mEventBean.getTeid(),
                        content, date, location, address, longitude, latitude) {
                    @Override
                    public void onSuccess(WBBaseMode baseMode) {
                        // Copies the sent values into the event bean so the share page shows the
                        // edit without reloading it.
                        mEventBean.setContent(content);
                        mEventBean.setDate(date);
                        // The location is only replaced when a new one was chosen; otherwise the
                        // bean keeps its stored name.
                        if (mLocationBean != null) { // 赋值新建的地址的名称
                            mEventBean.setLocation(mLocationBean.getName());
                        }

                        dialog.dismiss();
                        final Intent intent = new Intent(mActivity,
                                WBShareHTML5Activity.class);
                        intent.putExtra("h5flag", 1);
                        intent.putExtra("team_schedule", mEventBean);
                        intent.putExtra("war_teid",
                                mEventBean.getTeid());
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          String responseString) {
                        dialog.dismiss();
                        WBApplication.handlerFailure(mActivity, statusCode,
                                responseString);
                    }

                    @Override
                    public void onConnectionErr() {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * 删除活动
     */
    private void deleteActive(){
        // Deletes the event loaded in edit mode by its teid; the button is hidden in create mode.
        dialog.show();
        HttpConnect.getInstance().post(
                mActivity,
                new WBTeamScheduleEventDeleteHandler(mEventBean.getTeid()) {
                    @Override
                    public void onSuccess(WBBaseMode baseMode) {
                        dialog.dismiss();
                        // Returns result code 100 to the caller before closing, with no result
                        // data.
                        setResult(100);
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          String responseString) {
                        dialog.dismiss();
                        WBApplication.handlerFailure(mActivity, statusCode,
                                responseString);
                    }

                    @Override
                    public void onConnectionErr() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("RESULT=======");
        // Only a successful return from the location search started with REQUESTCODE updates the
        // location; a cancelled search keeps the previous choice.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE){
            // The chosen place arrives as a serialized bean under search_location, and only its
            // name is shown in the address field.
            mLocationBean = (WBSearchLocationBean) data.getSerializableExtra("search_location");
            mActiveAddressInputText.setText(mLocationBean.getName());
        }
    }
}
