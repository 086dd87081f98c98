/*
 * A single-text row view, inflated from its own layout in setupViews; setText writes to the inner
 * text view.
 */
package it.tim.mytim.features.profile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class ProfileContactNumberItemView extends BaseComponent {
    public MaterialTextView text;

    public ProfileContactNumberItemView(Context context) {
        super(context);
    }

    public ProfileContactNumberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileContactNumberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View root = View.inflate(getContext(), R.layout.component__profile_contact_number_item, this);
        text = root.findViewById(R.id.txt);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * Null input is skipped and the previous text stays visible; empty text still overwrites it.
     */
    public void setText(CharSequence text) {
        if (ValidationUtils.isNotNull(text))
            this.text.setText(text);
    }
}
