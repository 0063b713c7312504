package com.ixvora.android.customviews;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixvora.android.R;
import com.ixvora.android.activitys.wars.WBMatchLocationDetailActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup window picking a time of day, starting from the given "yyyyMMddHHmmss" value. "确定"
 * writes "HH:mm" into the target text. For the begin time (target R.id.begin_date) it also keeps
 * WBMatchLocationDetailActivity.mStart ("HH:mm") and mStartTime ("yyyy-MM-dd HH:mm:ss" on the
 * chosen match date), which the end-time picker starts from; the screen shows the initial time
 * in the target as the picker opens, so they are kept from the start.
 */
public class WBTimePickerPopWindow extends WBPickerPopWindow {

    public WBTimePickerPopWindow(Activity activity, String initial, final TextView target, String currentDate) {
        super(activity);
        View view = mPopup.getContentView();
        view.findViewById(R.id.views_pop_date).setVisibility(View.GONE);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.views_pop_time);
        final Calendar start = parse(initial);
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
        final String date = currentDate != null && currentDate.matches("\\d{4}-\\d{2}-\\d{2}") ? currentDate
                : String.format(Locale.US, "%04d-%02d-%02d", start.get(Calendar.YEAR),
                start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        final boolean begin = target.getId() == R.id.begin_date;
        if (begin) {
            keepStart(date, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
        }
        view.findViewById(R.id.views_pop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = timePicker.getCurrentHour(), minute = timePicker.getCurrentMinute();
                target.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
                if (begin) {
                    keepStart(date, hour, minute);
                }
                mPopup.dismiss();
            }
        });
    }

    private static void keepStart(String date, int hour, int minute) {
        WBMatchLocationDetailActivity.mStart = String.format(Locale.US, "%02d:%02d", hour, minute);
        WBMatchLocationDetailActivity.mStartTime = date + " " + WBMatchLocationDetailActivity.mStart + ":00";
    }
}
