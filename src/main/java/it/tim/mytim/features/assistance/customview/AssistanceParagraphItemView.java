/*
 * Single text row: setupViews inflates the paragraph layout and binds its text view, which setText
 * then fills.
 */
package it.tim.mytim.features.assistance.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class AssistanceParagraphItemView extends BaseComponent {
    @BindView(R.id.assistance_paragraph_tv)
    public TextView text;

    public AssistanceParagraphItemView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__assistance_paragraph_item, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {

    }

    /**
     * Shows whatever text it gets, empty text included, without changing visibility.
     */
    public void setText(CharSequence text) {
        this.text.setText(text);
    }
}
