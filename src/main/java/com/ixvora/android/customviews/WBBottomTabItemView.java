/*
 * Tab item view that inflates its layout into itself and exposes the icon and label views, so
 * callers can set the image and text directly.
 */
package com.ixvora.android.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.android.R;

public class WBBottomTabItemView extends RelativeLayout{
    private Context mContext;
    private ImageView mBottomImage;
    private TextView mBottomText;
    public WBBottomTabItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's views as children, and the findViewById
     * lookups only find them after that.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_bottom_view,this);
        mBottomImage = (ImageView) findViewById(R.id.bottom_view_icon);
        mBottomText = (TextView) findViewById(R.id.bottom_view_text);
    }

    public TextView getmBottomText() {
        return mBottomText;
    }

    public ImageView getmBottomImage() {
        return mBottomImage;
    }
}
