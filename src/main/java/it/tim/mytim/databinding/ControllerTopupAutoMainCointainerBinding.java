/*
 * Wraps a layout whose root is a RelativeLayout and exposes no child views, so bind does no id
 * lookups and only casts and keeps the root. inflate builds the layout, optionally attaches it to
 * the parent, then binds it.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.ixdevex.centodiciannove.R;

public final class ControllerTopupAutoMainCointainerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public ControllerTopupAutoMainCointainerBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ControllerTopupAutoMainCointainerBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-id path; the only check is on the root itself,
        // giving a NullPointerException whose message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a RelativeLayout throws ClassCastException at this cast.
        return new ControllerTopupAutoMainCointainerBinding((RelativeLayout) rootView);
    }

    @NonNull
    public static ControllerTopupAutoMainCointainerBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params while inflating; the root is added to it below
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.controller__topup_auto_main_cointainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
