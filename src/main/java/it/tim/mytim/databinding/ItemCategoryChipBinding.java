/*
 * Binds the item_category_chip layout: a ConstraintLayout root with a label text, a footer view
 * and an unread flag view. inflate makes the tree unattached, optionally adds it to the parent,
 * then calls bind. bind resolves footer, label and unreadFlag in that order and builds the holder,
 * or throws naming the first one missing.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemCategoryChipBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * footer and unreadFlag are typed only as View, so any widget class in the layout is accepted
     * for them. Callers get no methods beyond View's.
     */
    @NonNull
    public final View footer;

    @NonNull
    public final MaterialTextView label;

    @NonNull
    public final View unreadFlag;

    public ItemCategoryChipBinding(@NonNull ConstraintLayout rootView, @NonNull View footer,
            @NonNull MaterialTextView label, @NonNull View unreadFlag) {
        this.rootView = rootView;
        this.footer = footer;
        this.label = label;
        this.unreadFlag = unreadFlag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A non-null parent only supplies layout parameters during inflation. Attachment happens
     * through addView, which needs parent to be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemCategoryChipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryChipBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Because footer and unreadFlag are plain Views, their lookups can fail only by being
        // absent. The label lookup can also throw ClassCastException if that view is not a
        // MaterialTextView.
        missingId: {
            id = R.id.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.label;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.unreadFlag;
            View unreadFlag = ViewBindings.findChildViewById(rootView, id);
            if (unreadFlag == null) {
                break missingId;
            }

            return new ItemCategoryChipBinding((ConstraintLayout) rootView, footer, label,
                    unreadFlag);
        }
        // After a break, id names the first missing view. If footer is present but label is
        // absent, the message names label even when unreadFlag is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
