/*
 * A view component that shows one line of text, such as an empty-list message. setupViews inflates
 * the component layout into this view and binds its txt field. setText then writes into that
 * field.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class NoDataItemView extends BaseComponent {

    @BindView(R.id.txt)
    public TextView txt;

    public NoDataItemView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        // txt is only assigned by the bind call below, so setText works only after setupViews has
        // run.
        inflate(getContext(), R.layout.component__myline_nodata, this);
        ButterKnife.bind(this);
    }

    public NoDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDataItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {
    }

    public void setText(CharSequence text) {
        txt.setText(text);
    }
}
