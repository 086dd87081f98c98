/*
 * Holds typed references to a form laid out in a ConstraintLayout: a toolbar in an app-bar header,
 * a message text, a text input layout with its edit field, a spacer and a confirm button. inflate
 * creates the layout and passes its root to bind; bind looks each child up by id in a fixed order
 * and throws on the first one absent, naming it. Field names differ from the ids they are filled
 * from, for example btn_confirm fills confirmButton and til fills codeInputLayout, so search by id
 * when tracing a field to the layout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerTopUpSimRicaricardBinding implements ViewBinding {
    @NonNull
    public final MaterialButton confirmButton;
    /**
     * Filled from the view carrying the tablayout library's container id, found under the root; it
     * is a distinct field from rootView.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextInputEditText codeEdit;
    @NonNull
    public final AppBarLayout header;
    @NonNull
    public final Space spacer;
    /**
     * Filled from the til id; its edit field is codeEdit, filled from edt_code.
     */
    @NonNull
    public final TextInputLayout codeInputLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView messageText;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Stores each argument without checks; parameters keep the id-based names (btnConfirm, root,
     * edtCode, til, txtMessage) and are renamed onto the fields below.
     */
    public ControllerTopUpSimRicaricardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnConfirm,
                                                @NonNull ConstraintLayout root, @NonNull TextInputEditText edtCode,
                                                @NonNull AppBarLayout header, @NonNull Space spacer,
                                                @NonNull TextInputLayout til, @NonNull MaterialToolbar toolbar,
                                                @NonNull MaterialTextView txtMessage) {
        this.rootView = rootView;
        this.confirmButton = btnConfirm;
        this.container = root;
        this.codeEdit = edtCode;
        this.header = header;
        this.spacer = spacer;
        this.codeInputLayout = til;
        this.toolbar = toolbar;
        this.messageText = txtMessage;
    }

    @NonNull
    public static ControllerTopUpSimRicaricardBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup that returns null breaks out of this block to the throw, so the constructor
        // only ever receives found views.
        missing_id:
        {
            id = R.id.btn_confirm;
            MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missing_id;
            }
            // This id constant comes from the flyco tablayout library's R class, not the app's;
            // the layout's view must carry an id of that same value for the lookup to succeed.
            id = com.flyco.tablayout.R.id.container;
            ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missing_id;
            }
            id = R.id.edt_code;
            TextInputEditText edtCode = ViewBindings.findChildViewById(rootView, id);
            if (edtCode == null) {
                break missing_id;
            }
            id = R.id.header;
            AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missing_id;
            }
            // Likewise taken from the cordova library's R class rather than the app's.
            id = org.apache.cordova.R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missing_id;
            }
            id = R.id.til;
            TextInputLayout til = ViewBindings.findChildViewById(rootView, id);
            if (til == null) {
                break missing_id;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing_id;
            }
            id = R.id.txt_message;
            MaterialTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missing_id;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // eight children were found.
            return new ControllerTopUpSimRicaricardBinding((ConstraintLayout) rootView, btnConfirm,
                    root, edtCode, header, spacer, til, toolbar, txtMessage);
        }

        // id still holds the last id tried, so the message names the first missing view in lookup
        // order, e.g. txt_message if only that one is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerTopUpSimRicaricardBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides layout params during inflation; attaching happens
        // below when asked, then the root is bound.
        View root = inflater.inflate(R.layout.controller__top_up_sim_ricaricard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the cast root passed to bind, which is not necessarily the container field.
        return rootView;
    }
}
