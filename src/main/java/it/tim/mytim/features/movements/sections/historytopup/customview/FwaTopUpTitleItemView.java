/*
 * Heading row for a group of top-ups. It inflates a title and a subtitle, marks itself as an
 * accessibility heading, and keeps its content description in step with the text that is visible.
 * Each setter refreshes the description, so title and subtitle can be set in either order.
 */
package it.tim.mytim.features.movements.sections.historytopup.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.utils.ValidationUtils;

public class FwaTopUpTitleItemView extends BaseComponent {
    public MaterialTextView titleView;
    public MaterialTextView subtitleView;

    public FwaTopUpTitleItemView(Context context) {
        super(context);
    }

    public FwaTopUpTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FwaTopUpTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setupViews() {

        View view = inflate(getContext(), R.layout.component__fwa_topup_title_item, this);

        // Lets screen readers jump between groups by heading.
        ViewCompat.setAccessibilityHeading(this, true);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);

        titleView = view.findViewById(R.id.txt_title);
        subtitleView = view.findViewById(R.id.txt_subtitle);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {

    }

    /**
     * A hidden subtitle is left out, so leftover text in a GONE view is never announced.
     */
    public final void updateContentDescription() {
        CharSequence title = titleView.getText();
        CharSequence subtitle = subtitleView.getVisibility() == View.VISIBLE ? subtitleView.getText() : "";
        setContentDescription(CharSequenceExKt.joinNonBlank(title, subtitle));
    }


    public void setTxtSubTitle(CharSequence subTitle) {

        // A null or empty subtitle hides the view but keeps its old text; the visibility check in
        // updateContentDescription keeps that text silent.
        if (ValidationUtils.isNull(subTitle) || ValidationUtils.isNullOrEmpty(subTitle.toString())) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        updateContentDescription();
    }

    public void setTxtTitle(CharSequence typeOffer) {
        titleView.setText(typeOffer);
        updateContentDescription();
    }
}
