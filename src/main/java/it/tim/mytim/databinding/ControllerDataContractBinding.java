/*
 * Binds the views of a screen with an app-bar header, a toolbar and a list, plus the root exposed
 * again as container. inflate creates the layout and passes it to bind, which resolves the three
 * children in order and throws with the resource name of the first one missing.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerDataContractBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppBarLayout header;
    @NonNull
    public final RecyclerView profileRecyclerView;
    @NonNull
    public final MaterialToolbar toolbar;

    public ControllerDataContractBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull AppBarLayout header, @NonNull RecyclerView profileRecyclerView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.header = header;
        this.profileRecyclerView = profileRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControllerDataContractBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up; if header is found but profile_recycler_view is not, the
        // break leaves that id here for the message.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong class fails with
            // ClassCastException before missing children are reported.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.header;
            AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.profile_recycler_view;
            RecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (profileRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView and container are passed the same object.
            return new ControllerDataContractBinding((ConstraintLayout) rootView, container, header,
                    profileRecyclerView, toolbar);
        }
        // getResourceName converts the numeric id into a readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerDataContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout's root is returned; it is added to parent only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.controller__data_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
