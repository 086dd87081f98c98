/*
 * Binds the quick_action_item layout. inflate builds the view tree and hands it to bind, which
 * finds the icon and title children by ID and wraps them with the LinearLayout root. If either
 * child is absent, bind throws a NullPointerException naming that child's resource instead of
 * returning a binding.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class QuickActionItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView title;

    public QuickActionItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView icon, @NonNull MaterialTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickActionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the parent only contributes layout params. addView then
        // appends the view at the end of the parent when asked, which requires parent to be
        // non-null.
        final View root = inflater.inflate(R.layout.quick_action_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickActionItemBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the ID that was not found.
        int id;
        missingId: {
            // Lookups run icon first, then title, so when both are absent only actionIcon is
            // reported.
            id = R.id.actionIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.actionTitle;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Both children were found. The root is cast to LinearLayout only now, so a root of
            // another type fails with ClassCastException after the lookups.
            return new QuickActionItemBinding((LinearLayout) rootView, icon, title);
        }
        // getResourceName turns the int ID into its package:type/entry name. For example, when
        // only actionTitle is absent, the exception text ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
