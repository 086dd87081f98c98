/*
 * Sets offsets for grid items so that columns share each gap evenly. The first headerNum adapter
 * positions get no space. The rest are numbered from zero and placed in columns by spanIndex
 * modulo spanCount. With includeEdge the outer edges and the first row's top also get spacing;
 * without it, only the gaps between items do.
 */
package it.tim.mytim.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;
    public int headerNum;

    public SpacesItemDecoration(int spanCount, float spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        // The float is truncated, so 12.7 becomes 12 pixels.
        this.spacing = (int) spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = 0;
        // A view with no adapter position (-1) or a header gives a negative index and falls to the
        // zero branch.
        int spanIndex = position - headerNum;
        if (spanIndex >= 0) {
            column = spanIndex % spanCount; // item column

        }

        if (spanIndex >= 0) {
            if (includeEdge) {
                // With spanCount 3 and spacing 30, the columns get left/right 30/10, 20/20 and
                // 10/30, so each inner gap adds to 30 and both outer edges are 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (spanIndex < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 3 and spacing 30, the columns get 0/20, 10/10 and 20/0, so each
                // inner gap adds to 30 and the outer edges stay 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (spanIndex >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else {
            // header items get no spacing
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
