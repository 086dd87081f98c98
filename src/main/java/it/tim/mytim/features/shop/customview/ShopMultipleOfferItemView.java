/*
 * Renders an offer card with a title, description, image and arrow. inflateAndBind inflates the
 * layout, binds the six view fields through ButterKnife and wires the arrow click. The setters
 * then fill in the text and image and attach a container click listener. Every setter uses bound
 * fields, so inflateAndBind has to run before any of them. Subclasses extend inflateAndBind and
 * override the listener and image setters.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.utils.ImageRequestOptions;

import com.bumptech.glide.Glide;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class ShopMultipleOfferItemView extends BaseComponent {
    // ----------------------------------------------------------------------
    // UI ELEMENTS
    // ----------------------------------------------------------------------
    @BindView
    public TextView offerTitleTv;
    @BindView
    public TextView offerDescriptionTv;
    @BindView
    public ImageView arrowIv;
    @BindView
    public ImageView offerImg;
    @BindView
    public View view;
    @BindView
    public ConstraintLayout accountProfileContainer;

    public ShopMultipleOfferItemView(Context context) {
        super(context);
    }

    @Override
    public void inflateAndBind() {

        inflate(getContext(), R.layout.component__multiple_offer_item_view, this);
        ButterKnife.bind(this);

        // The click goes through a ViewClickListener that calls onArrowClicked, which forwards to
        // handleArrowClick.
        arrowIv.setOnClickListener(new ViewClickListener(this::onArrowClicked));
    }

    public void setContainerClickListener(View.OnClickListener listener) {
        // Null is ignored, so a container listener set earlier stays in place.
        if (ObjectUtils.isNotNull(listener)) {
            accountProfileContainer.setOnClickListener(listener);
        }
    }

    public void setOfferDescriptionTv(CharSequence descriptionTvText) {
        // A null text clears the field to empty instead of leaving the text it showed before.
        if (ObjectUtils.isNotNull(descriptionTvText)) {
            offerDescriptionTv.setText(descriptionTvText);
        } else {
            offerDescriptionTv.setText("");
        }
    }

    public void setOfferImg(String imgUrl) {
        // Placeholder and error image share one drawable, so the slot looks the same while loading
        // and after a failed load.
        ImageRequestOptions options = new ImageRequestOptions()
            .applyBaseOptions()
            .placeholder(R.drawable.ic_multiple_offer_placeholder)
            .errorPlaceholder(R.drawable.ic_multiple_offer_placeholder);

        // Glide cancels any earlier request into offerImg before starting this one.
        Glide.with(this).load(imgUrl).apply(options).into(offerImg);
    }

    public void setOfferTitleTv(CharSequence titleTvText) {
        if (ObjectUtils.isNotNull(titleTvText)) {
            offerTitleTv.setText(titleTvText);
        } else {
            offerTitleTv.setText("");
        }
    }

    public ShopMultipleOfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMultipleOfferItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    // ----------------------------------------------------------------------
    // ACTION HANDLERS
    // ----------------------------------------------------------------------
    private void onArrowClicked(View sender) {
        handleArrowClick();
    }

    public final void handleArrowClick() {
    }
}
