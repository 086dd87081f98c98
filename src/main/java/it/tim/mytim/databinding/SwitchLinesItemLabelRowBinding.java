/*
 * Binds the switch_lines_item_label_row layout: a FrameLayout root holding one label text view.
 * inflate creates the view and delegates to bind, which finds the label by ID. bind then wraps it
 * with the root, or throws a NullPointerException naming the label's ID when it is absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class SwitchLinesItemLabelRowBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialTextView label;

    public SwitchLinesItemLabelRowBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialTextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchLinesItemLabelRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only contributes layout params. It is appended via
        // addView only when attachToParent is true, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.switch_lines_item_label_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchLinesItemLabelRowBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the ID that was not found.
        int id;
  missingId: {
            // This is the only lookup, so R.id.label is the only ID the error can report.
            id = R.id.label;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The label was found. A root of any type other than FrameLayout fails this cast with
            // ClassCastException, not with the missing-view error.
            return new SwitchLinesItemLabelRowBinding((FrameLayout) rootView, label);
        }
        // getResourceName gives the package:type/entry form of the label ID, appended to the fixed
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
