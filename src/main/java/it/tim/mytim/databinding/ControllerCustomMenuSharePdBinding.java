/*
 * Binds the views of a dialog layout: a card list and a close button found by id, and the root
 * itself exposed as dialogBackground. inflate builds the layout and passes it to bind, which
 * either returns a complete binding or throws with the name of the first id it could not find.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class ControllerCustomMenuSharePdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView cardsRv;
    @NonNull
    public final MaterialButton closeBtn;
    @NonNull
    public final ConstraintLayout dialogBackground;

    public ControllerCustomMenuSharePdBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView cardsRv,
            @NonNull MaterialButton closeBtn, @NonNull ConstraintLayout dialogBackground) {
        this.rootView = rootView;
        this.cardsRv = cardsRv;
        this.closeBtn = closeBtn;
        this.dialogBackground = dialogBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControllerCustomMenuSharePdBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; with cards_rv found and close_btn absent, the
        // break leaves close_btn here and the exception names it.
        int id;
        missingId: {
            id = R.id.cards_rv;
            RecyclerView cardsRv = ViewBindings.findChildViewById(rootView, id);
            if (cardsRv == null) {
                break missingId;
            }

            id = R.id.close_btn;
            MaterialButton closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            // Cast only after both lookups succeed, so a missing child is reported before a wrong
            // root type would be.
            ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

            return new ControllerCustomMenuSharePdBinding((ConstraintLayout) rootView, cardsRv, closeBtn,
                    dialogBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerCustomMenuSharePdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout's root is returned, then adds it to parent only
        // if asked.
        View root = inflater.inflate(R.layout.controller__custom_menu_share_pd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
