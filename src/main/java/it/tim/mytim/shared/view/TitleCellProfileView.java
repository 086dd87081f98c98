/*
 * Profile section title. setupViews inflates a layout holding one text view and marks it as an
 * accessibility heading, and setTitle writes the text into it.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class TitleCellProfileView extends BaseComponent {

    public MaterialTextView title;

    public TitleCellProfileView(Context context) {
        super(context);
    }

    @Override
    public void readAttributes(AttributeSet attr) {

    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__title_profile_cell, this);
        title = view.findViewById(R.id.tv_title);
        ViewCompat.setAccessibilityHeading(title, true);
    }

    /**
     * When ValidationUtils.isNotNull rejects the value, the update is skipped and the previously
     * shown title stays.
     */
    public void setTitle(CharSequence titleValue) {
        if (ValidationUtils.isNotNull(titleValue)) {
            title.setText(titleValue);
        }

    }
}
