/*
 * Section title cell made of a text view on a background layout, with an optional divider.
 * setupViews inflates the layout, caches the three children and makes the whole cell a focusable
 * accessibility heading. The setters then adjust text, size, font, background, divider and line
 * limit. Null arguments to the title and size setters leave the current value in place, while a
 * null maxLines resets the limit to one line.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class TitleCellView extends BaseComponent {

    public MaterialTextView title;
    public ConstraintLayout baseLayout;
    public View divider;

    public TitleCellView(Context context) {
        super(context);
    }

    @Override
    public void readAttributes(AttributeSet attr) {

    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__title_cell, this);
        title = view.findViewById(R.id.tv_title);
        baseLayout = view.findViewById(R.id.baseLayout);
        divider = view.findViewById(R.id.divider);

        // The cell itself, not the inner text view, is the heading focus target, which is why
        // setTitle also sets this view's content description.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);
        ViewCompat.setAccessibilityHeading(this, true);
    }

    /**
     * The Integer size goes through setTextSize(float), which uses scaled pixels;
     * setTextSize(Float) below uses raw pixels instead.
     */
    public void setTextViewSize(Integer value) {
        if (value != null)
            title.setTextSize(value);
    }

    public void setTitle(CharSequence titleValue) {
        if (titleValue != null) {
            title.setText(titleValue);
            // Keeps the spoken text equal to the visible title, because the cell is the focusable
            // node.
            setContentDescription(titleValue);
        }
    }

    public void setWhiteBackground(boolean whiteBackground) {
        if (whiteBackground)
            baseLayout.setBackgroundColor(ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white));
        else
            baseLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBackground));
    }

    public void setTextSize(Float textSize) {
        if (textSize != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setTextFontFamily(int fontFamily) {
        // The value is applied as a text appearance style resource to the title.
        if (ValidationUtils.isNotNull(fontFamily))
            this.title.setTextAppearance(getContext(), fontFamily);
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            divider.setVisibility(VISIBLE);
        } else {
            // GONE also removes the divider's space from the layout, not just its drawing.
            divider.setVisibility(GONE);
        }
    }

    public void setMaxLines(Integer maxLines) {
        if (maxLines == null)
            title.setMaxLines(1);
        else
            title.setMaxLines(maxLines);
    }
}
