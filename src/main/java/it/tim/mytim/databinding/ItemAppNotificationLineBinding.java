/*
 * Binds a notification line item with a ConstraintLayout root, a divider view and a lineInfo text.
 * inflate creates the item and then calls bind, which looks up both children and throws naming the
 * first missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemAppNotificationLineBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    public final MaterialTextView lineInfo;

    public ItemAppNotificationLineBinding(ConstraintLayout rootView, View divider, MaterialTextView lineInfo) {
        this.rootView = rootView;
        this.divider = divider;
        this.lineInfo = lineInfo;
    }

    /**
     * divider is taken as a plain View without a cast, while lineInfo must be a MaterialTextView
     * or its cast throws ClassCastException.
     */
    public static ItemAppNotificationLineBinding bind(View view) {
        int i = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, R.id.divider);
        if (divider != null) {
            i = R.id.lineInfo;
            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lineInfo);
            if (materialTextView != null) {
                // The root is cast to ConstraintLayout only after both children have been found.
                return new ItemAppNotificationLineBinding((ConstraintLayout) view, divider, materialTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, viewGroup must not be null. bind always runs on the inflated
     * item root, not on the parent.
     */
    public static ItemAppNotificationLineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_app_notification_line, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
