package com.ixvora.android.customviews;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.ixvora.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup window of views_picker_pop (a date picker over a 24-hour time picker), shared by
 * WBDatePickerPopWindow and WBTimePickerPopWindow: "取消" closes it, "确定" is the subclass's.
 */
abstract class WBPickerPopWindow {

    /**
     * The popup itself. It is wrapped rather than extended: the screens pass the generic
     * findViewById(...) result to showAtLocation, which PopupWindow's hidden IBinder overload
     * would make ambiguous.
     */
    final PopupWindow mPopup;

    WBPickerPopWindow(Activity activity) {
        mPopup = new PopupWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.views_picker_pop, null);
        ((TimePicker) view.findViewById(R.id.views_pop_time)).setIs24HourView(true);
        view.findViewById(R.id.views_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
            }
        });
        mPopup.setContentView(view);
        mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setFocusable(true);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopup.showAtLocation(parent, gravity, x, y);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopup.setOnDismissListener(listener);
    }

    /** "yyyyMMddHHmmss" to a calendar; anything else gives the current time. */
    static Calendar parse(String value) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(value));
        } catch (Exception e) {
            // keeps the current time
        }
        return calendar;
    }
}
