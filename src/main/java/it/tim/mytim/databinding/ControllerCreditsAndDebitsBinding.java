/*
 * Gives typed access to the views of a screen with a filter view, a swipe-refresh list, an error
 * panel with icon, message and retry button, and a toolbar header. inflate builds the view tree
 * and passes it to bind, which resolves ten children by id in a fixed order and then calls the
 * constructor. The first lookup that returns null ends the search and produces an exception naming
 * that id. mainContainer is not looked up but is the root view itself, so mainContainer and
 * rootView refer to the same object.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.movements.customview.FilterView;

public final class ControllerCreditsAndDebitsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FilterView boxFilter;
    @NonNull
    public final MaterialButton btnRetry;
    @NonNull
    public final AppCompatImageView bundleErrorIcon;
    @NonNull
    public final MaterialTextView bundleErrorMessage;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ConstraintLayout errorContainer;
    @NonNull
    public final AppBarLayout header;
    @NonNull
    public final SwipeRefreshLayout layoutSwipe;
    @NonNull
    public final ConstraintLayout mainContainer;
    @NonNull
    public final RecyclerView recyclerData;
    @NonNull
    public final MaterialToolbar toolbar;

    public ControllerCreditsAndDebitsBinding(@NonNull ConstraintLayout rootView, @NonNull FilterView boxFilter,
            @NonNull MaterialButton btnRetry, @NonNull AppCompatImageView bundleErrorIcon,
            @NonNull MaterialTextView bundleErrorMessage, @NonNull ConstraintLayout content,
            @NonNull ConstraintLayout errorContainer, @NonNull AppBarLayout header,
            @NonNull SwipeRefreshLayout layoutSwipe, @NonNull ConstraintLayout mainContainer,
            @NonNull RecyclerView recyclerData, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.boxFilter = boxFilter;
        this.btnRetry = btnRetry;
        this.bundleErrorIcon = bundleErrorIcon;
        this.bundleErrorMessage = bundleErrorMessage;
        this.content = content;
        this.errorContainer = errorContainer;
        this.header = header;
        this.layoutSwipe = layoutSwipe;
        this.mainContainer = mainContainer;
        this.recyclerData = recyclerData;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root the constructor stored; for a binding made by inflate, this is the
        // freshly inflated view.
        return rootView;
    }

    @NonNull
    public static ControllerCreditsAndDebitsBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so after a break it identifies the view that was
        // not found.
        int id;
        missingId: {
            // Lookups run in field order; when several views are absent, only the first in this
            // order is reported.
            id = R.id.box_filter;
            // findChildViewById is generic, so the declared type here is what the result is cast
            // to; a view of another class under this id fails with ClassCastException rather than
            // giving null.
            FilterView boxFilter = ViewBindings.findChildViewById(rootView, id);
            if (boxFilter == null) {
                break missingId;
            }

            id = R.id.btn_retry;
            MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.bundleErrorIcon;
            AppCompatImageView bundleErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (bundleErrorIcon == null) {
                break missingId;
            }

            id = R.id.bundleErrorMessage;
            MaterialTextView bundleErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (bundleErrorMessage == null) {
                break missingId;
            }

            id = org.apache.cordova.R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.errorContainer;
            ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.header;
            AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.layout_swipe;
            SwipeRefreshLayout layoutSwipe = ViewBindings.findChildViewById(rootView, id);
            if (layoutSwipe == null) {
                break missingId;
            }

            // No lookup for this field: the root is cast directly, so a root that is not a
            // ConstraintLayout fails here with ClassCastException before recycler_data and toolbar
            // are checked.
            ConstraintLayout mainContainer = (ConstraintLayout) rootView;

            id = R.id.recycler_data;
            RecyclerView recyclerData = ViewBindings.findChildViewById(rootView, id);
            if (recyclerData == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView and mainContainer both receive the same root object.
            return new ControllerCreditsAndDebitsBinding((ConstraintLayout) rootView, boxFilter, btnRetry,
                    bundleErrorIcon, bundleErrorMessage, content, errorContainer, header, layoutSwipe, mainContainer,
                    recyclerData, toolbar);
        }
        // Converts the failed numeric id into its resource name so the exception shows which view
        // was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerCreditsAndDebitsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's root; when
        // attachToParent is true it is added to parent afterwards and then bound.
        View root = inflater.inflate(R.layout.controller__credits_and_debits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
