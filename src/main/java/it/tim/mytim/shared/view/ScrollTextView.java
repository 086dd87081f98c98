/*
 * Shows a block of text that setupViews inflates into this view, keeping its single TextView for
 * the setters. Each setter changes one aspect of that TextView and skips a null or zero argument,
 * so only supplied values are applied. Plain, all-caps and HTML text all write to the same
 * TextView, so the setter that runs last decides what is shown.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view_utils.DimensionUtils;
import it.tim.mytim.shared.view_utils.TextViewUtils;
import it.tim.mytim.utils.ValidationUtils;

import org.apache.cordova.R;

public class ScrollTextView extends BaseComponent {

    public TextView textView;

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupViews() {
        View view = inflate(getContext(), it.ixdevex.centodiciannove.R.layout.component__scroll_text, this);
        textView = view.findViewById(R.id.text);
    }


    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setText(CharSequence text) {
        if (ValidationUtils.isNotNull(text)) {
            textView.setText(text);
        }
    }

    public void setTextColor(int textColor) {
        // Zero is never a valid resource id, so it serves as "no color"; any other value is read
        // as a color resource, not as a raw ARGB int.
        if (textColor != 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        }
    }

    public void setPaddingTop(Integer paddingTop) {
        if (ValidationUtils.isNotNull(paddingTop)) {
            // Sets only the top padding, converted from dp to pixels, and resets the other three
            // sides to zero.
            textView.setPadding(DimensionUtils.dpToPx(0), DimensionUtils.dpToPx(paddingTop), DimensionUtils.dpToPx(0), DimensionUtils.dpToPx(0));
        }
    }

    public void setHtmlText(String htmlText) {
        if (ValidationUtils.isNotNull(htmlText)) {
            TextViewUtils.setStyledHtmlText(getContext(), textView, htmlText);
        }
        // Runs even when htmlText is null, so links in whatever text the view already holds become
        // clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setFontSize(int fontSize) {
        if (fontSize != 0) {
            float textSize = getContext().getResources().getDimension(fontSize);
            // The dimension resource is read in pixels, turned back through pxToDp and passed to
            // setTextSize, which reads the number as sp.
            int pixel = DimensionUtils.pxToDp((int) textSize);
            textView.setTextSize(pixel);
        }
    }

    public void setTextAllCaps(CharSequence text) {
        if (ValidationUtils.isNotNull(text)) {
            textView.setText(text);
            // All-caps stays on after this; a later setText does not switch it off.
            textView.setAllCaps(true);
        }
    }

    public void setTextStyle(int textStyle) {
        if (textStyle != 0) {
            TextViewCompat.setTextAppearance(textView, textStyle);
        }
    }
}
