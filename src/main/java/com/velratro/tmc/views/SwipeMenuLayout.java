/*
 * Lays its visible children out in one row. The first child is measured to the full width and the
 * rest follow past the right edge, so only the first shows until the view scrolls. onMeasure sums
 * the other children's widths into menuWidth. smoothExpand scrolls by that amount to bring them
 * into view, and quickClose scrolls back to 0, both at once through scrollTo.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** row whose first child fills the width and whose other children (the menu) lie to its right until expanded */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Zero until the first measure pass, so smoothExpand called before that does not move the
     * view.
     */
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        menuWidth = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menu children may take at most the full width, or their own exact or wrap size from
            // their layout params.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, child.getLayoutParams().width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        // The row is as tall as its tallest visible child, limited by the parent's spec. For
        // example, children of 60 and 80 px under AT_MOST 100 give 80.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // Children with MATCH_PARENT height were first measured against the parent's spec. They
        // are measured again at exactly the row height so they fill it.
        int exactHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), exactHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child starts where the previous one ended. With a 360 px first child and menus
            // of 80 and 100, the menus sit at 360 and 440 and menuWidth is 180.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void smoothExpand() {
        scrollTo(menuWidth, 0);
    }

    public void quickClose() {
        scrollTo(0, 0);
    }
}
