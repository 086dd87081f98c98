/*
 * A compound view pairing an icon with a text label. setupViews inflates the layout into this
 * component and keeps references to both child views, and the setters then restyle those views.
 * setColor, setIcon, setText and setTextDim depend on setupViews having already filled iconView
 * and labelView; before that, both fields are null.
 */
package it.tim.mytim.features.widget.custom_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class ProfilesOfferWidgetView extends BaseComponent {

    public ImageView iconView;
    public TextView labelView;

    public ProfilesOfferWidgetView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__profile_offer_widget, this);
        iconView = view.findViewById(R.id.iv_icon);
        labelView = view.findViewById(R.id.tv_label);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * color is a color resource id, not an ARGB value. It is resolved through the context, then
     * tints the icon with SRC_ATOP, so the drawable keeps its alpha shape while taking the color.
     * The label gets the same resolved color.
     */
    public void setColor(int color) {
        iconView.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_ATOP);
        labelView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp).
     */
    public void setTextDim(float dim) {
        labelView.setTextSize(dim);
    }

}
