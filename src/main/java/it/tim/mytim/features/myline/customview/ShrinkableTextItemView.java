/*
 * Shows HTML-formatted text capped at four lines, with a tappable label that expands or collapses
 * it. setupViews inflates the views, loads both localized labels, applies the cap and wires the
 * label to toggleExpanded. After the text is set, checkEllipsis waits for the next pre-draw pass
 * to decide whether the label is needed and posts that visibility change. toggleExpanded works out
 * the current state from the text view's max-line value and ignores the expanded field.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class ShrinkableTextItemView extends BaseComponent {

    public MaterialTextView showMoreView;
    public MaterialTextView textView;
    public View dividerBottom;
    public String readMoreText;
    public String readLessText;
    public boolean expanded;

    public ShrinkableTextItemView(Context context) {
        super(context);
    }

    public ShrinkableTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkableTextItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupViews() {
        View v = inflate(getContext(), R.layout.component__shrinkable_text_item_view, this);
        this.textView = v.findViewById(R.id.tv_text);
        this.showMoreView = v.findViewById(R.id.txt_show_more);
        this.dividerBottom = v.findViewById(R.id.divider_bottom);
        // The implicit String cast throws ClassCastException if the map holds a non-String value for either key.
        this.readMoreText = StringsManager.getInstance().getStringMap().get("MyLineOfferDetail_readmore");
        this.readLessText = StringsManager.getInstance().getStringMap().get("MyLineOfferDetail_readless");
        // Four is the collapsed limit, and checkEllipsis and toggleExpanded compare against the
        // same literal.
        this.textView.setMaxLines(4);
        this.showMoreView.setOnClickListener(new DebouncedOnClickListener(this::toggleExpanded));
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    /**
     * The check runs in a one-shot pre-draw listener because the line count and Layout are only
     * valid after layout.
     */
    public void checkEllipsis() {
        this.textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                expanded = false;
                // More than four laid-out lines, or an ellipsis on the last line, means part of
                // the text is hidden.
                if (textView.getLineCount() > 4 || isEllipsized()) {
                    postShowMoreButton();
                } else {
                    postHideMoreButton();
                }
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The listener removes itself first so it runs once, and returning false cancels
                // this frame's draw so the posted visibility change shows in the next frame.
                return false;
            }
        });
    }

    /**
     * Posting defers the visibility change until after the current layout or draw pass.
     */
    public void postHideMoreButton() {
        post(() -> hideMoreButton());
    }

    public void postShowMoreButton() {
        post(() -> showMoreButton());
    }

    /**
     * Removes the line cap and sets the collapse label, then hides the toggle, so the text stays
     * fully expanded.
     */
    public void expandText() {
        this.textView.setMaxLines(Integer.MAX_VALUE);
        this.showMoreView.setText(this.readLessText);
        postHideMoreButton();
    }

    public final void hideMoreButton() {
        this.showMoreView.setVisibility(GONE);
    }

    public final void showMoreButton() {
        this.showMoreView.setVisibility(VISIBLE);
    }

    /**
     * Any max-line value other than 4, such as Integer.MAX_VALUE, counts as expanded and
     * collapses. Collapsing animates the parent through a Scene, which needs the parent to be a
     * ViewGroup, while expanding animates only this view.
     */
    public final void toggleExpanded(View v) {
        if (textView.getMaxLines() != 4) {
            AutoTransition transition = new AutoTransition();
            TransitionManager.go(new Scene((ViewGroup) getParent()), transition);
            textView.setMaxLines(4);
            showMoreView.setText(this.readMoreText);
        } else {
            TransitionManager.beginDelayedTransition(this);
            textView.setMaxLines(Integer.MAX_VALUE);
            showMoreView.setText(this.readLessText);
        }
    }

    /**
     * getLayout returns null before the text view has been laid out, so call this only after
     * layout, as checkEllipsis does.
     */
    public boolean isEllipsized() {
        Layout layout = this.textView.getLayout();
        int lines = layout.getLineCount();
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }

    /**
     * A null value leaves the current text in place. The string is parsed as HTML, for example
     * "<b>Nota</b>" becomes bold "Nota", and LinkMovementMethod makes any anchors clickable.
     */
    public void setText(CharSequence charSequence) {
        if (ValidationUtils.isNotNull(charSequence)) {
            this.textView.setMovementMethod(LinkMovementMethod.getInstance());
            this.textView.setText(HtmlCompat.fromHtml(String.valueOf(charSequence), HtmlCompat.FROM_HTML_MODE_LEGACY));
            this.textView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryVariant));
        }
    }

    public void setTextViewParams(LinearLayout.LayoutParams params) {
        if (ValidationUtils.isNotNull(params)) {
            this.textView.setLayoutParams(params);
        }
    }

    /**
     * Null is treated as hidden, the same as false.
     */
    public void setDividerBottomVisibility(Boolean visible) {
        if (ValidationUtils.isNotNull(visible)) {
            if (visible)
                this.dividerBottom.setVisibility(View.VISIBLE);
            else
                this.dividerBottom.setVisibility(View.GONE);
        } else
            this.dividerBottom.setVisibility(View.GONE);
    }

    /**
     * The argument is a color resource id resolved through ContextCompat, so passing a raw ARGB
     * value makes the lookup fail with Resources.NotFoundException.
     */
    public void setTextColor(Integer color) {
        if (ValidationUtils.isNotNull(color))
            this.textView.setTextColor(ContextCompat.getColor(this.textView.getContext(), color));
    }
}
