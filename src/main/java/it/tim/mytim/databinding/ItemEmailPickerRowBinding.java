/*
 * Binds the item__email_picker_row layout: a LinearLayout root holding an icon image and a label
 * text. inflate builds the rows unattached, optionally adds them to the parent, and passes the
 * root to bind. bind looks up emailAppIcon and then emailAppLabel, and returns a holder only when
 * both exist. Otherwise it throws naming the first missing id.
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

/**
 * All three fields are final and non-null once built through bind, so a holder stays tied to one
 * inflated row.
 */
public final class ItemEmailPickerRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView emailAppIcon;

    @NonNull
    public final MaterialTextView emailAppLabel;

    public ItemEmailPickerRowBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView emailAppIcon, @NonNull MaterialTextView emailAppLabel) {
        this.rootView = rootView;
        this.emailAppIcon = emailAppIcon;
        this.emailAppLabel = emailAppLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches by itself; the manual addView makes attachment optional while still
     * returning the row root. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemEmailPickerRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item__email_picker_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmailPickerRowBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each lookup stores its id before searching, so a break leaves the failing id in place
        // for the message below.
        missingId: {
            id = R.id.email_app_icon;
            AppCompatImageView emailAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (emailAppIcon == null) {
                break missingId;
            }

            id = R.id.email_app_label;
            MaterialTextView emailAppLabel = ViewBindings.findChildViewById(rootView, id);
            if (emailAppLabel == null) {
                break missingId;
            }

            // The cast requires the row root to be a LinearLayout.
            return new ItemEmailPickerRowBinding((LinearLayout) rootView, emailAppIcon,
                    emailAppLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
