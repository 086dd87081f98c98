/*
 * Shows a key and value row: setupViews inflates the item layout into this view and keeps its two
 * text views for the setters, and both fields are null until it runs.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class MyLineKeyValueView extends BaseComponent {

    public TextView keyView, valueView;

    public MyLineKeyValueView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__myline_key_value_item_view, this);

        keyView = view.findViewById(R.id.key_tv);
        valueView = view.findViewById(R.id.value_tv);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setTitle(CharSequence title) {
        if (ValidationUtils.isNotNull(title)) {
            keyView.setText(title);
        }
    }

    public void setValue(CharSequence value) {
        // A null value leaves the previous text in place, just as a title rejected by
        // ValidationUtils.isNotNull does above.
        if(value == null)
            return;

        valueView.setText(value);
    }
}
