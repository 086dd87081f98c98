/*
 * Binds the single_marker_map layout, a FrameLayout holding one marker image. inflate creates the
 * view and passes it to bind, which finds the image by iv_marker and wraps it. If that image is
 * absent, bind throws a NullPointerException naming the ID.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class SingleMarkerMapBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Filled from the constructor argument ivMarker, which bind finds under R.id.iv_marker, so the
     * field, parameter and ID names differ for the same view.
     */
    @NonNull
    public final AppCompatImageView markerIcon;

    public SingleMarkerMapBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView ivMarker) {
        this.rootView = rootView;
        this.markerIcon = ivMarker;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleMarkerMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the parent only supplies layout params. addView appends it
        // afterwards when requested, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.single_marker_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleMarkerMapBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the ID that was not found.
        int id;
  missingId: {
            id = R.id.iv_marker;
            AppCompatImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
            if (ivMarker == null) {
                break missingId;
            }

            // The image was found. A root that is not a FrameLayout fails this cast with
            // ClassCastException.
            return new SingleMarkerMapBinding((FrameLayout) rootView, ivMarker);
        }
        // The only ID that can reach this point is iv_marker, which is turned into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
