/*
 * Header spacer whose only content is one empty Space, full height, whose width lines an amount
 * list up with the page padding. The width is the page padding minus the width of the amount
 * divider.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.legacy.widget.Space;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class AmountFakeHeaderView extends BaseComponent {

    public AmountFakeHeaderView(Context context) {
        super(context);

    }

    public AmountFakeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountFakeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {

        Space space = new Space(getContext());

        // getDimension returns pixels as a float, and the int casts drop any fraction. Example:
        // 42.0 px of padding and 3.0 px of divider give a 39 px wide Space.
        int dividerWidth = (int) getResources().getDimension(R.dimen.amount_divider);
        int containerMargin = (int) getResources().getDimension(R.dimen.padding_page);

        space.setLayoutParams(new FrameLayout.LayoutParams(
                containerMargin - dividerWidth,
                FrameLayout.LayoutParams.MATCH_PARENT));


        addView(space);

    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

}
