/*
 * Keeps horizontal swipes inside the pager and hands vertical ones to the parent by totalling how
 * far the gesture has moved on each axis.
 */
package com.eldero.android.base.infolist.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager类，主要是解决ViewPager与父控件之间的滑动事件冲突
 */
public class CustomViewPager extends ViewPager {
    
    /**
     * Totals of absolute movement on each axis since ACTION_DOWN, plus the last touch point used
     * to compute each step.
     */
    private float xDistance, yDistance, xLast, yLast;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();

                // With one or no child views the parent is never asked to stop intercepting, so it
                // handles the gesture as usual.
                if (this.getChildCount() > 1) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                if (this.getChildCount() > 1) {
                    // The choice uses totals, not the latest step. Moves of (3,10) then (4,2) give
                    // x 7 and y 12, so the parent takes over; equal totals stay with the pager.
                    if (xDistance < yDistance) {
                        // 纵向滑动交给父控件处理，本控件不再分发
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false skips the pager's own dispatch for this move.
                        return false;
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.dispatchTouchEvent(event);
    }
}
