/*
 * Binds the item_offer_detail_dialog_characteristic layout: a LinearLayout root with a description
 * text and an icon image. inflate builds the tree unattached, adds the root to the parent if
 * asked, then calls bind. bind finds description and then icon, and builds the holder. If either
 * is absent it throws with that view's resource name.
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

public final class ItemOfferDetailDialogCharacteristicBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final MaterialTextView description;

    public final AppCompatImageView icon;

    public ItemOfferDetailDialogCharacteristicBinding(LinearLayout rootView,
            MaterialTextView description, AppCompatImageView icon) {
        this.rootView = rootView;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is used only for layout parameters during inflation. With attachToParent true it
     * must be non-null, since addView is then called on it.
     */
    public static ItemOfferDetailDialogCharacteristicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_offer_detail_dialog_characteristic, parent, false
                );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOfferDetailDialogCharacteristicBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A null lookup breaks to the throw below, and only full success reaches the return. The
        // checks run description first, then icon.
        missingId: {
            id = R.id.description;
            MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The icon id is taken from org.apache.cordova.R, not the app's R used for
            // description, and the layout's icon view must carry this id value.
            id = org.apache.cordova.R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ItemOfferDetailDialogCharacteristicBinding((LinearLayout) rootView, description,
                    icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
