/*
 * Shows one technology entry of an offer as an icon and a text label from its own inflated layout.
 * setupViews stores both views in fields that the setters then use. Every setter skips null input,
 * so a null leaves the existing text, drawable or click listener in place.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.dashboard.customview.ImageProvider;
import it.tim.mytim.utils.ValidationUtils;

public class OfferDetailTechnologyView extends BaseComponent {
    public AppCompatImageView technologyIcon;
    public MaterialTextView technologyLabel;

    public OfferDetailTechnologyView(Context context) {
        super(context);
    }

    public OfferDetailTechnologyView(Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupViews() {
        View technologyView = inflate(getContext(), R.layout.component__offer_detail_tecnology_item_view, this);
        technologyIcon = technologyView.findViewById(R.id.icon_technology);
        technologyLabel = technologyView.findViewById(R.id.tecnology_label);
    }


    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    /**
     * Clicks are attached to the label, not to the icon.
     */
    public void setInfoListener(OnClickListener infoListener) {
        if (ValidationUtils.isNotNull(infoListener)) {
            technologyLabel.setOnClickListener(infoListener);
        }
    }

    public void setLabelTechnology(CharSequence labelValue) {
        if (ValidationUtils.isNotNull(labelValue)) {
            technologyLabel.setText(labelValue);
        }
    }

    /**
     * ImageProvider looks up the drawable from the given name using this view's context; a null
     * name leaves the current icon.
     */
    public void setTecnologyIcon(String iconImage) {
        if (ValidationUtils.isNotNull(iconImage)) {
            technologyIcon.setImageDrawable(ImageProvider.getTechnologyIcon(getContext(), iconImage));
        }
    }
}
