/*
 * A cost row for an offer, made of an icon chosen by a numeric type, a title, and a cost line that
 * shows an amount followed by a detail. setupViews inflates the layout into this view and caches
 * the children that each setter writes to, so it must run first. The cost line is built in two
 * steps, setTxtCost and then setTxtCostDetail, because the second call appends to whatever text
 * the first one left.
 */
package it.tim.mytim.features.myline.sections.profiledetail.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class ProfileOfferCostItemView  extends BaseComponent {

    public MaterialTextView costView;
    public AppCompatImageView offerTypeIcon;
    public MaterialTextView titleView;
    public ConstraintLayout container;


    public ProfileOfferCostItemView(Context context) {
        super(context);
    }

    public ProfileOfferCostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileOfferCostItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        final View view = View.inflate(getContext(),
                R.layout.component__offer_cost_item_view,
                this);

        offerTypeIcon = view.findViewById(R.id.img_offer_type);
        costView = view.findViewById(R.id.txt_cost);
        container = view.findViewById(R.id.lay_container);
        titleView = view.findViewById(R.id.txt_title);


    }

    @Override
    public void readAttributes(final AttributeSet attrs) {

    }

    public void setTxtCostDetail(CharSequence txtCostDetail) {
        // Appends a space and the detail to the current cost text. After setTxtCost("10") and
        // setTxtCostDetail("per month") the view shows "10 per month". Calling this again without
        // resetting the cost appends the detail a second time.
        costView.append(" " + txtCostDetail);
    }

    public void setTxtCost(CharSequence cost) {
        costView.setText(cost);
    }

    public void setCostTypeTitle(CharSequence costTypeTitle) {
        titleView.setText(costTypeTitle);
    }

    public void setContainerPadding(Integer serPadding) {
        // Null leaves the padding untouched; any other value applies the fixed padding below.
        if (ValidationUtils.isNotNull(serPadding))
            container.setPadding(20,5,20,0);
    }

    public void setImgOfferType(int imgOfferType) {
        // Types 0 to 5 each pick an icon; any other value leaves the previous icon and tint in
        // place. Types 2 and 5 drop the color filter, so the drawable keeps its own colors. The
        // other types are tinted black with SRC_IN, which keeps the icon's shape and replaces its
        // color.
        switch (imgOfferType){
            case 0:
                offerTypeIcon.setImageResource(R.drawable.ic_charts_minutes);
                offerTypeIcon.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case 1:
                offerTypeIcon.setImageResource(R.drawable.ic_charts_sms);
                offerTypeIcon.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case 2:
                offerTypeIcon.setImageResource(R.drawable.ic_charts_mms);
                offerTypeIcon.clearColorFilter();
                offerTypeIcon.setColorFilter(null);
                break;
            case 3:
                offerTypeIcon.setImageResource(R.drawable.ic_charts_giga);
                offerTypeIcon.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case 4:
                offerTypeIcon.setImageResource(R.drawable.ic_dash_charts_plane);
                offerTypeIcon.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case 5:
                offerTypeIcon.setImageResource(R.drawable.ic_scatto_alla_risposta);
                offerTypeIcon.clearColorFilter();
                offerTypeIcon.setColorFilter(null);
                break;
        }
    }
}
