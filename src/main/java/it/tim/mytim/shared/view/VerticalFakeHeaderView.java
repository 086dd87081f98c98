/*
 * Blank spacer component. setupViews adds one Space whose height fills the parent until setHeight
 * replaces it. Its width is padding_page minus vertical_amount_divider, with each dimension
 * truncated to an int before the subtraction.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.legacy.widget.Space;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class VerticalFakeHeaderView extends BaseComponent {
    public Space spacer;

    public VerticalFakeHeaderView(Context context) {
        super(context);
    }

    public VerticalFakeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalFakeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attr) {

    }

    @Override
    public void setupViews() {
        spacer = new Space(getContext());
        // Truncating before subtracting matters: dimensions of 16.5 and 4.7 px give 16 - 4 = 12
        // px, whereas subtracting first would give 11.8, truncated to 11.
        int width = (int) getResources().getDimension(R.dimen.padding_page) - (int) getResources().getDimension(R.dimen.vertical_amount_divider);
        spacer.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(spacer);
    }

    public void setHeight(Integer height) {
        // Does nothing until setupViews has created the spacer. The height is in pixels, and a
        // null Integer throws a NullPointerException when it is unboxed.
        if (spacer != null) {
            // The cast holds because setupViews gave the spacer FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) spacer.getLayoutParams();
            layoutParams.height = height;
            spacer.setLayoutParams(layoutParams);
        }
    }
}
