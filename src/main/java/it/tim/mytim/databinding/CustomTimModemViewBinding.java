/*
 * Holds typed references to eight children of a layout that has no root view of its own and uses a
 * caller-supplied parent instead. inflate adds the layout's views straight into the parent and
 * then binds against that parent, so getRoot returns the parent itself. bind checks the eight ids
 * in a fixed order and builds the object only when all are found. Otherwise it throws, naming the
 * first missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class CustomTimModemViewBinding implements ViewBinding {
    /**
     * Typed as a plain View because, on the inflate path, it is the parent group that received the
     * inflated views.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final MaterialCardView timModemContainer;

    @NonNull
    public final AppCompatImageView timModemIcon;

    @NonNull
    public final MaterialCardView timModemIconContainer;

    @NonNull
    public final MaterialTextView timModemTitle;

    /**
     * A ConstraintLayout Barrier is a layout helper with no visible content, yet it is required
     * like the other children.
     */
    @NonNull
    public final Barrier titleData;

    @NonNull
    public final MaterialTextView tvDescription;

    @NonNull
    public final MaterialTextView tvIconDescription;

    @NonNull
    public final MaterialTextView tvTitle;

    public CustomTimModemViewBinding(@NonNull View rootView,
            @NonNull MaterialCardView timModemContainer,
            @NonNull AppCompatImageView timModemIcon,
            @NonNull MaterialCardView timModemIconContainer,
            @NonNull MaterialTextView timModemTitle, @NonNull Barrier titleData,
            @NonNull MaterialTextView tvDescription,
            @NonNull MaterialTextView tvIconDescription, @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.timModemContainer = timModemContainer;
        this.timModemIcon = timModemIcon;
        this.timModemIconContainer = timModemIconContainer;
        this.timModemTitle = timModemTitle;
        this.titleData = titleData;
        this.tvDescription = tvDescription;
        this.tvIconDescription = tvIconDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTimModemViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The check runs despite the @NonNull annotation, so a null parent fails here with the
        // message "parent" instead of reaching inflate and bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent; its return value is
        // ignored because bind works on parent.
        inflater.inflate(R.layout.custom_tim_modem_view, parent);
        // Binding against parent means the lookups search the views just added to it, so this call
        // must follow the inflate call.
        return bind(parent);
    }

    @NonNull
    public static CustomTimModemViewBinding bind(@NonNull View rootView) {
        // Set before each lookup so that the exception after the block reports the first id that
        // came back null.
        int id;
        missingId: {
            id = R.id.timModemContainer;
            MaterialCardView timModemContainer = ViewBindings.findChildViewById(rootView, id);
            if (timModemContainer != null) {
                id = R.id.timModemIcon;
                AppCompatImageView timModemIcon = ViewBindings.findChildViewById(rootView, id);
                if (timModemIcon != null) {
                    id = R.id.timModemIconContainer;
                    MaterialCardView timModemIconContainer = ViewBindings.findChildViewById(rootView, id);
                    if (timModemIconContainer != null) {
                        id = R.id.timModemTitle;
                        MaterialTextView timModemTitle = ViewBindings.findChildViewById(rootView, id);
                        if (timModemTitle != null) {
                            id = R.id.titleData;
                            Barrier titleData = ViewBindings.findChildViewById(rootView, id);
                            if (titleData != null) {
                                id = R.id.tv_description;
                                MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                                if (tvDescription != null) {
                                    id = R.id.tv_icon_description;
                                    MaterialTextView tvIconDescription = ViewBindings.findChildViewById(rootView, id);
                                    if (tvIconDescription != null) {
                                        id = R.id.tv_title;
                                        MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // No cast is made here, unlike the other bindings in
                                            // this package, so a root of any view type is
                                            // accepted.
                                            return new CustomTimModemViewBinding(rootView, timModemContainer, timModemIcon, timModemIconContainer, timModemTitle, titleData, tvDescription, tvIconDescription, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_icon_description is the first id not found, the chain of checks stops
        // there and getResourceName turns that id into the full resource name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
