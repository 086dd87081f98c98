/*
 * Wraps the initial consent title layout, a LinearLayout root holding two required TextViews, and
 * exposes those views as final fields. Callers either inflate the layout through inflate, which
 * always ends in bind, or pass an existing root straight to bind. Either way, a missing child view
 * fails at once with an exception naming its resource.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;

public final class InitialConsentTitleLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView fullTextBody;

    public final TextView titleText;

    public InitialConsentTitleLayoutBinding(LinearLayout rootView, TextView fullTextBody, TextView titleText) {
        this.rootView = rootView;
        this.fullTextBody = fullTextBody;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InitialConsentTitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching the view; attaching is done by hand below. A null parent with
        // attachToParent true therefore fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.initial_consent_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static InitialConsentTitleLayoutBinding bind(View rootView) {
        int missingId;
        TextView fullTextBody = (TextView)rootView.findViewById(R.id.fullTextBody);
        if (fullTextBody == null) {
            missingId = R.id.fullTextBody;
        } else {
            TextView titleText = (TextView)rootView.findViewById(R.id.titleText);
            if (titleText != null) {
                return new InitialConsentTitleLayoutBinding((LinearLayout)rootView, fullTextBody, titleText);
            }

            missingId = R.id.titleText;
        }

        String missingId1 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
