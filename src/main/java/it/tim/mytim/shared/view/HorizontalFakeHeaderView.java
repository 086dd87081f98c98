/*
 * Component holding a single Space as a vertical gap. setupViews adds it at full width with the
 * padding_page dimension as its height, and setHeight can later replace that height.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

/**
 * Spacer component used as a fake header.
 */
public class HorizontalFakeHeaderView extends BaseComponent {

    public Space spacer;

    public HorizontalFakeHeaderView(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        spacer = new Space(getContext());
        // getDimension returns pixels as a float; the cast truncates it to whole pixels for the
        // layout height.
        final int padding = (int) getResources().getDimension(R.dimen.padding_page);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding);
        spacer.setLayoutParams(mParams);
        addView(spacer);
    }

    @Override
    public void readAttributes(@Nullable AttributeSet attrs) {
    }

    /**
     * Height is in pixels, and null keeps the current height. The cast holds because setupViews
     * gave the spacer FrameLayout.LayoutParams. Setting the params again is what makes the new
     * height take effect in layout.
     */
    public void setHeight(Integer height) {
        if (ValidationUtils.isNull(height)) {
            return;
        }
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) spacer.getLayoutParams();
        mParams.height = height;
        spacer.setLayoutParams(mParams);
    }

    public HorizontalFakeHeaderView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFakeHeaderView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int attr) {
        super(context, attrs, attr);
    }


}
