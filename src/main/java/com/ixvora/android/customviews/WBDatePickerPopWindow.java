package com.ixvora.android.customviews;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixvora.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup window picking a date and a time, starting from the given "yyyyMMddHHmmss" value. "确定"
 * writes the choice as "yyyy-MM-dd HH:mm:ss" into the target text and into mcurrentSelected.
 */
public class WBDatePickerPopWindow {

    /**
     * The popup itself. It is wrapped rather than extended: the screens pass the generic
     * findViewById(...) result to showAtLocation, which PopupWindow's hidden IBinder overload
     * would make ambiguous.
     */
    private final PopupWindow mPopup;

    /** The confirmed date and time, "yyyy-MM-dd HH:mm:ss"; empty until the user confirms. */
    public String mcurrentSelected = "";

    public WBDatePickerPopWindow(Activity activity, String initial, final TextView target) {
        mPopup = new PopupWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.views_picker_pop, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.views_pop_date);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.views_pop_time);
        timePicker.setIs24HourView(true);
        Calendar start = parse(initial);
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
        view.findViewById(R.id.views_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
            }
        });
        view.findViewById(R.id.views_pop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcurrentSelected = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                target.setText(mcurrentSelected);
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
