/*
 * A ViewPager whose user swiping can be switched off, and which reports page changes made through
 * setCurrentItem(int) to one optional listener. The public swipeLocked flag gates touch
 * interception, touch handling and the horizontal scroll check. While the flag is set, all three
 * return false, so the page changes only from code.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import it.tim.mytim.common.ObjectUtils;

public class LockableViewPager extends ViewPager {

    /**
     * Starts true, so a new pager ignores swipes until setSwipeLocked(false) is called. The field
     * is public, so it can also be written directly.
     */
    public boolean swipeLocked = true;
    public OnItemSelectedListener itemSelectedListener;

    public LockableViewPager(Context context) {
        super(context);
    }

    /**
     * The listener fires after the superclass has moved the page. Only this one-argument overload
     * is overridden, so the two-argument setCurrentItem(item, smoothScroll) does not notify.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        if(ObjectUtils.isNotNull(itemSelectedListener)){
            itemSelectedListener.onItemSelected(item);
        }
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemSelectedListener(OnItemSelectedListener onItemSelectedListener){
        this.itemSelectedListener = onItemSelectedListener;
    }

    public void clearItemSelectedListener(){
        itemSelectedListener = null;
    }

    @Override
    public boolean canScrollHorizontally(final int pos) {
        // Answering false while locked tells callers that this pager cannot scroll either way.
        return !swipeLocked && super.canScrollHorizontally(pos);
    }

    public boolean getSwipeLocked() {
        return swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return !swipeLocked && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return !swipeLocked && super.onTouchEvent(ev);
    }

    public void setSwipeLocked(final boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(Integer item);
    }
}
