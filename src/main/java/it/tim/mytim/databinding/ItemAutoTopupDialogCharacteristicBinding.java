/*
 * Binds the item_auto_topup_dialog_characteristic layout: a LinearLayout root holding a tick image
 * and a title text. inflate creates the tree unattached, optionally adds it to the parent, then
 * delegates to bind. bind looks up both children in order and builds the holder. If a child is
 * absent it stops at the first missing one and throws with that view's resource name.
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

public final class ItemAutoTopupDialogCharacteristicBinding implements ViewBinding {
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView tickIcon;

    @NonNull
    public final MaterialTextView titleText;

    public ItemAutoTopupDialogCharacteristicBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView tickIcon, @NonNull MaterialTextView titleText) {
        this.rootView = rootView;
        this.tickIcon = tickIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is never attached by the inflater itself, which keeps the returned root equal to
     * the inflated view. attachToParent true requires a non-null parent.
     */
    @NonNull
    public static ItemAutoTopupDialogCharacteristicBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_auto_topup_dialog_characteristic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAutoTopupDialogCharacteristicBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each lookup sets id first, so after a break the id names exactly the view that failed.
        // tick1 is checked before titleText.
        missingId: {
            // The field tickIcon is filled from the view whose id is tick1.
            id = R.id.tick1;
            AppCompatImageView tickIcon = ViewBindings.findChildViewById(rootView, id);
            if (tickIcon == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemAutoTopupDialogCharacteristicBinding((LinearLayout) rootView, tickIcon,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
