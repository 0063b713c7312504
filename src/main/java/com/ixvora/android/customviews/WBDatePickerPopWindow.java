package com.ixvora.android.customviews;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixvora.android.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup window picking a date and a time, starting from the given "yyyyMMddHHmmss" value. "确定"
 * writes the choice as "yyyy-MM-dd HH:mm:ss" into the target text and into mcurrentSelected.
 */
public class WBDatePickerPopWindow extends WBPickerPopWindow {

    /** The confirmed date and time, "yyyy-MM-dd HH:mm:ss"; empty until the user confirms. */
    public String mcurrentSelected = "";

    public WBDatePickerPopWindow(Activity activity, String initial, final TextView target) {
        super(activity);
        View view = mPopup.getContentView();
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.views_pop_date);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.views_pop_time);
        Calendar start = parse(initial);
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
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
    }
}
