/*
 * Binds the item_chip layout, a LinearLayout root with a single chipsLabel text view. inflate
 * creates it unattached, optionally adds it to the parent, then calls bind, which finds the label
 * or throws naming its id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemChipBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final MaterialTextView chipsLabel;

    public ItemChipBinding(LinearLayout rootView, MaterialTextView chipsLabel) {
        this.rootView = rootView;
        this.chipsLabel = chipsLabel;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    public static ItemChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one required child, no labeled block is used: the single lookup is checked inline
     * and the throw happens in place.
     */
    public static ItemChipBinding bind(@NonNull View rootView) {
        int id = R.id.chips_label;
        MaterialTextView chipsLabel = ViewBindings.findChildViewById(rootView, id);
        if (chipsLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the inflated root to be a LinearLayout.
        return new ItemChipBinding((LinearLayout) rootView, chipsLabel);
    }
}
