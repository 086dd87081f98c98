/*
 * Holds typed references to the views of a layout with an app-bar header, toolbar, list and next
 * button. inflate builds the layout's view tree and hands it to bind, which looks up each required
 * child by id and then calls the constructor, or throws naming the first id it cannot find. The
 * fields are final and set once by the constructor, so a binding refers to a single view tree,
 * whose top view getRoot returns.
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
import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class ControllerContactNumbersBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnNext;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppBarLayout header;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final MaterialToolbar toolbar;

    public ControllerContactNumbersBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext,
            @NonNull ConstraintLayout container, @NonNull AppBarLayout header, @NonNull RecyclerView rv,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.container = container;
        this.header = header;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControllerContactNumbersBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break out of the labeled block, it still
        // holds the id that failed; if btn_next is found but the container lookup returns null,
        // the exception names the container id.
        int id;
        missingId: {
            id = R.id.btn_next;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = com.flyco.tablayout.R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.header;
            AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all five lookups return a view; the cast of rootView happens here,
            // after the children are checked.
            return new ControllerContactNumbersBinding((ConstraintLayout) rootView, btnNext, container, header, rv,
                    toolbar);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerContactNumbersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the call return the layout's own root rather
        // than the parent; a non-null parent still supplies layout parameters, and the view is
        // added by hand below.
        View root = inflater.inflate(R.layout.controller__contact_numbers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
