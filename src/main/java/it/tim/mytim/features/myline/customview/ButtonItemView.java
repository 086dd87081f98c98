/*
 * Compound view that inflates a single-button layout into itself and exposes that button through a
 * public field; it reads no custom attributes.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class ButtonItemView extends BaseComponent {

    /**
     * Null until setupViews has run; callers configure the button directly through this field.
     */
    public Button button;

    public ButtonItemView(final Context context) {
        super(context);
    }

    public ButtonItemView(final Context context, @Nullable final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ButtonItemView(final Context context, @Nullable final AttributeSet attributeSet, final int resourceId) {
        super(context, attributeSet, resourceId);
    }

    @Override
    public void readAttributes(@Nullable final AttributeSet attributes) {

    }

    @Override
    public void setupViews() {
        // Passing this as the root attaches the inflated layout to this view, so the returned
        // parent is this view and the lookup searches the new children.
        final View parent = View.inflate(getContext(), R.layout.component__button, this);
        button = parent.findViewById(R.id.btn);
    }


}
