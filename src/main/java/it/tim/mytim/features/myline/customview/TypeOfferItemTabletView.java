/*
 * Tablet label that shows an offer's type, styled by the caller through setters that accept null
 * for colour, alignment, size, background and text. setupViews inflates the layout into this view
 * and binds txtTypeOffer. Every setter uses txtTypeOffer, so setupViews must run before any of
 * them.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class TypeOfferItemTabletView extends BaseComponent {
    @BindView(R.id.txt_type_offer)
    public TextView txtTypeOffer;

    public TypeOfferItemTabletView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        // inflate attaches the layout to this view, so ButterKnife.bind can then find
        // txt_type_offer inside it.
        FrameLayout.inflate(getContext(), R.layout.component__myline_type_offer, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {
    }

    /**
     * colorRes is a color resource id, not a color value; null falls back to grey_dusty.
     */
    public void setTextViewColor(Integer colorRes) {
        if (ObjectUtils.isNotNull(colorRes)) {
            this.txtTypeOffer.setTextColor(ColorResolver.getColor(getContext(), colorRes.intValue()));
        } else {
            this.txtTypeOffer.setTextColor(ColorResolver.getColor(getContext(), R.color.grey_dusty));
        }
    }

    /**
     * alignment is passed to setTextAlignment unchanged; null keeps the current alignment.
     */
    public void setTextViewAlignment(Integer alignment) {
        if (ObjectUtils.isNotNull(alignment)) {
            this.txtTypeOffer.setTextAlignment(alignment.intValue());
        }
    }

    public void setTxtTitleOffer(CharSequence charSequence) {
        // A null value is passed on to setText and shows an empty label.
        this.txtTypeOffer.setText(charSequence);
    }

    public void setTextViewSize(Integer textSize) {
        // The single-argument setTextSize reads the value as sp, so 14 means 14sp. null falls back
        // to 18sp.
        if (ObjectUtils.isNotNull(textSize)) {
            this.txtTypeOffer.setTextSize(textSize.intValue());
        } else {
            this.txtTypeOffer.setTextSize(18.0f);
        }
    }

    /**
     * colorRes is also a color resource id; null makes the background transparent.
     */
    public void setTextViewBackgroundColor(Integer colorRes) {
        if (ObjectUtils.isNotNull(colorRes)) {
            this.txtTypeOffer.setBackgroundColor(ColorResolver.getColor(getContext(), colorRes.intValue()));
        } else {
            this.txtTypeOffer.setBackgroundColor(ColorResolver.getColor(getContext(), android.R.color.transparent));
        }
    }

    public TypeOfferItemTabletView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TypeOfferItemTabletView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
