/*
 * A row view that holds one MaterialCheckBox inflated from component__checkbox_item_view. Each
 * setter forwards to that checkbox, so setupViews must have assigned checkBox first.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class CheckBoxItemView extends BaseComponent {

    public MaterialCheckBox checkBox;

    public CheckBoxItemView(Context context) {
        super(context);
    }

    public CheckBoxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View view = inflate(getContext(), R.layout.component__checkbox_item_view, this);
        checkBox = view.findViewById(R.id.box_activation);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Registers a click listener, not a checked-change listener. It runs on user taps, but not
     * when setChecked changes the state.
     */
    public void setOnCheckedChangeListener(View.OnClickListener clickListener) {
        checkBox.setOnClickListener(clickListener);
    }

    public void setText(String text) {
        checkBox.setText(text);
    }
}
