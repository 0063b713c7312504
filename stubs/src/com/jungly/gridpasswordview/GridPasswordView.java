/*
 * Stand-in for the GridPasswordView library (com.jungly:gridpasswordview, not served): a row
 * holding one digit field of PASSWORD_LENGTH characters, masked until togglePasswordVisibility().
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {

    /** Team pass codes have 4 characters. */
    public static final int PASSWORD_LENGTH = 4;

    private final EditText mInput;
    private boolean mVisible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    /**
     * The layout attributes go only to LinearLayout. The library's own attributes, such as its
     * password length, are never read, so the length is always PASSWORD_LENGTH and all digits
     * share one field rather than one box each.
     */
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setGravity(Gravity.CENTER);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getPassWord() {
        return mInput.getText().toString();
    }

    public void togglePasswordVisibility() {
        mVisible = !mVisible;
        mInput.setTransformationMethod(mVisible ? null : PasswordTransformationMethod.getInstance());
        mInput.setSelection(mInput.getText().length());
    }
}
