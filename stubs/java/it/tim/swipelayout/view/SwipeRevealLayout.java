// Stand-in for the app's swipe-reveal row library (not in the tree, not on Maven Central): a row whose front view slides left to show the actions behind it.
package it.tim.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

/**
 * The first child is the layer behind (actions), the last child the front layer. Dragging the
 * front to the left opens the row by the width of the layer behind; releasing past half opens it,
 * otherwise it closes.
 */
public class SwipeRevealLayout extends FrameLayout {

    /** Told when the row ends up open or closed. */
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);
    }

    private final ViewDragHelper dragHelper;
    private boolean open;
    private boolean locked;
    @Nullable
    private SwipeListener swipeListener;

    public SwipeRevealLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return !locked && child == frontView();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(-revealWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return revealWidth();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                boolean opening = -releasedChild.getLeft() > revealWidth() / 2 || xvel < -dragHelper.getMinVelocity();
                dragHelper.settleCapturedViewAt(opening ? -revealWidth() : 0, releasedChild.getTop());
                setOpenState(opening);
                invalidate();
            }
        });
    }

    @Nullable
    private View frontView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private void setOpenState(boolean nowOpen) {
        if (open == nowOpen) return;
        open = nowOpen;
        if (swipeListener != null) {
            if (open) swipeListener.onOpened(this);
            else swipeListener.onClosed(this);
        }
    }

    public void setSwipeListener(@Nullable SwipeListener listener) {
        this.swipeListener = listener;
    }

    public boolean isOpened() {
        return open;
    }

    public boolean isClosed() {
        return !open;
    }

    public void setLockDrag(boolean lock) {
        this.locked = lock;
    }

    public boolean isDragLocked() {
        return locked;
    }

    public void open(boolean animation) {
        moveTo(-revealWidth(), animation);
        setOpenState(true);
    }

    public void close(boolean animation) {
        moveTo(0, animation);
        setOpenState(false);
    }

    private void moveTo(int left, boolean animation) {
        View front = frontView();
        if (front == null) return;
        if (animation && isLaidOut()) {
            dragHelper.smoothSlideViewTo(front, left, front.getTop());
            invalidate();
        } else {
            front.offsetLeftAndRight(left - front.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return super.onTouchEvent(event) || dragHelper.getCapturedView() != null;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // keeps an open row open across layouts
        if (open) {
            View front = frontView();
            if (front != null) front.offsetLeftAndRight(-revealWidth() - front.getLeft());
        }
    }
}
