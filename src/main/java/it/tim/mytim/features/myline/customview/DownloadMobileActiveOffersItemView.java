/*
 * Compound view that inflates a one-line text layout and forwards text and click handling to it.
 * Its setters are the properties that DownloadMobileActiveOffersItemViewModel_ pushes on every
 * bind, and setupViews has to run before setText, because setText uses the text view it looks up.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class DownloadMobileActiveOffersItemView extends BaseComponent {

    /**
     * Assigned only in setupViews; setText throws a NullPointerException if called before that.
     */
    public MaterialTextView textView;

    public DownloadMobileActiveOffersItemView(final Context context) {
        super(context);
    }

    public DownloadMobileActiveOffersItemView(final Context context, @Nullable final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DownloadMobileActiveOffersItemView(final Context context, @Nullable final AttributeSet attributeSet, final int resourceId) {
        super(context, attributeSet, resourceId);
    }

    @Override
    public void readAttributes(@Nullable final AttributeSet attributes) {

    }

    @Override
    public void setupViews() {
        // Attaches the inflated children to this view, so the text view is found among them.
        final View parent = View.inflate(getContext(), R.layout.component__download_mobile_active_offers, this);
        textView = parent.findViewById(R.id.tv_text);
    }

    public void setText(@Nullable CharSequence text) {
        textView.setText(text);
    }

    /**
     * The listener goes on the whole view rather than on the text, so the entire row is clickable;
     * null removes the current listener.
     */
    public void setClickListener(@Nullable OnClickListener clickListener) {
        this.setOnClickListener(clickListener);
    }

}
