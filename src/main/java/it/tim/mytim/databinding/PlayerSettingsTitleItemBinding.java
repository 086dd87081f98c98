/*
 * Binds the player_settings_title_item layout, whose root view is itself the title text view, so
 * one view is held under two fields. inflate creates the view and passes it to bind, which casts
 * and wraps it without looking up any child.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class PlayerSettingsTitleItemBinding implements ViewBinding {
    @NonNull
    public final MaterialTextView rootView;

    @NonNull
    public final MaterialTextView title;

    public PlayerSettingsTitleItemBinding(@NonNull MaterialTextView rootView,
            @NonNull MaterialTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerSettingsTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, so the parent only supplies layout params.
        // Attaching is done separately below, which needs a non-null parent when attachToParent is
        // true.
        final View root = inflater.inflate(R.layout.player_settings_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerSettingsTitleItemBinding bind(@NonNull View rootView) {
        // An explicit null check, so a null root fails here with the message rootView rather than
        // at the cast.
        if (rootView == null) {
          throw new NullPointerException("rootView");
        }

        // Root and title are the same object, and a root that is not a MaterialTextView fails this
        // cast with ClassCastException.
        MaterialTextView title = (MaterialTextView) rootView;

        return new PlayerSettingsTitleItemBinding((MaterialTextView) rootView, title);
    }
}
