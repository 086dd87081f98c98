/*
 * Inflates a single-paragraph layout into this component and binds its one text view. setText
 * writes straight into that view, so it works only after setupViews has run.
 */
package it.tim.mytim.features.assistance.customview.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class AssistanceTabletParagraphItemView extends BaseComponent {

    @BindView(R.id.assistance_paragraph_tv)
    public TextView text;

    public AssistanceTabletParagraphItemView(Context context) {
        super(context);

    }



    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__assistance_tablet_paragraph_item, this);
        ButterKnife.bind(
                this
        );
    }



    /**
     * The text is passed through unchanged, and TextView shows null as empty text.
     */
    public void setText(CharSequence text) {
        this.text.setText(text);
    }

}
