/*
 * Binds the ticketing main item layout, a ConstraintLayout root with two Barriers, two image views
 * and two text views, to typed final fields. inflate creates the view from
 * R.layout.ticketing_main_item and hands it to bind. bind can also wrap an item view that already
 * exists. bind looks up the six children in a fixed order and either constructs the binding or
 * throws NullPointerException naming the first missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class TicketingMainItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * ConstraintLayout Barrier, a non-drawing helper placed at the outer edge of its referenced
     * views; bind still requires it by id.
     */
    @NonNull
    public final Barrier contentEnd;

    @NonNull
    public final Barrier contentStart;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final MaterialTextView tvItemSubtitle;

    @NonNull
    public final MaterialTextView tvItemTitle;

    public TicketingMainItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier contentEnd, @NonNull Barrier contentStart,
            @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon,
            @NonNull MaterialTextView tvItemSubtitle, @NonNull MaterialTextView tvItemTitle) {
        this.rootView = rootView;
        this.contentEnd = contentEnd;
        this.contentStart = contentStart;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.tvItemSubtitle = tvItemSubtitle;
        this.tvItemTitle = tvItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketingMainItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the item itself, sized with parent's
        // layout params; attaching, if requested, is done separately below.
        View root = inflater.inflate(R.layout.ticketing_main_item, parent, false);
        // Attaching requires a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketingMainItemBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block; its id is then reported below.
        int id;
        // Each lookup first records its id, so a break leaves id naming the view that was absent.
        // For example, if both iv_icon and tv_item_title are missing, iv_icon is reported because
        // it is checked first.
        missingId:
        {
            id = R.id.contentEnd;
            Barrier contentEnd = ViewBindings.findChildViewById(rootView, id);
            if (contentEnd == null) {
                break missingId;
            }

            id = R.id.contentStart;
            Barrier contentStart = ViewBindings.findChildViewById(rootView, id);
            if (contentStart == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_item_subtitle;
            MaterialTextView tvItemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_item_title;
            MaterialTextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemTitle == null) {
                break missingId;
            }

            // Unlike TabErrorViewBinding, the root is cast only here, after all six lookups, so a
            // missing child is reported before a root of the wrong type would raise
            // ClassCastException.
            return new TicketingMainItemBinding((ConstraintLayout) rootView, contentEnd,
                    contentStart, ivArrow, ivIcon, tvItemSubtitle, tvItemTitle);
        }
        // Turns the failing id into its package:type/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
