/*
 * Line header row: setupViews inflates its layout and keeps the text view that setContent fills.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class LineConsentItemView extends BaseComponent {

    public MaterialTextView lineView;

    public LineConsentItemView(Context context) {
        super(context);
    }

    public LineConsentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineConsentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__consent_line, this);
        lineView = view.findViewById(R.id.txt_line);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setContent(final CharSequence content) {
        // Null content is ignored, so a reused view keeps the text it showed before.
        if (ValidationUtils.isNotNull(content)) {
            lineView.setText(content);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity only, so two separate views never compare equal, whatever line they
        // show.
        return this == obj;
    }

}
