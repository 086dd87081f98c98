/*
 * Binds the popup window layout: a LinearLayout root with an UnderlineButton, an
 * UnderlinedTextView and a TextView, each required. inflate creates the tree without attaching it,
 * attaches it to parent on request, then calls bind. bind looks up the three children in order and
 * either returns the binding or throws, naming the first absent id.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;
import com.lorveren.browser_sdk.views.custom.UnderlineButton;
import com.lorveren.browser_sdk.views.custom.UnderlinedTextView;

public final class PopupWindowBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final UnderlineButton activateAll;

    public final UnderlinedTextView activateDeal;

    public final TextView canWeAlwaysActivate;

    public PopupWindowBinding(LinearLayout rootView, UnderlineButton activateAll, UnderlinedTextView activateDeal, TextView canWeAlwaysActivate) {
        this.rootView = rootView;
        this.activateAll = activateAll;
        this.activateDeal = activateDeal;
        this.canWeAlwaysActivate = canWeAlwaysActivate;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PopupWindowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root that bind
        // expects. Attaching to parent is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static PopupWindowBinding bind(View rootView) {
        int missingId;
        UnderlineButton activateAll = (UnderlineButton)rootView.findViewById(R.id.activate_all);
        if (activateAll == null) {
            missingId = R.id.activate_all;
        } else {
            UnderlinedTextView activateDeal = (UnderlinedTextView)rootView.findViewById(R.id.activate_deal);
            if (activateDeal == null) {
                missingId = R.id.activate_deal;
            } else {
                TextView canWeAlwaysActivate = (TextView)rootView.findViewById(R.id.can_we_always_activate);
                // This test is inverted compared with the earlier checks: success returns straight
                // away, and falling through records can_we_always_activate as the missing id.
                if (canWeAlwaysActivate != null) {
                    return new PopupWindowBinding((LinearLayout)rootView, activateAll, activateDeal, canWeAlwaysActivate);
                }

                missingId = R.id.can_we_always_activate;
            }
        }

        String missingId1 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
