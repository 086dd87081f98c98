/*
 * Tablet variant of the shrinkable text block, which caps the text at eight lines and shows a link
 * that expands or collapses it with an animated transition. init inflates the layout, binds the
 * views, loads the read-more and read-less labels and wires the link. checkLineCount then decides,
 * just before the next draw, whether the link is needed at all.
 */
package it.tim.mytim.features.myline.customview;

import androidx.transition.Scene;

import it.tim.mytim.shared.listener.ViewClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.utils.LocalizationManager;

public class ShrinkableTextItemTabletView extends ShrinkableTextItemView {
    public ShrinkableTextItemTabletView(Context context) {
        super(context);
    }

    // Collapses to 8 lines when expanded, otherwise shows the whole text
    private void toggleExpanded(View view) {
        String showMoreText;
        // A max-lines value other than 8 means the text is expanded, because init starts at 8 and
        // expanding sets Integer.MAX_VALUE, so this branch collapses. Collapsing animates the
        // parent as a Scene, which needs the parent to be a ViewGroup. Expanding animates only
        // this view.
        if (this.tvText.getMaxLines() != 8) {
            AutoTransition autoTransition = new AutoTransition();
            androidx.transition.TransitionManager.go(new Scene((ViewGroup) getParent()), autoTransition);
            this.tvText.setMaxLines(8);
            showMoreText = this.readMoreText;
        } else {
            androidx.transition.TransitionManager.beginDelayedTransition(this);
            this.tvText.setMaxLines(Integer.MAX_VALUE);
            showMoreText = this.readLessText;
        }
        this.txtShowMore.setText(showMoreText);
    }

    @Override
    public void init() {
        inflate(getContext(), R.layout.component__shrinkable_text_item_view, this);
        ButterKnife.bind(this);
        // Labels come from the LocalizationManager map and are cast to String. A missing key
        // leaves the field null.
        this.readMoreText = (String) LocalizationManager.getInstance().getLabels().get("MyLineOfferDetail_readmore");
        this.readLessText = (String) LocalizationManager.getInstance().getLabels().get("MyLineOfferDetail_readless");
        // Starting at 8 lines makes the first tap on the link expand the text.
        this.tvText.setMaxLines(8);
        this.txtShowMore.setOnClickListener(new ViewClickListener(view -> toggleExpanded(view)));
    }

    @Override
    public void checkLineCount() {
        // The listener runs once, just before the next draw. It shows the link when the text has
        // more than 8 lines or is truncated, then removes itself and returns false to cancel that
        // draw, so the next frame uses the new link visibility.
        this.tvText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ShrinkableTextItemTabletView.this.measuring = false;
                if (ShrinkableTextItemTabletView.this.tvText.getLineCount() > 8 || ShrinkableTextItemTabletView.this.isTextTruncated()) {
                    ShrinkableTextItemTabletView.this.showShowMore();
                } else {
                    ShrinkableTextItemTabletView.this.hideShowMore();
                }
                ShrinkableTextItemTabletView.this.tvText.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public ShrinkableTextItemTabletView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ShrinkableTextItemTabletView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
