/*
 * Binds the menu footer layout, a FrameLayout root with a LinearLayout and two TextViews that must
 * all exist. Unlike the other bindings here, it also offers a one-argument inflate that creates
 * the view tree with no parent. Both inflate paths end in bind, which finds the children by id in
 * order and throws a NullPointerException naming the first missing one.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;

public final class KmenuFooterViewBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LinearLayout kTcBtn;

    public final TextView termsAndConditionsText;

    public final TextView termsAndConditionsTitle;

    public KmenuFooterViewBinding(FrameLayout rootView, LinearLayout kTcBtn, TextView termsAndConditionsText, TextView termsAndConditionsTitle) {
        this.rootView = rootView;
        this.kTcBtn = kTcBtn;
        this.termsAndConditionsText = termsAndConditionsText;
        this.termsAndConditionsTitle = termsAndConditionsTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): with no parent, the inflater has no container
     * to derive layout params from, and nothing is attached.
     */
    public static KmenuFooterViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static KmenuFooterViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kmenu_footer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static KmenuFooterViewBinding bind(View rootView) {
        int missingId;
        LinearLayout kTcBtn = (LinearLayout)rootView.findViewById(R.id.k_tc_btn);
        if (kTcBtn == null) {
            missingId = R.id.k_tc_btn;
        } else {
            TextView termsAndConditionsText = (TextView)rootView.findViewById(R.id.termsAndConditionsText);
            if (termsAndConditionsText == null) {
                missingId = R.id.termsAndConditionsText;
            } else {
                TextView termsAndConditionsTitle = (TextView)rootView.findViewById(R.id.terms_and_conditions_title);
                if (termsAndConditionsTitle == null) {
                    missingId = R.id.terms_and_conditions_title;
                } else {
                    // The root is cast to FrameLayout only after all three children were found; a
                    // root of another type throws ClassCastException here.
                    return new KmenuFooterViewBinding((FrameLayout)rootView, kTcBtn, termsAndConditionsText, termsAndConditionsTitle);
                }
            }
        }

        // Reached only from a failed lookup, with missingId holding the first absent id in check
        // order.
        String missingId1 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
