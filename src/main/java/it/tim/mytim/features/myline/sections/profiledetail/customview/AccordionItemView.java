/*
 * A collapsible row: tapping the title text shows or hides a details panel that holds HTML-styled
 * text with clickable links. setupViews inflates the layout into this view and caches the three
 * child views that the setters and the toggle use, so it must run before any of them. Callers set
 * the title and detail text, then call bindClickListener. After that, each debounced tap flips the
 * panel between gone and visible, swaps the arrow icon and starts a transition.
 */
package it.tim.mytim.features.myline.sections.profiledetail.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view_utils.TextViewUtils;

public class AccordionItemView  extends BaseComponent {

    public MaterialTextView titleView;
    public MaterialTextView detailsView;
    public LinearLayoutCompat detailContainer;

    public AccordionItemView(Context context) {
        super(context);
    }

    public AccordionItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccordionItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupViews() {
        final View view = View.inflate(getContext(), R.layout.component__accordion_profile_item_view, this);

        titleView = view.findViewById(R.id.txt_accordion_title);
        detailsView = view.findViewById(R.id.txt_details);
        detailContainer = view.findViewById(R.id.view_accordion_detail_container);
    }

    @Override
    public void readAttributes(final AttributeSet attrs) {

    }

    private void onClick(final View v) {
        toggleDetail();
    }

    /**
     * Any visibility other than GONE, including INVISIBLE, counts as expanded, so a tap in that
     * state hides the panel. Expanding needs the detail container to have a grandparent that is a
     * ViewGroup. Collapsing needs this view to be attached to a ViewGroup parent. Otherwise the
     * getParent calls or the casts fail.
     */
    private void toggleDetail() {
        if (detailContainer.getVisibility() == View.GONE) {
            detailContainer.setVisibility(View.VISIBLE);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_arrow, 0);
            TextViewCompat.setCompoundDrawableTintList(titleView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimaryVariant)));
            TransitionManager.beginDelayedTransition((ViewGroup) detailContainer.getParent().getParent());
        } else {
            detailContainer.setVisibility(View.GONE);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
            TextViewCompat.setCompoundDrawableTintList(titleView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimaryVariant)));
            final AutoTransition transition = new AutoTransition();
            // The transition runs over this view's parent, so rows below this one move as the
            // panel leaves the layout.
            TransitionManager.go(new Scene((ViewGroup) getParent()), transition);
        }
    }

    public void bindClickListener() {
        // Each call replaces any listener set on the title earlier. The debounced wrapper limits
        // how often rapid taps reach toggleDetail. Only the title reacts to taps; the detail panel
        // does not.
        titleView.setOnClickListener(new DebouncedOnClickListener(this::onClick));
    }

    public void setTitleAccordion(final CharSequence titleAccordion) {
        titleView.setText(titleAccordion);
    }

    public void setAccordionDetail(final CharSequence accordionDetail) {
        // LinkMovementMethod makes the links in the styled HTML clickable. accordionDetail must
        // not be null, because toString is called on it.
        detailsView.setMovementMethod(LinkMovementMethod.getInstance());
        TextViewUtils.setStyledHtmlText(getContext(), detailsView, accordionDetail.toString());
    }

}
