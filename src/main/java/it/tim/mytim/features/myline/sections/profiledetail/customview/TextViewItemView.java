/*
 * A single styled line of text, rendered from HTML with clickable links, plus setters for color,
 * gravity, text appearance, size and the padding of each side. setupViews inflates the layout into
 * this view, caches the text view and applies a default 16 sp regular style, so it must run before
 * any setter. Most setters ignore null and keep the current value, so callers can pass only the
 * properties they want to change. setText is the exception: for null it clears the text.
 */
package it.tim.mytim.features.myline.sections.profiledetail.customview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view_utils.TextViewUtils;
import it.tim.mytim.utils.ValidationUtils;

public class TextViewItemView extends BaseComponent {

    public MaterialTextView textView;

    public TextViewItemView(Context context) {
        super(context);
    }

    public TextViewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        final View view = View.inflate(getContext(), R.layout.component__myline_type_offer, this);

        textView = view.findViewById(R.id.txt_type_offer);

        applyDefaultStyle();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public final void applyDefaultStyle() {
        // setTextSize takes scaled pixels. The text appearance applied next replaces this size if
        // the style defines one.
        textView.setTextSize(16);
        textView.setTextAppearance(getContext(), R.style.text_regular);
    }

    public void setTxtTypeOfferParams(LinearLayout.LayoutParams params) {
        if(ValidationUtils.isNotNull(params)) {
            textView.setLayoutParams(params);
        }
    }

    public void setText(CharSequence text) {
        if(ValidationUtils.isNotNull(text)) {
            // LinkMovementMethod lets taps on links in the styled HTML open them.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            TextViewUtils.setStyledHtmlText(getContext(), textView, text.toString());
        } else
            textView.setText("");
    }

    public void setTextColor(int color) {
        // color is a color resource id, resolved through ContextCompat. Zero or negative ids leave
        // the color unchanged.
        if(ValidationUtils.isNotNull(color) && color > 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public void setTextGravity(Integer gravity) {
        if(ValidationUtils.isNotNull(gravity)) {
            textView.setGravity(gravity);
        }
    }

    public void setTextStyle(Integer style) {
        if(ValidationUtils.isNotNull(style)) {
            // style is a style resource id and can also replace a size or color set earlier. When
            // both are used, call this before setTextSize or setTextColor.
            textView.setTextAppearance(getContext(), style);
        }
    }

    public void setTextSize(Integer size) {
        if(ValidationUtils.isNotNull(size)) {
            // The value is in scaled pixels, so 14 gives a 14 sp font.
            textView.setTextSize(size);
        }
    }

    public void setBottomPadding(Integer padding) {
        if(ValidationUtils.isNotNull(padding)) {
            // Each padding setter rebuilds the padding from the current values of the other three
            // sides, so the setters can be called in any order. Values are in pixels.
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), padding) ;
        }
    }

    public void setTopPadding(Integer padding) {
        if(ValidationUtils.isNotNull(padding)) {
            textView.setPadding(textView.getPaddingLeft(), padding, textView.getPaddingRight(), textView.getPaddingBottom()) ;
        }
    }

    public void setRightPadding(Integer padding) {
        if(ValidationUtils.isNotNull(padding)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), padding, textView.getPaddingBottom()) ;
        }
    }

    public void setLeftPadding(Integer padding) {
        if(ValidationUtils.isNotNull(padding)) {
            textView.setPadding(padding, textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom()) ;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if(ValidationUtils.isNotNull(listener)) {
            textView.setOnClickListener(listener);
        }
    }
}
