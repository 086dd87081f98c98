/*
 * Holds typed references to the views of the collapsible menu layout: a LinearLayout root, a
 * header, body and footer FrameLayouts, and a MaxHeightLayout content container. inflate builds
 * the view tree detached and hands it to bind. bind looks up each required child by id in a fixed
 * order and builds the binding only when all four are found. The root itself also serves as
 * collapsibleRoot, so rootView and collapsibleRoot are the same object.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;
import com.lorveren.browser_sdk.views.custom.MaxHeightLayout;
import com.lorveren.browser_sdk.views.k_menu.KMenuCollapsibleHeader;

public final class KmenuCollapsibleBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final FrameLayout bodyContainer;

    public final KMenuCollapsibleHeader collapsibleHeader;

    /**
     * Same object as rootView; bind assigns the root to both fields rather than looking this view
     * up by id.
     */
    public final LinearLayout collapsibleRoot;

    public final MaxHeightLayout contentContainer;

    public final FrameLayout footerContainer;

    public KmenuCollapsibleBinding(LinearLayout rootView, FrameLayout bodyContainer, KMenuCollapsibleHeader collapsibleHeader, LinearLayout collapsibleRoot, MaxHeightLayout contentContainer, FrameLayout footerContainer) {
        this.rootView = rootView;
        this.bodyContainer = bodyContainer;
        this.collapsibleHeader = collapsibleHeader;
        this.collapsibleRoot = collapsibleRoot;
        this.contentContainer = contentContainer;
        this.footerContainer = footerContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static KmenuCollapsibleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind always receives the layout's own root; when
        // attachToParent is set, the view is added to parent afterwards.
        View root = inflater.inflate(R.layout.kmenu_collapsible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static KmenuCollapsibleBinding bind(View rootView) {
        int missingId;
        FrameLayout bodyContainer = (FrameLayout)rootView.findViewById(R.id.bodyContainer);
        if (bodyContainer == null) {
            missingId = R.id.bodyContainer;
        } else {
            KMenuCollapsibleHeader collapsibleHeader = (KMenuCollapsibleHeader)rootView.findViewById(R.id.collapsibleHeader);
            if (collapsibleHeader == null) {
                missingId = R.id.collapsibleHeader;
            } else {
                // No lookup here: the root is cast directly. A root that is not a LinearLayout
                // throws ClassCastException, and only after bodyContainer and collapsibleHeader
                // were found.
                LinearLayout collapsibleRoot = (LinearLayout)rootView;
                MaxHeightLayout contentContainer = (MaxHeightLayout)rootView.findViewById(R.id.contentContainer);
                if (contentContainer == null) {
                    missingId = R.id.contentContainer;
                } else {
                    FrameLayout footerContainer = (FrameLayout)rootView.findViewById(R.id.footerContainer);
                    if (footerContainer == null) {
                        missingId = R.id.footerContainer;
                    } else {
                        return new KmenuCollapsibleBinding(collapsibleRoot, bodyContainer, collapsibleHeader, collapsibleRoot, contentContainer, footerContainer);
                    }
                }
            }
        }

        String missingId1 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
