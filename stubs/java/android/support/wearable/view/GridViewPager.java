// Stand-in for the wearable support library's grid view pager (not served on Maven Central): shows one page at a time, a vertical fling moves one row.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {

    private GridPagerAdapter adapter;
    private int currentRow;
    private int currentColumn;
    private final GestureDetector gestureDetector;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    setCurrentItem(currentRow + (velocityY < 0 ? 1 : -1), currentColumn);
                } else {
                    setCurrentItem(currentRow, currentColumn + (velocityX < 0 ? 1 : -1));
                }
                return true;
            }
        });
    }

    public void setAdapter(GridPagerAdapter adapter) {
        this.adapter = adapter;
        currentRow = -1;
        setCurrentItem(0, 0);
    }

    public GridPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int row, int column) {
        if (adapter == null || row < 0 || row >= adapter.getRowCount()
                || column < 0 || column >= adapter.getColumnCount(row)) {
            return;
        }
        if (row == currentRow && column == currentColumn) {
            return;
        }
        currentRow = row;
        currentColumn = column;
        if (adapter instanceof FragmentGridPagerAdapter) {
            FragmentGridPagerAdapter fragmentAdapter = (FragmentGridPagerAdapter) adapter;
            if (getId() == NO_ID) {
                setId(generateViewId());
            }
            fragmentAdapter.getFragmentManager().beginTransaction()
                    .replace(getId(), fragmentAdapter.getFragment(row, column))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
