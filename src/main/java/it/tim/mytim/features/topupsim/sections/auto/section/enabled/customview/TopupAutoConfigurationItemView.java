/*
 * Row view with an optional left icon and HTML-styled text inside a clickable container.
 * setupViews inflates the layout into this component and keeps references to its three children.
 * The setters then apply one model value each, and every one of them accepts null. They use the
 * child fields, so they need setupViews to have run first.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view_utils.TextViewUtils;
import it.tim.mytim.utils.ValidationUtils;

public class TopupAutoConfigurationItemView extends BaseComponent {

    public AppCompatImageView leftIconView;
    public MaterialTextView textView;
    public ConstraintLayout container;

    public TopupAutoConfigurationItemView(Context context) {
        super(context);
    }

    public TopupAutoConfigurationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopupAutoConfigurationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {

        // Passing this as root attaches the inflated layout into the component itself, so the
        // lookups below search its children.
        View view = inflate(getContext(), R.layout.component__topup_auto_configuration_item_view, this);
        leftIconView = view.findViewById(R.id.left_icon);
        textView = view.findViewById(R.id.text);
        container = view.findViewById(R.id.container);

    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public void setLeftIconVisible(Boolean visible){
	    // Null is treated like false; GONE rather than INVISIBLE means a hidden icon takes no
	    // space.
	    if (ValidationUtils.isNotNull(visible) && visible) {
            leftIconView.setVisibility(VISIBLE);
        } else {
            leftIconView.setVisibility(GONE);
        }
    }
    /**
     * Only the container reacts to clicks; null removes any earlier listener.
     */
    public void setClickListener(View.OnClickListener onClickListener){
        container.setOnClickListener(onClickListener);
    }

    /**
     * On null the current image is left as it was, so a reused row may still hold an older icon if
     * visibility does not hide it.
     */
    public void setLeftIcon(Integer res){
        if (ValidationUtils.isNotNull(res)) {
            leftIconView.setImageResource(res);
        }
    }

    /**
     * Null clears the text so a reused row shows no stale label; other values are converted to
     * String and rendered as styled HTML.
     */
    public void setText(CharSequence text){
        if (ValidationUtils.isNotNull(text)) {
            TextViewUtils.setStyledHtmlText(getContext(), textView, text.toString());
        } else {
            textView.setText("");
        }
    }

}
