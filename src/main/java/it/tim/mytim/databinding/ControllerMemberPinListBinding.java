/*
 * Inflates a layout with a ConstraintLayout root and binds nine descendant views found by id into
 * public final fields. `bind` checks each lookup in turn and creates the binding only when all
 * succeed. Otherwise it throws a NullPointerException built from the id of the first view that was
 * not found. `inflate` builds the tree, optionally attaches it to a parent, and then passes its
 * root to `bind`.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerMemberPinListBinding implements ViewBinding {
    /**
     * The view handed to `bind`, cast to ConstraintLayout; `getRoot` returns it unchanged.
     */
    public final ConstraintLayout rootView;
    public final MaterialButton btnConfirm;
    public final ConstraintLayout dataContainer;
    public final LinearLayout footer;
    /**
     * Named `header` but typed AppBarLayout, so a layout that puts a different widget class under
     * this id fails the cast in `bind`.
     */
    public final AppBarLayout header;
    public final MaterialToolbar mgmPinListToolbar;
    public final RecyclerView recyclerPinList;
    public final MaterialTextView showMore;
    public final MaterialTextView txtSubtitle;
    public final MaterialTextView txtTitle;

    /**
     * Assigns references without validation. Bindings built here directly lack the non-null
     * guarantee that `bind` gives.
     */
    public ControllerMemberPinListBinding(ConstraintLayout rootView, MaterialButton btnConfirm, ConstraintLayout dataContainer, LinearLayout footer, AppBarLayout header, MaterialToolbar mgmPinListToolbar, RecyclerView recyclerPinList, MaterialTextView showMore, MaterialTextView txtSubtitle, MaterialTextView txtTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.dataContainer = dataContainer;
        this.footer = footer;
        this.header = header;
        this.mgmPinListToolbar = mgmPinListToolbar;
        this.recyclerPinList = recyclerPinList;
        this.showMore = showMore;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * `viewGroup` is used for layout params during inflation and is added to only when
     * `attachToParent` is true. In that case it must be non-null.
     */
    public static ControllerMemberPinListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.controller__member_pin_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the descendants of `view`'s children for each id in field order. The first null
     * stops the search and leads to the throw below, with `i` still holding the failed id.
     * Example: if `showMore` is missing, the first six lookups succeed and the message names
     * `showMore`, even if `txt_title` is missing too.
     */
    public static ControllerMemberPinListBinding bind(View view) {
        int i = R.id.btn_confirm;
        MaterialButton btnConfirm = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_confirm);
        if (btnConfirm != null) {
            i = R.id.dataContainer;
            ConstraintLayout dataContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.dataContainer);
            if (dataContainer != null) {
                i = R.id.footer;
                LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.footer);
                if (footer != null) {
                    i = R.id.header;
                    AppBarLayout header = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.header);
                    if (header != null) {
                        i = R.id.mgmPinListToolbar;
                        MaterialToolbar mgmPinListToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.mgmPinListToolbar);
                        if (mgmPinListToolbar != null) {
                            i = R.id.recycler_pin_list;
                            // Only the RecyclerView reference is stored here. It gets no adapter
                            // or layout manager in this binding.
                            RecyclerView recyclerPinList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_pin_list);
                            if (recyclerPinList != null) {
                                i = R.id.showMore;
                                MaterialTextView showMore = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.showMore);
                                if (showMore != null) {
                                    i = R.id.txt_subtitle;
                                    MaterialTextView txtSubtitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_subtitle);
                                    if (txtSubtitle != null) {
                                        i = R.id.txt_title;
                                        MaterialTextView txtTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_title);
                                        if (txtTitle != null) {
                                            // The root cast happens last. A non-ConstraintLayout
                                            // root therefore fails with ClassCastException only
                                            // after every child lookup has passed.
                                            return new ControllerMemberPinListBinding((ConstraintLayout) view, btnConfirm, dataContainer, footer, header, mgmPinListToolbar, recyclerPinList, showMore, txtSubtitle, txtTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `getResourceName` converts `i` into its full `package:type/entry` name, and throws if
        // these resources do not define the id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
