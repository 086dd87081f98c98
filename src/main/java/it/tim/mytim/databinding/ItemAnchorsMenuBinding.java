/*
 * Binds one entry of an anchors menu: a ConstraintLayout root containing a divider, an icon, an
 * item container and a name text. inflate builds it from its layout resource and delegates to
 * bind. bind checks the four child ids in order and throws, naming the first missing one, if any
 * lookup fails.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemAnchorsMenuBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    public final AppCompatImageView icon;
    public final LinearLayout itemContainer;
    public final MaterialTextView name;

    public ItemAnchorsMenuBinding(ConstraintLayout rootView, View divider, AppCompatImageView icon, LinearLayout itemContainer, MaterialTextView name) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.itemContainer = itemContainer;
        this.name = name;
    }

    /**
     * The lookup order is divider, icon, itemContainer, name, and i mirrors the current one for
     * the error message. divider stays a plain View, so it needs no cast.
     */
    public static ItemAnchorsMenuBinding bind(View view) {
        int i = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, R.id.divider);
        if (divider != null) {
            // The icon id comes from org.apache.cordova.R rather than the app's R used for the
            // other ids. This lookup only succeeds while the layout's icon carries an id equal to
            // that constant.
            i = org.apache.cordova.R.id.icon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, org.apache.cordova.R.id.icon);
            if (appCompatImageView != null) {
                i = R.id.itemContainer;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.itemContainer);
                if (linearLayout != null) {
                    i = R.id.name;
                    MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.name);
                    if (materialTextView != null) {
                        // The root cast happens last, after all four children have been found.
                        return new ItemAnchorsMenuBinding((ConstraintLayout) view, divider, appCompatImageView, linearLayout, materialTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, the inflated root is added to viewGroup, which must then be
     * non-null. The return value is always the binding of the inflated item, not of the parent.
     */
    public static ItemAnchorsMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_anchors_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
