/*
 * Tablet variant of the multiple-offer item. It reuses the parent's layout and bindings, then adds
 * a localized text that takes over the click role, removes the arrow's click handler, lets callers
 * fix the container width and loads the offer image with rounded corners.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import it.tim.mytim.utils.ImageRequestOptions;

import com.bumptech.glide.Glide;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import imagetransform.CornerRadiusTransform;

public class ShopMultipleOfferItemTabletView extends ShopMultipleOfferItemView {
    // ----------------------------------------------------------------------
    // UI ELEMENTS
    // ----------------------------------------------------------------------
    @BindView
    public TextView discoverTv;

    public ShopMultipleOfferItemTabletView(Context context) {
        super(context);
    }

    @Override
    public void inflateAndBind() {
        // The parent inflates and binds first, so discoverTv and arrowIv are non-null here;
        // clearing the arrow listener must come after this call, which installed it.
        super.inflateAndBind();
        discoverTv.setText((CharSequence) LocalizationManager.getInstance().getStrings().get("discover_title_button_see_all_offer_tablet"));
        arrowIv.setOnClickListener(null);
    }

    @Override
    public void setContainerClickListener(View.OnClickListener listener) {
        // A null listener is ignored and leaves any earlier listener on discoverTv; the container
        // itself gets no listener here.
        if (ObjectUtils.isNotNull(listener)) {
            discoverTv.setOnClickListener(listener);
        }
    }

    /**
     * pixel is the width in pixels; the cast requires the container's parent to be a FrameLayout.
     */
    public void setContainerWidth(int pixel) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) accountProfileContainer.getLayoutParams();
        layoutParams.width = pixel;
        accountProfileContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void setOfferImg(String imgUrl) {
        // The corner radius is 10 dp converted to pixels, so the rounding looks the same across
        // screen densities.
        ImageRequestOptions optionsThumb = new ImageRequestOptions()
            .applyBaseOptions()
            .transform(new CornerRadiusTransform(DimensionUtils.dpToPx(10)))
            .placeholder(R.drawable.ic_multiple_offer_placeholder)
            .errorPlaceholder(R.drawable.ic_multiple_offer_placeholder);
        Glide.with(this).load(imgUrl).apply(optionsThumb).into(offerImg);
    }

    public ShopMultipleOfferItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMultipleOfferItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
