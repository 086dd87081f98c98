/*
 * Binds the process start popup layout, whose LinearLayout root must contain an UnderlineButton
 * and a TextView. inflate creates the tree detached, adds it to parent when asked and passes it to
 * bind. bind checks apply_discounts_button first and lets_find_you second, so when both are absent
 * only the first is named in the exception.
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

public final class ProcessStartPopupBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final UnderlineButton applyDiscountsButton;

    public final TextView letsFindYou;

    public ProcessStartPopupBinding(LinearLayout rootView, UnderlineButton applyDiscountsButton, TextView letsFindYou) {
        this.rootView = rootView;
        this.applyDiscountsButton = applyDiscountsButton;
        this.letsFindYou = letsFindYou;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ProcessStartPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.process_start_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ProcessStartPopupBinding bind(View rootView) {
        int missingId;
        // The cast assumes the view with this id is an UnderlineButton; a view of another type
        // under the same id throws ClassCastException before the null check is reached.
        UnderlineButton applyDiscountsButton = (UnderlineButton)rootView.findViewById(R.id.apply_discounts_button);
        if (applyDiscountsButton == null) {
            missingId = R.id.apply_discounts_button;
        } else {
            TextView letsFindYou = (TextView)rootView.findViewById(R.id.lets_find_you);
            if (letsFindYou != null) {
                return new ProcessStartPopupBinding((LinearLayout)rootView, applyDiscountsButton, letsFindYou);
            }

            missingId = R.id.lets_find_you;
        }

        // Shared failure path for both lookups, turning missingId into its resource name for the
        // message.
        String missingId1 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
