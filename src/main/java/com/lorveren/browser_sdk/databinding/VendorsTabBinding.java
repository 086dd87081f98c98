package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lorveren.browser_sdk.views.custom.UnderlineButton;
import androidx.viewbinding.ViewBinding;
import com.lorveren.browser_sdk.R;

/**
 * Typed handle onto vendors_tab: the vendor list with its scroll and consent buttons.
 */
public final class VendorsTabBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final UnderlineButton agreeToAllButton;

    public final UnderlineButton closeButton;

    public final LinearLayout scrollButtonsContainer;

    public final ImageButton scrollToBottomButton;

    public final ImageButton scrollToTopButton;

    public final RecyclerView vendorsList;

    public VendorsTabBinding(LinearLayout rootView, UnderlineButton agreeToAllButton, UnderlineButton closeButton, LinearLayout scrollButtonsContainer, ImageButton scrollToBottomButton, ImageButton scrollToTopButton, RecyclerView vendorsList) {
        this.rootView = rootView;
        this.agreeToAllButton = agreeToAllButton;
        this.closeButton = closeButton;
        this.scrollButtonsContainer = scrollButtonsContainer;
        this.scrollToBottomButton = scrollToBottomButton;
        this.scrollToTopButton = scrollToTopButton;
        this.vendorsList = vendorsList;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VendorsTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vendors_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static VendorsTabBinding bind(View rootView) {
        UnderlineButton agreeToAllButton = (UnderlineButton)rootView.findViewById(R.id.agreeToAllButton);
        if (agreeToAllButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.agreeToAllButton)));
        }
        UnderlineButton closeButton = (UnderlineButton)rootView.findViewById(R.id.closeButton);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.closeButton)));
        }
        LinearLayout scrollButtonsContainer = (LinearLayout)rootView.findViewById(R.id.scrollButtonsContainer);
        if (scrollButtonsContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollButtonsContainer)));
        }
        ImageButton scrollToBottomButton = (ImageButton)rootView.findViewById(R.id.scrollToBottomButton);
        if (scrollToBottomButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollToBottomButton)));
        }
        ImageButton scrollToTopButton = (ImageButton)rootView.findViewById(R.id.scrollToTopButton);
        if (scrollToTopButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollToTopButton)));
        }
        RecyclerView vendorsList = (RecyclerView)rootView.findViewById(R.id.vendorsList);
        if (vendorsList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vendorsList)));
        }
        return new VendorsTabBinding((LinearLayout)rootView, agreeToAllButton, closeButton, scrollButtonsContainer, scrollToBottomButton, scrollToTopButton, vendorsList);
    }
}
