/*
 * A RecyclerView whose rows can be dragged sideways to reveal their last child.
 * onInterceptTouchEvent records the down point and the candidate row, and takes over the gesture
 * once a mostly horizontal drag passes the touch slop. onTouchEvent then moves the row with the
 * finger and, on release, settles it open or closed through slideRow, which drives one shared
 * Scroller that computeScroll applies frame by frame. openRow remembers the single open row, so
 * that a touch elsewhere or closeMenu can close it.
 */
package com.bl.aigwsq.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide left to show a menu: the row's last child, laid out past its
 * right edge. Sliding past half the menu opens it; a touch on another row closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Distance the finger must move before a move counts as a drag, in the platform's scaled
     * pixels.
     */
    private final int touchSlop;
    private final Scroller scroller;
    private ViewGroup touchedRow;
    private ViewGroup openRow;
    /**
     * Row the shared Scroller is animating; only one row animates at a time.
     */
    private ViewGroup scrollingRow;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                View child = findChildViewUnder(x, y);
                // Only a ViewGroup with at least two children can slide; a plain View, a one-child
                // row or blank space gives null, which leaves the touch to normal list handling.
                touchedRow = child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1 ? (ViewGroup) child : null;
                // The menu width is the last child's laid-out width; a width of 0 blocks sliding
                // through the check on ACTION_MOVE.
                menuWidth = touchedRow == null ? 0 : touchedRow.getChildAt(touchedRow.getChildCount() - 1).getWidth();
                // A touch on another row or on blank space closes the open menu; a touch on the
                // open row keeps it open, so it can be slid back.
                if (openRow != null && openRow != touchedRow) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                // With a slop of 8, a move of 20 sideways and 5 down starts a slide; 5 sideways
                // and 20 down leaves the vertical scroll to the list.
                if (touchedRow != null && menuWidth > 0 && dx > touchSlop && dx > Math.abs(y - downY)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                // Up and cancel clear the flag for gestures that never became a slide.
                sliding = false;
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchedRow == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // lastX minus x is the finger's step to the left, added to the current offset and
                // clamped to 0..menuWidth: with a width of 200, an offset of 190 and a 30-pixel
                // move left give 200.
                int target = touchedRow.getScrollX() + (int) (lastX - e.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Half-way rule: with a width of 200, a release at offset 101 opens fully, and one
                // at 100 closes.
                boolean open = touchedRow.getScrollX() > menuWidth / 2;
                slideRow(touchedRow, open ? menuWidth : 0);
                openRow = open ? touchedRow : null;
                sliding = false;
                break;
            default:
                break;
        }
        // Consuming every event while sliding keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs as the list draws; invalidate asks for another frame until the Scroller reports it
        // has finished.
        if (scrollingRow != null && scroller.computeScrollOffset()) {
            scrollingRow.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    public void closeMenu() {
        // A row that is already at offset 0 needs no animation, but openRow is cleared either way.
        if (openRow != null && openRow.getScrollX() != 0) {
            slideRow(openRow, 0);
        }
        openRow = null;
    }

    private void slideRow(ViewGroup row, int toX) {
        // A row still animating is jumped to its end offset before the Scroller is reused, so it
        // is not left half open.
        if (scrollingRow != null && !scroller.isFinished()) {
            scrollingRow.scrollTo(scroller.getFinalX(), 0);
            scroller.abortAnimation();
        }
        scrollingRow = row;
        // Animates from the current offset to toX over 200 ms.
        scroller.startScroll(row.getScrollX(), 0, toX - row.getScrollX(), 0, 200);
        invalidate();
    }
}
