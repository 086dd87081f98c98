/*
 * Binds an error screen made of a content block, icon, title, a scrollable message and a reload
 * button inside a ConstraintLayout root. The class offers bind but no inflate, so the caller
 * supplies an already inflated root. bind searches it for six children in a fixed order and builds
 * the binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first absent ID.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ShopErrorViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Each child field is found by an ID carrying a shopError prefix, for example content by
     * shopErrorContent and reloadButton by shopErrorReloadBtn.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView message;

    @NonNull
    public final NestedScrollView messageContainer;

    @NonNull
    public final MaterialButton reloadButton;

    @NonNull
    public final MaterialTextView title;

    /**
     * Keeps the views as passed. bind reaches this only after all six lookups returned non-null
     * views.
     */
    public ShopErrorViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout content, @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView message, @NonNull NestedScrollView messageContainer,
            @NonNull MaterialButton reloadButton, @NonNull MaterialTextView title) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
        this.message = message;
        this.messageContainer = messageContainer;
        this.reloadButton = reloadButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The given view must contain all six shopError IDs, and it must be a ConstraintLayout for the
     * final cast to succeed.
     */
    @NonNull
    public static ShopErrorViewBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.shopErrorContent;
            // findChildViewById returns the found view cast to this local's type. A view of
            // another class under the same ID therefore fails with ClassCastException instead of
            // the missing-view error.
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.shopErrorIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Lookups stop at the first gap. If content and icon are found but shopErrorMessage is
            // not, id holds that ID, and messageContainer, reloadButton and title are never
            // searched.
            id = R.id.shopErrorMessage;
            MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.shopErrorMessageContainer;
            NestedScrollView messageContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.shopErrorReloadBtn;
            MaterialButton reloadButton = ViewBindings.findChildViewById(rootView, id);
            if (reloadButton == null) {
                break missingId;
            }

            id = R.id.shopErrorTitle;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All six children exist. The root is cast to ConstraintLayout only at this point.
            return new ShopErrorViewBinding((ConstraintLayout) rootView, content, icon, message,
                    messageContainer, reloadButton, title);
        }
        // The failed ID becomes a package:type/entry name that completes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
