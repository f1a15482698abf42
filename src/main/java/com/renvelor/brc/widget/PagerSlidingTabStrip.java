/*
 * Tab row for a ViewPager. setViewPager builds one TextView tab per adapter page from its titles
 * and registers a listener that, on each page change, records the page, scrolls its tab to the
 * centre and redraws. onDraw paints the underline under the tab at mCurrent. The colour and size
 * setters restyle the tabs that exist. Tabs are built only in setViewPager, so the pager needs its
 * adapter first, and later adapter changes are not reflected.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager (the adapter's page titles), the current one underlined; a tap on
 * a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The only child of the scroll view, holding the tabs in page order.
     */
    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mPager;
    /**
     * Index of the underlined tab, matching the pager's current item.
     */
    private int mCurrent;
    private int mTextColor = Color.DKGRAY;
    /**
     * Pixel size of the tab text, also used as each tab's side padding and, divided by 5, as the
     * underline's height.
     */
    private int mTextSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the viewport so that tabs weighted 1 stretch across the strip when they all fit.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.BLUE);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                View tab = mTabs.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: with tab left 600, width 200 and a strip 400 wide, it
                    // scrolls to 500, so the tab shows at 100 to 300. HorizontalScrollView clamps
                    // targets outside its scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }
        });
        mTabs.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTextSize, 0, mTextSize, 0);
            // page is a per-iteration copy, so each tab opens its own page.
            tab.setOnClickListener(v -> mPager.setCurrentItem(page));
            // Weight 1 on wrap_content tabs shares any spare width evenly among them.
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        mCurrent = pager.getCurrentItem();
        // Applies the current colour and size to the new tabs; tabs are created before any styling
        // runs.
        updateTabs();
    }

    public void setIndicatorColorResource(int resId) {
        mIndicatorPaint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabs();
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        mTextSize = px;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setTextColor(mTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mCurrent);
        if (tab != null) {
            int h = getHeight();
            // The underline height is mTextSize / 5, so 42 px text gives an 8.4 px bar on the
            // strip's bottom edge.
            canvas.drawRect(tab.getLeft(), h - mTextSize / 5f, tab.getRight(), h, mIndicatorPaint);
        }
    }
}
