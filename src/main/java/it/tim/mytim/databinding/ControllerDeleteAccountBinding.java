/*
 * Binds the views of a layout with a toolbar header, a scrolling area holding an icon and two
 * message texts, and a footer with a confirm button. inflate inflates the layout and hands it to
 * bind, which finds all eight children by id in order and only then casts the root and calls the
 * constructor. The first id that cannot be found aborts binding with an exception naming it. Every
 * field except rootView comes from a lookup, so no field shares the root object.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerDeleteAccountBinding implements ViewBinding {
    /**
     * The layout's top view, stored from the cast in bind and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnConfirm;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final AppBarLayout header;
    @NonNull
    public final AppCompatImageView ivIcon;
    /**
     * Bound from id main_contianer; the field name follows that id.
     */
    @NonNull
    public final ScrollView mainContianer;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView tvDeleteAccount;
    @NonNull
    public final MaterialTextView tvDeleteAccountSecondMessage;

    public ControllerDeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnConfirm,
            @NonNull LinearLayout footer, @NonNull AppBarLayout header, @NonNull AppCompatImageView ivIcon,
            @NonNull ScrollView mainContianer, @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView tvDeleteAccount,
            @NonNull MaterialTextView tvDeleteAccountSecondMessage) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.footer = footer;
        this.header = header;
        this.ivIcon = ivIcon;
        this.mainContianer = mainContianer;
        this.toolbar = toolbar;
        this.tvDeleteAccount = tvDeleteAccount;
        this.tvDeleteAccountSecondMessage = tvDeleteAccountSecondMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControllerDeleteAccountBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it identifies the view that was not
        // found; with btn_confirm and footer present but header absent, the exception names
        // header.
        int id;
        missingId: {
            // Lookups run in field order, and only the first absent view is reported even if
            // several are missing.
            id = R.id.btn_confirm;
            // The result is cast to the declared type, so a view of another class under this id
            // fails with ClassCastException instead of returning null.
            MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.header;
            AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.main_contianer;
            ScrollView mainContianer = ViewBindings.findChildViewById(rootView, id);
            if (mainContianer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_delete_account;
            MaterialTextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAccount == null) {
                break missingId;
            }

            id = R.id.tv_delete_account_second_message;
            MaterialTextView tvDeleteAccountSecondMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAccountSecondMessage == null) {
                break missingId;
            }

            // Reached only after all eight lookups return a view; the root cast happens here, so a
            // wrong root type is detected last.
            return new ControllerDeleteAccountBinding((ConstraintLayout) rootView, btnConfirm, footer, header, ivIcon,
                    mainContianer, toolbar, tvDeleteAccount, tvDeleteAccountSecondMessage);
        }
        // Converts the failed numeric id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's root rather than parent; a
        // given parent still supplies layout parameters, and the view is added to it below only
        // when requested.
        View root = inflater.inflate(R.layout.controller__delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
