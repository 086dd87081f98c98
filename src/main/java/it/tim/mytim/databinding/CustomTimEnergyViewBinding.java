/*
 * Holds typed references to the children of a layout whose root is a LinearLayout, built by bind
 * from a root view that already exists. No inflate method exists here, so the layout must be
 * inflated elsewhere before bind is called. bind looks up seven children by resource id in a fixed
 * order and calls the constructor only when every lookup succeeds. The first id that is not found
 * stops the chain and is named in the thrown exception.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class CustomTimEnergyViewBinding implements ViewBinding {
    /**
     * The same object passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView goToEnergy;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialCardView timEnergyContainer;

    @NonNull
    public final MaterialTextView timEnergyTitle;

    @NonNull
    public final MaterialTextView tvDescription;

    @NonNull
    public final MaterialTextView tvSubTitle;

    @NonNull
    public final MaterialTextView tvTitle;

    public CustomTimEnergyViewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView goToEnergy, @NonNull ImageView imageView,
            @NonNull MaterialCardView timEnergyContainer,
            @NonNull MaterialTextView timEnergyTitle, @NonNull MaterialTextView tvDescription,
            @NonNull MaterialTextView tvSubTitle, @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.goToEnergy = goToEnergy;
        this.imageView = imageView;
        this.timEnergyContainer = timEnergyContainer;
        this.timEnergyTitle = timEnergyTitle;
        this.tvDescription = tvDescription;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTimEnergyViewBinding bind(@NonNull View rootView) {
        // Updated just before each lookup, so when a lookup returns null it still holds the id
        // that failed and the exception below can name it.
        int id;
        // The labelled block is never left by break; any null result falls through the nested ifs
        // to the throw after the block.
        missingId: {
            id = R.id.go_to_energy;
            AppCompatImageView goToEnergy = ViewBindings.findChildViewById(rootView, id);
            if (goToEnergy != null) {
                id = R.id.imageView;
                ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.timEnergyContainer;
                    MaterialCardView timEnergyContainer = ViewBindings.findChildViewById(rootView, id);
                    if (timEnergyContainer != null) {
                        id = R.id.timEnergyTitle;
                        MaterialTextView timEnergyTitle = ViewBindings.findChildViewById(rootView, id);
                        if (timEnergyTitle != null) {
                            id = R.id.tv_description;
                            MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                            if (tvDescription != null) {
                                id = R.id.tv_subTitle;
                                MaterialTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
                                if (tvSubTitle != null) {
                                    id = R.id.tv_title;
                                    MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (tvTitle != null) {
                                        // The cast throws ClassCastException if the root passed in
                                        // is not a LinearLayout, even when all seven children were
                                        // found.
                                        return new CustomTimEnergyViewBinding((LinearLayout) rootView, goToEnergy, imageView, timEnergyContainer, timEnergyTitle, tvDescription, tvSubTitle, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if tv_subTitle is absent, id
        // still equals R.id.tv_subTitle and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
