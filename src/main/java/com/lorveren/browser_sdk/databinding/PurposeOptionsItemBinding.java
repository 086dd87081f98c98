/*
 * Binds a list item layout whose ConstraintLayout root must contain one ExpandableConsentView with
 * id optionsItem. inflate creates the tree detached, optionally adds it to parent and always ends
 * in bind.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;
import com.lorveren.browser_sdk.views.custom.ExpandableConsentView;

public final class PurposeOptionsItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ExpandableConsentView optionsItem;

    public PurposeOptionsItemBinding(ConstraintLayout rootView, ExpandableConsentView optionsItem) {
        this.rootView = rootView;
        this.optionsItem = optionsItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PurposeOptionsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.purpose_options_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static PurposeOptionsItemBinding bind(View rootView) {
        // With only one required child, bind throws directly instead of recording a missing id for
        // a shared failure path. The root is cast to ConstraintLayout only once the child is
        // found.
        ExpandableConsentView optionsItem = (ExpandableConsentView)rootView.findViewById(R.id.optionsItem);
        if (optionsItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.optionsItem)));
        } else {
            return new PurposeOptionsItemBinding((ConstraintLayout)rootView, optionsItem);
        }
    }
}
