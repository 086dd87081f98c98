/*
 * Tablet variant of the offer cost row that adds a bottom separator whose visibility the caller
 * switches. init runs the parent setup first and then binds the @BindView field, so
 * bottomSeparator can only be used after init.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.features.myline.sections.profiledetail.customview.ProfileOfferCostItemView;

public class ProfileOfferCostTabletItemView extends ProfileOfferCostItemView {
    @BindView(R.id.bottom_separator)
    public View bottomSeparator;

    @Override
    public void init() {
        super.init();
        ButterKnife.bind(this);
    }

    public void setBottomSeparatorVisible(boolean visible) {
        // false uses GONE rather than INVISIBLE, so a hidden separator takes up no space in the
        // row.
        if (visible) {
            this.bottomSeparator.setVisibility(View.VISIBLE);
        } else {
            this.bottomSeparator.setVisibility(View.GONE);
        }
    }

    public ProfileOfferCostTabletItemView(Context context) {
        super(context);
    }
}
