package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorveren.browser_sdk.R;

/**
 * Typed handle onto vendor_layout_header_item, the note above the vendor list.
 */
public final class VendorLayoutHeaderItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView headerNote;

    public VendorLayoutHeaderItemBinding(LinearLayout rootView, TextView headerNote) {
        this.rootView = rootView;
        this.headerNote = headerNote;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VendorLayoutHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vendor_layout_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static VendorLayoutHeaderItemBinding bind(View rootView) {
        TextView headerNote = (TextView)rootView.findViewById(R.id.headerNote);
        if (headerNote == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.headerNote)));
        }
        return new VendorLayoutHeaderItemBinding((LinearLayout)rootView, headerNote);
    }
}
