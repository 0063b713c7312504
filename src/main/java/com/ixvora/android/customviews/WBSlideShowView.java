/*
 * Shows banners as pages of a ViewPager, each a centre-cropped picture loaded through ImageLoader
 * with an optional single-line white caption along its bottom, plus one dot per page in the lower
 * right corner. setImageList rebuilds the pages and dots together, goes back to page 0 and
 * restarts the timer. The pager adapter serves views straight from mPages, and onPageSelected
 * recolours the dots. A Handler runnable moves one page on every INTERVAL ms and posts itself
 * again; it is scheduled only while the view has a window token, so attaching starts it and
 * detaching removes it.
 */
package com.ixvora.android.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBCompetitionApplyNoticeBannersBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.density.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: one page per banner (picture with its caption), a dot per page, and an
 * automatic move to the next page every few seconds while it is on screen.
 */
public class WBSlideShowView extends FrameLayout {

    /**
     * Milliseconds between automatic page moves; it is also the wait before the first move after
     * each restart.
     */
    private static final long INTERVAL = 4000;
    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final List<View> mPages = new ArrayList<View>();
    private final Handler mHandler = new Handler();
    /**
     * Wraps around to the first page: with 3 pages, from page 2 it goes to (2 + 1) % 3 = 0. It
     * posts itself again only when there are at least two pages, so one page or none ends the
     * cycle until restart() runs again.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size());
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public WBSlideShowView(Context context) {
        this(context, null);
    }

    public WBSlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        // The pager is added first and the dots second, so the FrameLayout draws the dots on top
        // of the pictures.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        int pad = dp(6);
        mDots.setPadding(pad, pad, pad, pad);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        // Each page view is its own key object, so isViewFromObject only needs an identity check.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and re-instantiate every page on
                // notifyDataSetChanged, which it needs because setImageList puts brand new views
                // in mPages.
                return POSITION_NONE;
            }
        });
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * The list must not be null. Each banner adds exactly one page and one dot, so dot index i
     * always belongs to page i, which showDot relies on. A banner with a null or empty title gets
     * no caption.
     */
    public void setImageList(List<WBCompetitionApplyNoticeBannersBean> list) {
        mPages.clear();
        mDots.removeAllViews();
        for (WBCompetitionApplyNoticeBannersBean banner : list) {
            FrameLayout page = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(banner.getFacePic(), image);
            if (banner.getTitle() != null && banner.getTitle().length() > 0) {
                TextView caption = new TextView(getContext());
                caption.setText(banner.getTitle());
                caption.setTextColor(Color.WHITE);
                caption.setSingleLine(true);
                caption.setBackgroundColor(getResources().getColor(R.color.views_caption_bg));
                caption.setPadding(dp(10), dp(6), dp(10), dp(6));
                page.addView(caption, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            mPages.add(page);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(4);
            mDots.addView(dot, lp);
        }
        // The adapter has to be told the new count before setCurrentItem, or the pager would still
        // work from the old pages.
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        showDot(0);
        restart();
    }

    /**
     * Builds a fresh oval for every dot: the one at position gets views_dot_on and all the others
     * get views_dot_off. A position with no dot leaves every dot off.
     */
    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(getResources().getColor(i == position ? R.color.views_dot_on : R.color.views_dot_off));
            mDots.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    private void restart() {
        // Removing first keeps at most one pending move in the queue, so repeated calls never
        // speed up the carousel.
        mHandler.removeCallbacks(mNext);
        // While the view is detached there is no window token and nothing is posted;
        // onAttachedToWindow calls this again later.
        if (getWindowToken() != null) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the pending move stops page changes on a view that is no longer shown.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return DensityUtils.dp2px(getContext(), value);
    }
}
