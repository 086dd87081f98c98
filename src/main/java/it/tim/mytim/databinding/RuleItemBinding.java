/*
 * Binds the rule_item layout. inflate creates the FrameLayout-rooted view, and bind finds its
 * single ruleDescription text view. bind then either wraps the root and text view or throws a
 * NullPointerException naming the missing ID.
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

public final class RuleItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialTextView ruleDescription;

    public RuleItemBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialTextView ruleDescription) {
        this.rootView = rootView;
        this.ruleDescription = ruleDescription;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RuleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the parent only provides layout params. It is added
        // afterwards only if attachToParent is true, and a null parent then fails at addView.
        final View root = inflater.inflate(R.layout.rule_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RuleItemBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the ID that was not found.
        int id;
  missingId: {
            // With a single lookup, ruleDescription is the only ID the error can ever report.
            id = R.id.ruleDescription;
            MaterialTextView ruleDescription = ViewBindings.findChildViewById(rootView, id);
            if (ruleDescription == null) {
                break missingId;
            }

            // The root is cast after the lookup, so a non-FrameLayout root that does contain the
            // text view fails with ClassCastException rather than the missing-view error.
            return new RuleItemBinding((FrameLayout) rootView, ruleDescription);
        }
        // Resolves the int ID to its package:type/entry name so the message shows a readable
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
