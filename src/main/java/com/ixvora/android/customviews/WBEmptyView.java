/*
 * Placeholder view that inflates an empty-state layout into itself and lets callers change its
 * message. Each of the three constructors stores the context and inflates, so the view works
 * whether it is built in code or from XML attributes.
 */
package com.ixvora.android.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.android.R;

public class WBEmptyView extends RelativeLayout {
    private Context mContext;
    private TextView mEmptyMessageText;
    public WBEmptyView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public WBEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public WBEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Passing this as root attaches the inflated views, and the message TextView is looked up only
     * afterwards.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_empty_view,this);
        mEmptyMessageText = (TextView) findViewById(R.id.empty_message_text);
    }

    /**
     * The TextView is resolved in initView during construction, so this can be called as soon as
     * the view exists.
     */
    public void setmEmptyMessageText(String mEmptyMessageText) {
        this.mEmptyMessageText.setText(mEmptyMessageText);
    }
}
