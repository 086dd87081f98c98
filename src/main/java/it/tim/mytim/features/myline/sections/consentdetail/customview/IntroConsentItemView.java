/*
 * Introduction header row: a single text view inflated from its layout in setupViews and filled by
 * setContent.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class IntroConsentItemView extends BaseComponent {

    public MaterialTextView messageView;

    public IntroConsentItemView(Context context) {
        super(context);
    }

    public IntroConsentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroConsentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__consent_intro, this);
        messageView = view.findViewById(R.id.tv_message_intro);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setContent(final CharSequence content) {
        // Null content is ignored, so a reused view keeps the text it showed before.
        if (ValidationUtils.isNotNull(content)) {
            messageView.setText(content);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity only, so two separate views never compare equal, whatever text they
        // show.
        return this == obj;
    }

}
