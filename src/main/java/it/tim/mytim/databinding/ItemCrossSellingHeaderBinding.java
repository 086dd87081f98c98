/*
 * Binds the item_cross_selling_header layout: a LinearLayout root with description and title text
 * views. inflate creates the tree unattached, optionally attaches it, then calls bind. bind finds
 * description and then title, building the holder or throwing with the first missing view's name.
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

public final class ItemCrossSellingHeaderBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final MaterialTextView description;

    public final MaterialTextView title;

    public ItemCrossSellingHeaderBinding(LinearLayout rootView, MaterialTextView description,
            MaterialTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.title = title;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null because addView is called on it.
     */
    public static ItemCrossSellingHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cross_selling_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCrossSellingHeaderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A break skips the return and goes to the throw. The ids are checked description first,
        // then title.
        missingId: {
            id = R.id.description;
            MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The title id comes from org.apache.cordova.R, while description uses the app's R.
            // The layout's title view must carry this id value.
            id = org.apache.cordova.R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemCrossSellingHeaderBinding((LinearLayout) rootView, description, title);
        }
        // id still holds whichever lookup failed; getResourceName gives the package:type/name
        // string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
