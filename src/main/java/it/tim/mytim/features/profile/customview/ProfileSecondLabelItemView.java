/*
 * Displays one profile row with a label, a value, an optional action text and an icon, and the
 * whole row is clickable. setupViews fills the public view fields, and every setter dereferences
 * them, so setupViews must run first. ProfileSecondLabelItemViewModel_ drives the row by calling
 * these setters from bind, and it calls the icon-visibility setter after setIcon.
 */
package it.tim.mytim.features.profile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class ProfileSecondLabelItemView extends BaseComponent {

    public MaterialTextView labelView;
    public MaterialTextView valueView;
    public AppCompatImageView editIcon;
    public ConstraintLayout container;
    public MaterialTextView actionView;

    public ProfileSecondLabelItemView(Context context) {
        super(context);
    }

    public ProfileSecondLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupViews() {
        // Passing this as root attaches the layout's children to this view, so the returned view
        // is this and the lookups below search its own children.
        View view = View.inflate(getContext(), R.layout.component_profile_second_level_item, this);
        labelView = view.findViewById(R.id.offer_title_tv);
        valueView = view.findViewById(R.id.offer_description_tv);
        editIcon = view.findViewById(R.id.edit_iv);
        container = view.findViewById(R.id.account_profile_container);
        actionView = view.findViewById(R.id.action_tv);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    /**
     * Registers the listener on the row itself, so a tap anywhere on it fires; the model's unbind
     * passes null to drop it.
     */
    public void setItemClickListener(OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    /**
     * Overrides the VISIBLE that setIcon forces: with an icon set and iconVisible false, the
     * model's bind calls setIcon and then this, which leaves the icon GONE.
     */
    public void setEditIconVisible(boolean isVisible) {
        this.editIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null or empty hides the action text; a non-empty one shows it again.
     */
    public void setActionText(CharSequence label) {
        if (label != null && label.length() > 0) {
            this.actionView.setVisibility(View.VISIBLE);
            this.actionView.setText(label.toString());
        } else {
            this.actionView.setVisibility(View.GONE);
        }
    }

    /**
     * A null icon leaves both the image and its visibility as they were; a non-null resource id
     * always shows the icon.
     */
    public void setIcon(Integer icon) {
        if (ValidationUtils.isNotNull(icon)) {
            this.editIcon.setVisibility(View.VISIBLE);
            this.editIcon.setImageResource(icon);

        }
    }

    /**
     * Null or empty hides the label; a non-empty label makes it visible again.
     */
    public void setLabelText(CharSequence label) {
        if (label != null && label.length() > 0) {
            this.labelView.setVisibility(View.VISIBLE);
            this.labelView.setText(label.toString());
        } else {
            this.labelView.setVisibility(View.GONE);
        }
    }

    /**
     * color is a color resource id resolved through the context; 0 keeps the current color rather
     * than resetting it.
     */
    public void setLabelTextColor(int color) {
        if (color != 0) {
            this.labelView.setTextColor(ContextCompat.getColor(this.getContext(), color));
        }
    }

    /**
     * Applies the style resource to the value view only, not the label; 0 keeps the current
     * appearance.
     */
    public void setTextStyle(int style) {
        if (style != 0) {
            TextViewCompat.setTextAppearance(this.valueView, style);
        }
    }

    /**
     * Null or empty hides the value; a non-empty value makes it visible again.
     */
    public void setValueText(CharSequence value) {

        if (value != null && value.length() > 0) {

            this.valueView.setVisibility(View.VISIBLE);
            this.valueView.setText(value.toString());

        } else {
            this.valueView.setVisibility(View.GONE);
        }
    }

    /**
     * A resource id, as for the label color; 0 leaves the color unchanged.
     */
    public void setValueTextColor(int color) {
        if (color != 0) {
            this.valueView.setTextColor(ContextCompat.getColor(this.getContext(), color));
        }
    }

}
