// Stand-in for the wearable support library's grid pager adapter (not served on Maven Central): rows and columns of pages.
package android.support.wearable.view;

public abstract class GridPagerAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);
}
