/*
 * A ProfileKeyItemView for tablet layouts that adds a selector view, which can be shown or hidden.
 */
package it.tim.mytim.features.profile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

public class ProfileKeyItemTabletView extends ProfileKeyItemView {
    /**
     * Assigned by ProfileKeyItemTabletView_ViewBinding from profile_item_selector.
     */
    @BindView
    public RelativeLayout profileItemSelector;

    public ProfileKeyItemTabletView(Context context) {
        super(context);
    }

    public ProfileKeyItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileKeyItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The Boolean is unboxed, so isVisible must not be null. False uses GONE, which also takes the
     * selector out of the layout.
     */
    public void setSelectorVisible(final Boolean isVisible) {
        profileItemSelector.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
