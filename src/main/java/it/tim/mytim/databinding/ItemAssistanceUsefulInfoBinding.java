/*
 * Holds typed references to the root ConstraintLayout and its icon and label children, so callers
 * read them without repeated lookups. inflate builds the view tree unattached and passes it to
 * bind. bind finds each child in turn and either builds the holder or throws, naming the first id
 * it could not find.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ItemAssistanceUsefulInfoBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView icon;

    public final MaterialTextView label;

    public ItemAssistanceUsefulInfoBinding(ConstraintLayout rootView,
            AppCompatImageView icon, MaterialTextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is passed to inflate only so its layout parameters apply to the root; the
     * root is attached by addView afterwards. attachToParent true with a null parent therefore
     * fails at parent.addView.
     */
    public static ItemAssistanceUsefulInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.item_assistance_useful_info,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAssistanceUsefulInfoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A break from this labeled block skips the return and falls through to the throw below,
        // so the block ends normally only by returning. Icon is checked before label, so if both
        // are absent the message names icon.
        missingId: {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = it.ixdevex.centodiciannove.R.id.label;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a ConstraintLayout.
            return new ItemAssistanceUsefulInfoBinding((ConstraintLayout) rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
