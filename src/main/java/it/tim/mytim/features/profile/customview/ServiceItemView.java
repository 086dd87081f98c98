/*
 * Displays a clickable row with a text label and an arrow icon that can be shown or hidden.
 * setupViews fills the public view fields that the setters dereference, and ServiceItemViewModel_
 * calls those setters when binding.
 */
package it.tim.mytim.features.profile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class ServiceItemView extends BaseComponent {

    public MaterialTextView labelView;
    public AppCompatImageView arrowIcon;
    public ConstraintLayout root;

    public ServiceItemView(Context context) {
        super(context);
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setupViews() {
        // Passing this as root attaches the layout's children here, so the lookups search this
        // view's own children.
        View view = View.inflate(getContext(), R.layout.component__service_item, this);
        labelView = view.findViewById(R.id.offer_title_tv);
        arrowIcon = view.findViewById(R.id.arrow_iv);
        root = view.findViewById(R.id.root);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setItemClickListener(OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    public void setArrowVisible(boolean isVisible) {
        this.arrowIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the profile row, null leaves the previous text in place and the label is never
     * hidden; an empty value sets empty text.
     */
    public void setLabelText(CharSequence label) {
        if (label != null) {
            this.labelView.setText(label.toString());
        }
    }

}
