/*
 * Shows one image inside a component. inflateAndBind inflates the layout into this view and binds
 * promoIv through ButterKnife; callers then set the image and adjust its side margins.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.shared.view_utils.DimensionUtils;

public class ShopMockImageItemView extends BaseComponent {
    // ----------------------------------------------------------------------
    // UI ELEMENTS
    // ----------------------------------------------------------------------
    @BindView
    public ImageView promoIv;

    public ShopMockImageItemView(Context context) {
        super(context);
    }

    @Override
    public void inflateAndBind() {
        inflate(getContext(), R.layout.component__shop_mock_item_view, this);
        ButterKnife.bind(this);
    }

    /**
     * value is in pixels, as LayoutParams margins are. promoIv is set only by binding, so
     * inflateAndBind must run first, and the cast throws if the image's parent is not a
     * ConstraintLayout.
     */
    public void setCardLeftMargin(int value) {
        promoIv.setPadding(DimensionUtils.marginToPadding(value), 0, 0, 0);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) promoIv.getLayoutParams();
        lp.leftMargin = value;
        // Reassigning the params requests a new layout; changing the field alone does not.
        promoIv.setLayoutParams(lp);
    }

    public void setCardRightMargin(int value) {
        promoIv.setPadding(DimensionUtils.marginToPadding(value), 0, 0, 0);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) promoIv.getLayoutParams();
        lp.rightMargin = value;
        promoIv.setLayoutParams(lp);
    }

    public void setImage(Integer img) {
        // img is a drawable resource id, and Glide cancels any earlier load into promoIv.
        Glide.with(this).asDrawable().load(img).into(promoIv);
    }

    public ShopMockImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMockImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }
}
