/*
 * Draws one extra header view, not a child of the list, over the rows for the section at a given
 * position. An adapter that implements PinnedHeaderAdapter decides per position whether the header
 * is hidden, shown at the top or pushed up. controlPinnedHeader applies that decision on each
 * layout and whenever a caller passes a position. dispatchDraw paints the header after the rows so
 * it lies on top.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** ListView that keeps the current section's header pinned at its top */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /** 0: header gone, 1: header visible, 2: header pushed up */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    /**
     * Null when the adapter does not implement the interface, and controlPinnedHeader then does
     * nothing.
     */
    private PinnedHeaderAdapter pinnedAdapter;
    private View header;
    /**
     * Written by controlPinnedHeader and read by dispatchDraw; the header is drawn only while this
     * is true.
     */
    private boolean headerVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeader(View view) {
        header = view;
        if (header != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // The header is not a child, so the list's own measuring never reaches it. Measuring
            // it here gives it a size before onLayout places it.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            controlPinnedHeader(getFirstVisiblePosition());
        }
    }

    public void controlPinnedHeader(int position) {
        if (header == null || pinnedAdapter == null) {
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                configurePinnedHeader(position);
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                headerVisible = true;
                break;
            // Any state other than 0 or 1 lands here. With a 40 px header and the first row's
            // bottom at 25, y = 25 - 40 = -15, so the header spans -15 to 25 and looks pushed up.
            // Once that bottom is 40 or more, y stays 0.
            default:
                View first = getChildAt(0);
                int height = header.getHeight();
                int y = first != null && first.getBottom() < height ? first.getBottom() - height : 0;
                configurePinnedHeader(position);
                header.layout(0, y, header.getMeasuredWidth(), header.getMeasuredHeight() + y);
                headerVisible = true;
                break;
        }
        invalidate();
    }

    /** 设置字母后重新测量，wrap_content 的字母才有宽高 */
    private void configurePinnedHeader(int position) {
        pinnedAdapter.configurePinnedHeader(header, position, 255);
        measureChild(header, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
