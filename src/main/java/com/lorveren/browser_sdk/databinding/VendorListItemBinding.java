package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lorveren.browser_sdk.views.custom.ExpandableConsentView;
import androidx.viewbinding.ViewBinding;
import com.lorveren.browser_sdk.R;

/**
 * Typed handle onto vendor_list_item: one ExpandableConsentView per vendor.
 */
public final class VendorListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ExpandableConsentView optionsItem;

    public VendorListItemBinding(ConstraintLayout rootView, ExpandableConsentView optionsItem) {
        this.rootView = rootView;
        this.optionsItem = optionsItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VendorListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vendor_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static VendorListItemBinding bind(View rootView) {
        ExpandableConsentView optionsItem = (ExpandableConsentView)rootView.findViewById(R.id.optionsItem);
        if (optionsItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.optionsItem)));
        }
        return new VendorListItemBinding((ConstraintLayout)rootView, optionsItem);
    }
}
