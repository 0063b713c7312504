/*
 * Shows one venue, chosen earlier as an official venue, a team court or a search result, and lets
 * the user pick a date and a begin and end time for a match there. onLoadData fetches the bookable
 * dates. initDateListView then builds one date button and one ViewPager page per date, with the
 * same index for both. Tapping a button or swiping a page goes through switchDateSv, which stores
 * the date, requests that day's slots for official venues and recolours the buttons. submit sends
 * the location, date, times and coordinates back to the caller as the activity result. onLoadData
 * and its callbacks read mFlag and the location beans that onInitView fills from the intent.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.MyViewPagerAdapter;
import com.ixvora.android.adapters.WBMatchLoationAddressAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBOfficialVenuesBean;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBTeamCourtsBean;
import com.ixvora.android.bean.WBWarVenueDateData;
import com.ixvora.android.bean.WBWarVenuePlaceBean;
import com.ixvora.android.bean.WBWarVenuePlaceData;
import com.ixvora.android.customviews.WBEmptyView;
import com.ixvora.android.customviews.WBTimePickerPopWindow;
import com.ixvora.android.handler.WBWarVenueDateHandler;
import com.ixvora.android.handler.WBWarVenuePlaceHandler;
import com.ixvora.android.http.HttpConnect;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WBMatchLocationDetailActivity extends WBTokenBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Activity mActivity = WBMatchLocationDetailActivity.this;
    private ImageView mLocationImage;
    private TextView mLocationNameText, mLocationTypeText, mLocation;
    private HorizontalScrollView date_sv;
    private LinearLayout mDateLin;
    private View mSelfView, mBeginView, mEndView, mOfficeView;
    private ViewPager mViewPager;
    private TextView mBeginDateText, mEndDateText;
    private Button mSubmitButton;

    /**
     * onInitView also sets 3 for a search result. With no "locationtype" extra it stays 0, which
     * onInitView handles the same way as 3.
     */
    private int mFlag;//1表示从官方场地进入，2表示从自有场地进入
    private WBOfficialVenuesBean mOfficialBean;
    private WBTeamCourtsBean mCourtBean;
    private WBSearchLocationBean mSearchBean;
    /**
     * Holds one inflated page per date, in the order initDateListView adds them, so page i belongs
     * to mDateList entry i and to the button with id i.
     */
    private List<View> mListViewList = new ArrayList<View>();
    private List<String> mDateList = new ArrayList<String>();
    private List<Button> mDateButtonList = new ArrayList<Button>();
    /**
     * Every adapter made in initDateListView is built over this one list.
     */
    List<WBWarVenuePlaceBean> list = new ArrayList<WBWarVenuePlaceBean>();
    /**
     * Set to the first date after loading and changed by switchDateSv; submit returns it as
     * "date".
     */
    private String mCurrentDate;
    private WBMatchLoationAddressAdapter mAdapter;
    /**
     * Scroll position of the date strip, saved by switchDateSv and applied again when
     * initDateListView rebuilds the buttons.
     */
    private int currentOffsetX;
    /**
     * Static, so the value is shared across instances. The end-time picker parses it with the
     * pattern yyyy-MM-dd HH:mm:ss.
     */
    public static String mStartTime = "";
    public static String mStart = "";
    /**
     * Read from the intent and passed to both the date request and the slot request.
     */
    private String mSgid;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_left_tv:
                finish();
                break;
            case R.id.begin_view:
                showTimeView(mBeginDateText);
                break;

            case R.id.end_view:
                showTimeView(mEndDateText);
                break;

            case R.id.submit:
                submit();
                break;

            default:
                break;
        }
    }

    /**
     * Both times must be non-blank after trimming. A blank one shows its toast and leaves the
     * screen open.
     */
    private void submit() {

        String beginDate = mBeginDateText.getText().toString().trim();

        if (beginDate.equals("")) {

            SFSToast.TextToast(mActivity, getString(R.string.toast_beginTime));

            return;
        }

        String endDate = mEndDateText.getText().toString().trim();

        if (endDate.equals("")) {

            SFSToast.TextToast(mActivity, getString(R.string.toast_endTime));

            return;
        }

        Intent intent = new Intent();
        // A team court takes priority; in every other case the search bean goes under the same
        // key.
        if (mCourtBean != null) {
            intent.putExtra("location", mCourtBean);

        } else {
            intent.putExtra("location", mSearchBean);

        }

        intent.putExtra("date", mCurrentDate);
        intent.putExtra("beginTime", beginDate);//11:00
        intent.putExtra("endTime", endDate);//12:00
        // Only team courts carry a did, so any other location sends an empty string.
        intent.putExtra("did", mCourtBean != null ? mCourtBean.getDid() : "");
        intent.putExtra("longitude", mCourtBean != null ? mCourtBean.getLongitude() : mSearchBean.getLongitude());
        intent.putExtra("latitude", mCourtBean != null ? mCourtBean.getLatitude() : mSearchBean.getLatitude());
        // RESULT_OK tells the caller to read the extras set above.
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    WBTimePickerPopWindow popWindow;

    /**
     * Serves both pickers and tells them apart by the view id of the TextView passed in. The begin
     * picker starts from the current time. The end picker starts from mStartTime.
     */
    private void showTimeView(TextView tx) {
        Date date = new Date();

        if (tx.getId() == R.id.begin_date) {
            // The picker takes its starting moment as compact digits in the form yyyyMMddHHmmss.
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            popWindow = new WBTimePickerPopWindow(WBMatchLocationDetailActivity.this, df.format(date), tx, mCurrentDate);
            // Writes the current time to the begin field at once, with hours and minutes padded to
            // two digits. For example, 9 hours and 5 minutes becomes "09:05".
            tx.setText((date.getHours() < 10 ? "0" + date.getHours() : String.valueOf(date.getHours())) + ":"
                    + (date.getMinutes() < 10 ? "0" + date.getMinutes() : String.valueOf(date.getMinutes())));

        } else {
            // The end picker starts from the begin time, so that one is chosen first, as submit asks.
            if (mBeginDateText.getText().toString().trim().equals("")) {
                SFSToast.TextToast(mActivity, getString(R.string.toast_beginTime));
                return;
            }
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            // Turns mStartTime from the dashed and coloned form into the compact digit form the
            // picker expects.
            DateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate;
            try {
                startDate = startFormat.parse(mStartTime);
                popWindow = new WBTimePickerPopWindow(WBMatchLocationDetailActivity.this, df.format(startDate), tx, mCurrentDate);
                tx.setText(mStart);
            } catch (Exception e) {
                // If parsing fails, the stack trace is logged and the end field text is left as it
                // was.
                e.printStackTrace();
            }

        }
        // Dims the activity to half opacity while the popup is open. The dismiss listener below
        // restores full opacity.
        final WindowManager.LayoutParams lp = WBMatchLocationDetailActivity.this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        WBMatchLocationDetailActivity.this.getWindow().setAttributes(lp);
        popWindow.showAtLocation(WBMatchLocationDetailActivity.this.findViewById(R.id.container),
                Gravity.BOTTOM, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {
                WindowManager.LayoutParams lp = WBMatchLocationDetailActivity.this
                        .getWindow().getAttributes();

                lp.alpha = 1.0f;

                WBMatchLocationDetailActivity.this.getWindow().setAttributes(lp);

            }

        });

    }

    @Override
    public void onInitView() {
        String title = "";
        mSgid = getIntent().getStringExtra("sgid");

        // The "locationtype" extra decides which bean type is read from "location" and which title
        // is shown. The strings are compared exactly as written.
        if (getIntent().hasExtra("locationtype")) {
            String t = getIntent().getStringExtra("locationtype");
            if (t.equals("offical")) {
                mFlag = 1;
                mOfficialBean = (WBOfficialVenuesBean) getIntent().getSerializableExtra("location");
                title = getString(R.string.officelocation);

            } else if (t.equals("self")) {
                mFlag = 2;
                mCourtBean = (WBTeamCourtsBean) getIntent().getSerializableExtra("location");
                title = getString(R.string.selflocaiton);
            } else if (t.equals("search")) {
                mFlag = 3;
                mSearchBean = (WBSearchLocationBean) getIntent().getSerializableExtra("location");
                title = getString(R.string.selflocaiton);
            }
        }

        // The extras are read before the layout is set, because the title depends on them.
        setContentLayout(R.layout.activity_wbmatchlocationdetail);
        setTitle(title);
        setLeftBtnRes(R.mipmap.back);
        mLocationImage = (ImageView) findViewById(R.id.location_image);
        mLocationNameText = (TextView) findViewById(R.id.location_name);
        mLocationTypeText = (TextView) findViewById(R.id.location_type);
        mLocation = (TextView) findViewById(R.id.locationaddress);
        date_sv = (HorizontalScrollView) findViewById(R.id.date_sv);
        mDateLin = (LinearLayout) findViewById(R.id.date_ll);
        mSelfView = findViewById(R.id.self_view);
        mBeginView = findViewById(R.id.begin_view);
        mBeginDateText = (TextView) findViewById(R.id.begin_date);
        mEndView = findViewById(R.id.end_view);
        mEndDateText = (TextView) findViewById(R.id.end_date);
        mSubmitButton = (Button) findViewById(R.id.submit);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mOfficeView = findViewById(R.id.officeview);

        // Official venues show the type label and the official section. Every other flag shows the
        // self section that holds the begin and end time fields.
        if (mFlag == 1) {
            mLocationImage.setImageResource(R.mipmap.offical);
            mLocationNameText.setText(mOfficialBean.getName());
            mLocation.setText(mOfficialBean.getLocation());
            mLocationTypeText.setVisibility(View.VISIBLE);
            mSelfView.setVisibility(View.GONE);
            mOfficeView.setVisibility(View.VISIBLE);

        } else if (mFlag == 2) {
            mLocationImage.setImageResource(R.mipmap.court);
            mLocationNameText.setText(mCourtBean.getName());
            mLocation.setText(mCourtBean.getAddress());
            mLocationTypeText.setVisibility(View.GONE);
            mSelfView.setVisibility(View.VISIBLE);
            mOfficeView.setVisibility(View.GONE);

        } else {
            mLocationImage.setImageResource(R.mipmap.court);
            mLocationNameText.setText(mSearchBean.getName());
            mLocation.setText(mSearchBean.getAddress());
            mLocationTypeText.setVisibility(View.GONE);
            mSelfView.setVisibility(View.VISIBLE);
            mOfficeView.setVisibility(View.GONE);

        }

    }

    @Override
    public void onLoadData() {
        showDialog();
        // Asks for the date list, typed "Official" for flag 1 and "Personal" for every other flag.
        HttpConnect.getInstance().post(
                mActivity,
                new WBWarVenueDateHandler(mFlag == 1 ? "Official" : "Personal", mSgid) {
                    @Override
                    public void onSuccess(WBBaseMode baseMode) {
                        dismissDialog();
                        WBWarVenueDateData data = (WBWarVenueDateData) baseMode;
                        mDateList = data.getData();
                        // For official venues, drops any date that sorts before the venue's first
                        // date. Plain string comparison matches date order only when all the
                        // strings share one zero-padded format.
                        if (mOfficialBean != null) {
                            // The removal goes through the iterator, so the list can shrink while
                            // it is being walked.
                            for (Iterator<String> iterator = mDateList.iterator(); iterator.hasNext(); ) {
                                String value = iterator.next();
                                if (value.compareTo(mOfficialBean.getFirstDate()) < 0) {
                                    iterator.remove();
                                }
                            }
                        }
                        // No date sent, or none left after filtering, leaves the screen without dates.
                        if (mDateList.size() == 0) {
                            SFSToast.TextToast(mActivity, getString(R.string.toast_nomoredata));
                            return;
                        }
                        // The first remaining date is the default, which matches the highlighted
                        // first button.
                        mCurrentDate = mDateList.get(0);//默认显示第一天
                        initDateListView();
                        // Only official venues have per-date slots to fetch.
                        if (mFlag == 1) {//官方场地
                            loadOfficeVenueList(mDateList.get(0), 0);

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        dismissDialog();
                        WBApplication.handlerFailure(mActivity, statusCode, responseString);
                    }

                    @Override
                    public void onConnectionErr() {
                        dismissDialog();
                    }
                }
        );

    }

    /**
     * position is the page index for date. On success, this fills that page's own adapter or shows
     * its empty view instead, then moves the pager to that page. The whole method does nothing
     * unless mFlag is 1.
     */
    private void loadOfficeVenueList(String date, final int position) {

        if (mFlag == 1) {
            showDialog();
            HttpConnect.getInstance().post(
                    mActivity,
                    new WBWarVenuePlaceHandler(mOfficialBean.getVid(), mSgid, date) {
                        @Override
                        public void onSuccess(WBBaseMode baseMode) {
                            dismissDialog();
                            WBWarVenuePlaceData data = (WBWarVenuePlaceData) baseMode;
                            View v = mListViewList.get(position);
                            ListView l = (ListView) v.findViewById(R.id.list_view);
                            WBEmptyView emptyView = (WBEmptyView) v.findViewById(R.id.empty_view);
                            WBMatchLoationAddressAdapter adapter = (WBMatchLoationAddressAdapter) l.getAdapter();
                            emptyView.setmEmptyMessageText("暂无可预定场地时间");
                            // A null or empty slot list hides the list and shows the empty view
                            // with the message set above.
                            if (data.getData() == null || data.getData().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                l.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                l.setVisibility(View.VISIBLE);
                                adapter.notifyDataChanged(data.getData());
                            }

                            // If this changes the page, onPageSelected calls switchDateSv for the
                            // same index, which requests the slots once more. When that second
                            // request succeeds, the pager is already on the page and no further
                            // callback follows.
                            mViewPager.setCurrentItem(position);

                        }

                        @Override
                        public void onFailure(int statusCode, String responseString) {
                            // On failure, the server's text is shown as a toast and the page
                            // switches to its empty view.
                            SFSToast.TextToast(mActivity, responseString);
                            dismissDialog();
                            View v = mListViewList.get(position);
                            ListView l = (ListView) v.findViewById(R.id.list_view);
                            WBEmptyView emptyView = (WBEmptyView) v.findViewById(R.id.empty_view);
                            emptyView.setVisibility(View.VISIBLE);
                            l.setVisibility(View.GONE);
                        }

                        @Override
                        public void onConnectionErr() {
                            // A connection error only closes the dialog and leaves the page as it
                            // was.
                            dismissDialog();
                        }
                    }
            );

        }
    }

    /**
     * Removes and rebuilds the buttons each time, then creates the pager adapter over the page
     * list.
     */
    private void initDateListView() {

        mDateLin.removeAllViews();
        mDateButtonList.clear();

        for (int i = 0; i < mDateList.size(); i++) {

            Button btn = new Button(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 2, 5, 2);
            btn.setLayoutParams(params);
            btn.setBackgroundColor(getResources().getColor(R.color.white));

            // The first button gets the highlight colour, to match mCurrentDate being set to the
            // first date.
            if (i == 0) {

                btn.setTextColor(getResources().getColor(R.color.common_header));

            } else {

                btn.setTextColor(getResources().getColor(R.color.text_date));
            }


            String date = mDateList.get(i);

            // Drops the first five characters of the date. A ten-character date such as yyyy-MM-dd
            // shows as MM-dd, and a string shorter than five characters would throw.
            btn.setText(date.substring(5, date.length()));
            btn.setTextSize(12);
            // The button id is its list index, which the click handler uses to find the date. The
            // check below keeps that index inside mDateList.
            btn.setId(i);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View view) {

                    if (view.getId() < mDateList.size()) {

                        switchDateSv(view.getId());
                    }

                }

            });

            // Scrolls the strip's contents by the saved offset while the buttons are being added.
            mDateLin.scrollTo(currentOffsetX, 0);
            mDateLin.addView(btn);
            mDateButtonList.add(btn);

            View v = LayoutInflater.from(mActivity).inflate(
                    R.layout.listview, null);
            ListView l = (ListView) v.findViewById(R.id.list_view);
            // Each page gets its own adapter. mAdapter holds only the last one created.
            mAdapter = new WBMatchLoationAddressAdapter(mActivity, list);
            // mOfficialBean is null unless the venue is official.
            mAdapter.setOfficialVenue(mOfficialBean);
            l.setAdapter(mAdapter);
            mListViewList.add(v);

        }
        initViewPager();
    }

    private void initViewPager() {

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(mListViewList);
        mViewPager.setAdapter(pagerAdapter);

    }

    /**
     * Shared by button taps and page swipes, so the stored date, the slot request and the button
     * colours always follow the same index.
     */
    private void switchDateSv(int id) {

        mCurrentDate = mDateList.get(id);//保存当前选中的日期
        // Saves the current strip scroll, which initDateListView applies again after a rebuild.
        currentOffsetX = date_sv.getScrollX();

        loadOfficeVenueList(mDateList.get(id), id);
        if (mDateButtonList.size() > 0) {

            // Exactly one button, the selected one, gets the highlight colour; all the others get
            // the normal date colour.
            for (int i = 0; i < mDateButtonList.size(); i++) {
                Button btn = mDateButtonList.get(i);

                if (id == i) {

                    btn.setTextColor(getResources().getColor(R.color.common_header));

                } else {


                    btn.setTextColor(getResources().getColor(R.color.text_date));

                }
            }
        }
    }

    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mBeginView.setOnClickListener(this);
        mEndView.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * A swipe selects the matching date and centres its button in the strip.
     */
    @Override
    public void onPageSelected(int position) {

        switchDateSv(position);
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Child index idx matches the page index, because buttons are added in mDateList order.
     */
    private void setTab(int idx) {// 选中x定位到中间显示

        Button btn = (Button) mDateLin.getChildAt(idx);
        int l = btn.getLeft();
        int w = btn.getMeasuredWidth();
        DisplayMetrics dm = new DisplayMetrics();

        super.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Scrolls so the button's centre lines up with the screen's centre. For example, a button
        // at left 300 with width 100 on a 720-pixel screen gives 300 + 50 − 360 = −10, which
        // smoothScrollTo clamps to the start of the strip.
        int len = l + w / 2 - dm.widthPixels / 2;
        date_sv.smoothScrollTo(len, 0);
    }
}
