/*
 * Shows three NumberPicker wheels in a bottom-anchored dialog and keeps them linked. Changing
 * wheel 1 refills wheel 2 from the second-level list at wheel 1's position, and each refill of
 * wheel 2 refills wheel 3 from the third level at both positions. Each refill resets its wheel to
 * 0. level2 and level3 return null for a missing index, and fill shows a single blank entry for a
 * null or empty list. The ok button therefore reports only when every position lies inside a real
 * list.
 */
package com.ixvora.android.customviews.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvora.android.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Bottom dialog with three linked wheels (province, city, district): the second level is indexed
 * by the first wheel's position, the third by the first two. Items show getPickerViewText() when
 * they have it, else toString(). "确定" reports the three positions.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog mDialog;
    private final TextView mTitle;
    /**
     * Each wheel's value is the index into the list it currently shows.
     */
    private final NumberPicker mWheel1, mWheel2, mWheel3;
    private List<?> mItems1;
    private List<? extends List<?>> mItems2;
    private List<? extends List<? extends List<?>>> mItems3;
    /**
     * fill reapplies these after every refill, since changing a wheel's range can change its wrap
     * setting.
     */
    private boolean mCyclic1, mCyclic2, mCyclic3;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.views_options_picker);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitle = (TextView) mDialog.findViewById(R.id.views_picker_title);
        mWheel1 = (NumberPicker) mDialog.findViewById(R.id.views_picker_options1);
        mWheel2 = (NumberPicker) mDialog.findViewById(R.id.views_picker_options2);
        mWheel3 = (NumberPicker) mDialog.findViewById(R.id.views_picker_options3);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLevel2();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLevel3();
            }
        });
        mDialog.findViewById(R.id.views_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.views_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // A value can point at the blank placeholder of an empty level, which the size
                // checks below exclude.
                int o1 = mWheel1.getValue(), o2 = mWheel2.getValue(), o3 = mWheel3.getValue();
                // Only a complete choice is reported (a level may be empty).
                if (mListener != null && o1 < size(mItems1) && o2 < size(level2()) && o3 < size(level3())) {
                    mListener.onOptionsSelect(o1, o2, o3);
                }
            }
        });
    }

    /** The lists are kept by reference; linkage is how all callers use them. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3, boolean linkage) {
        mItems1 = options1;
        mItems2 = options2;
        mItems3 = options3;
        // Wheel 1 is filled first because the lower levels are read at its position; fillLevel2
        // then cascades to wheel 3.
        fill(mWheel1, mItems1, mCyclic1);
        fillLevel2();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic1 = cyclic1;
        mCyclic2 = cyclic2;
        mCyclic3 = cyclic3;
        // Applied now, and kept in the fields for later refills.
        mWheel1.setWrapSelectorWheel(cyclic1);
        mWheel2.setWrapSelectorWheel(cyclic2);
        mWheel3.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // The order matters: each fillLevel call resets the next wheel to 0, so option2 must be
        // set after fillLevel2 and option3 after fillLevel3.
        mWheel1.setValue(option1);
        fillLevel2();
        mWheel2.setValue(option2);
        fillLevel3();
        mWheel3.setValue(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    private List<?> level2() {
        int i = mWheel1.getValue();
        // Null when there is no second level or wheel 1's index is past it, which leaves wheel 2
        // with one blank entry.
        return mItems2 != null && i < mItems2.size() ? mItems2.get(i) : null;
    }

    private List<?> level3() {
        int i = mWheel1.getValue(), j = mWheel2.getValue();
        // Any missing part (no third level, no entry for wheel 1, or wheel 2 past its end) gives
        // null.
        if (mItems3 == null || i >= mItems3.size() || mItems3.get(i) == null || j >= mItems3.get(i).size()) {
            return null;
        }
        return mItems3.get(i).get(j);
    }

    private void fillLevel2() {
        fill(mWheel2, level2(), mCyclic2);
        // Refilling wheel 2 resets it to 0, so the third level has to follow.
        fillLevel3();
    }

    private void fillLevel3() {
        fill(mWheel3, level3(), mCyclic3);
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private static void fill(NumberPicker wheel, List<?> items, boolean cyclic) {
        int n = size(items);
        // At least one slot, so an empty level still shows a blank entry: n = 0 gives [""] and max
        // 0, while n = 3 gives three names and max 2.
        String[] names = new String[Math.max(1, n)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            names[i] = text(items.get(i));
        }
        // The old displayed array is cleared before the range changes, so it never has to cover
        // the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(cyclic);
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // Looks for a public no-argument getPickerViewText. Any failure, such as a missing
            // method, falls back to toString. A null return becomes "null" through String.valueOf.
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }
}
