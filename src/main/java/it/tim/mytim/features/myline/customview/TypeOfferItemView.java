/*
 * A full-width row view that shows one styled text label for an offer type, inflated from its
 * layout into this component. Its setters apply alignment, text size, text color and background
 * color to that label. Null alignment or size leaves the current value in place, while a null
 * color falls back to a default.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class TypeOfferItemView extends BaseComponent {

    public MaterialTextView typeOfferText;

    public TypeOfferItemView(Context context) {
        super(context);
    }

    public TypeOfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeOfferItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet set) {

    }

    @Override
    public void setupViews() {
        // Inflates the layout with this view as the parent, so the label is found inside this
        // component; the setters below need typeOfferText set here first.
        View view = View.inflate(getContext(), R.layout.component__myline_type_offer,this);
        typeOfferText = view.findViewById(R.id.txt_type_offer);
        // Screen readers announce the whole row as a heading.
        ViewCompat.setAccessibilityHeading(this, true);
    }

    /**
     * The value goes to setTextAlignment, so it must be one of the View text alignment constants
     * and not a Gravity value.
     */
    public void setTextViewAlignment(Integer gravity){
        if (ValidationUtils.isNotNull(gravity)){
            typeOfferText.setTextAlignment(gravity);
        }
    }

    public void setTextViewBackgroundColor(Integer resId){
        if (ValidationUtils.isNotNull(resId)){
            typeOfferText.setBackgroundColor(ContextCompat.getColor(getContext(), resId));
        } else {
            // A null resource clears any earlier background to transparent, so a reused view does
            // not keep an old color.
            typeOfferText.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
    }

    public void setTextViewColor(Integer resId){
        if (ValidationUtils.isNotNull(resId)){
            typeOfferText.setTextColor(ContextCompat.getColor(getContext(), resId));
        } else {
            // A null resource restores the default text color instead of keeping the last one set.
            typeOfferText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
        }
    }

    /**
     * TextView.setTextSize(float) reads the number as scaled pixels, so 14 means 14sp.
     */
    public void setTextViewSize(Integer size){
        if (ValidationUtils.isNotNull(size)){
            typeOfferText.setTextSize(size);
        }
    }


    public void setTxtTitleOffer(CharSequence text){
        typeOfferText.setText(text);
    }

}
