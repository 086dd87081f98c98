/*
 * Wraps a layout with a FrameLayout root that holds a card, an image view and a text view. inflate
 * builds the layout detached, adds it to the parent only on request, and passes the new root to
 * bind. bind finds the three children by id and throws with the name of the first id that is
 * missing.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class CustomViewAngieFabBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialCardView angieCard;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView message;

    public CustomViewAngieFabBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialCardView angieCard, @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView message) {
        this.rootView = rootView;
        this.angieCard = angieCard;
        this.icon = icon;
        this.message = message;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomViewAngieFabBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root the parent's
        // layout parameters without attaching it; a null parent is accepted here but then supplies
        // no such parameters.
        View root = inflater.inflate(R.layout.custom_view_angie_fab, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomViewAngieFabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.angieCard;
            MaterialCardView angieCard = ViewBindings.findChildViewById(rootView, id);
            if (angieCard != null) {
                // The icon and message ids come from the org.apache.cordova R class, not from the
                // app's own R.
                id = org.apache.cordova.R.id.icon;
                AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = org.apache.cordova.R.id.message;
                    MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
                    if (message != null) {
                        // The root is cast to FrameLayout, so binding a root of another type
                        // throws ClassCastException.
                        return new CustomViewAngieFabBinding((FrameLayout) rootView, angieCard, icon, message);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
