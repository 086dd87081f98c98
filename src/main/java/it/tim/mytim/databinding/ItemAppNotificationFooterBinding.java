/*
 * Binds a list footer layout: a FrameLayout root holding a Lottie loader animation and a load-more
 * label. inflate creates it from its resource and hands it to bind. bind checks av_loader and then
 * loadMoreLabel, and throws naming whichever was missing first.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemAppNotificationFooterBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LottieAnimationView avLoader;
    public final MaterialTextView loadMoreLabel;

    public ItemAppNotificationFooterBinding(FrameLayout rootView, LottieAnimationView avLoader, MaterialTextView loadMoreLabel) {
        this.rootView = rootView;
        this.avLoader = avLoader;
        this.loadMoreLabel = loadMoreLabel;
    }

    /**
     * If both ids are absent, only av_loader is reported, since the method stops at the first null
     * lookup.
     */
    public static ItemAppNotificationFooterBinding bind(View view) {
        int i = R.id.av_loader;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.av_loader);
        if (lottieAnimationView != null) {
            i = R.id.loadMoreLabel;
            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.loadMoreLabel);
            if (materialTextView != null) {
                // The FrameLayout cast comes after both lookups have succeeded, so a wrong root
                // type surfaces as ClassCastException only at this point.
                return new ItemAppNotificationFooterBinding((FrameLayout) view, lottieAnimationView, materialTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflation never attaches the view itself. The optional addView below requires a non-null
     * viewGroup, and the method still returns the binding of the footer root.
     */
    public static ItemAppNotificationFooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_app_notification_footer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
