/*
 * A row view that shows one description text and also gives it to screen readers. setupViews
 * inflates the layout and caches the subtitle and container views. setDescriptionTxt writes into
 * those cached views, so it needs setupViews to have run first.
 */
package it.tim.mytim.features.bills.section.domiciliation.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class InfoIbanNotActiveItem extends BaseComponent {
    public MaterialTextView subtitle;
    public View container;

    public InfoIbanNotActiveItem(Context context) {
        super(context);
    }

    public InfoIbanNotActiveItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoIbanNotActiveItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {
        // Passing this as the root attaches the inflated layout to the component, so the lookups
        // below search this component's children.
        View view = View.inflate(getContext(), R.layout.component_iban_disabled_item, this);
        subtitle = view.findViewById(R.id.subtitle);
        container = view.findViewById(R.id.container);
    }

    public void setDescriptionTxt(CharSequence decsCharSequence){
        subtitle.setText(decsCharSequence);
        // The container gets the same text as its content description, so accessibility services
        // read the row as one item with that text.
        container.setContentDescription(decsCharSequence);
    }
}
