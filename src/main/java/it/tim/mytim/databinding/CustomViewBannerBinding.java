/*
 * Binds a layout with a ConstraintLayout root that holds two barriers, two image views, a button
 * and a checkbox inside a FrameLayout. inflate creates the root detached, attaches it only on
 * request and calls bind on it. bind treats the root itself as the bannerBottom view, then finds
 * seven children in a fixed order. It builds the object only when all seven are present and
 * otherwise throws with the first missing id's name.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import it.ixdevex.centodiciannove.R;

public final class CustomViewBannerBinding implements ViewBinding {
    /**
     * rootView and bannerBottom end up as the same ConstraintLayout object, because bind passes
     * the root for both.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bannerBottom;

    @NonNull
    public final Barrier barrierEnd;

    @NonNull
    public final Barrier barrierStart;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final MaterialButton ctaButton;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final MaterialCheckBox showNoMore;

    @NonNull
    public final FrameLayout showNoMoreContainer;

    public CustomViewBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bannerBottom, @NonNull Barrier barrierEnd,
            @NonNull Barrier barrierStart, @NonNull AppCompatImageView close,
            @NonNull MaterialButton ctaButton, @NonNull AppCompatImageView image,
            @NonNull MaterialCheckBox showNoMore, @NonNull FrameLayout showNoMoreContainer) {
        this.rootView = rootView;
        this.bannerBottom = bannerBottom;
        this.barrierEnd = barrierEnd;
        this.barrierStart = barrierStart;
        this.close = close;
        this.ctaButton = ctaButton;
        this.image = image;
        this.showNoMore = showNoMore;
        this.showNoMoreContainer = showNoMoreContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomViewBannerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root its layout parameters from
        // parent; addView below then attaches it only if asked.
        View root = inflater.inflate(R.layout.custom_view_banner, parent, false);
        // A true attachToParent with a null parent fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomViewBannerBinding bind(@NonNull View rootView) {
        // The root doubles as bannerBottom, and this cast comes before any lookup, so a root that
        // is not a ConstraintLayout throws ClassCastException before any id is checked.
        ConstraintLayout bannerBottom = (ConstraintLayout) rootView;
        int id;
        missingId: {
            id = R.id.barrierEnd;
            // Barriers are ConstraintLayout helpers with no visible content, yet both are required
            // just like the visible children.
            Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
            if (barrierEnd != null) {
                id = R.id.barrierStart;
                Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
                if (barrierStart != null) {
                    id = R.id.close;
                    AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
                    if (close != null) {
                        id = R.id.ctaButton;
                        MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
                        if (ctaButton != null) {
                            // The image id is taken from the org.apache.cordova R class, unlike
                            // the other ids here.
                            id = org.apache.cordova.R.id.image;
                            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
                            if (image != null) {
                                id = R.id.showNoMore;
                                MaterialCheckBox showNoMore = ViewBindings.findChildViewById(rootView, id);
                                if (showNoMore != null) {
                                    id = R.id.showNoMoreContainer;
                                    FrameLayout showNoMoreContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (showNoMoreContainer != null) {
                                        return new CustomViewBannerBinding((ConstraintLayout) rootView, bannerBottom, barrierEnd, barrierStart, close, ctaButton, image, showNoMore, showNoMoreContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the view with id showNoMore is missing, id still holds R.id.showNoMore
        // and the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
