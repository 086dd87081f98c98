/*
 * Inflates a layout whose root is a CoordinatorLayout and binds its views into public final
 * fields. `bind` finds nine descendants by id and reuses the root itself for the coordinator
 * field. It builds the binding only when every lookup succeeds, otherwise throwing a
 * NullPointerException that names the first missing id. `inflate` creates the tree, optionally
 * adds it to a parent, and then delegates to `bind`.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.MgmBannerView;
import it.tim.mytim.shared.view.MyTimHeaderView;

public final class ControllerMemberGetMemberBinding implements ViewBinding {
    /**
     * After `bind`, this field and `coordinator` refer to the same object, since both are filled
     * from the cast root.
     */
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final Space bottomSpacer;
    public final MaterialButton btnConfirm;
    public final CoordinatorLayout coordinator;
    public final LinearLayout footer;
    /**
     * The header and banner fields use app-specific view classes, so the layout must declare
     * exactly these classes or subclasses, or the casts in `bind` fail.
     */
    public final MyTimHeaderView header;
    public final MgmBannerView mgmBannerContainer;
    public final RecyclerView recyclerInfo;
    public final CollapsingToolbarLayout toolbarLayout;
    public final MaterialTextView txtTerms;

    /**
     * Stores the references unchecked. Only `bind` guarantees that they are non-null and that the
     * root appears twice.
     */
    public ControllerMemberGetMemberBinding(CoordinatorLayout rootView, AppBarLayout appBar, Space bottomSpacer, MaterialButton btnConfirm, CoordinatorLayout coordinator, LinearLayout footer, MyTimHeaderView header, MgmBannerView mgmBannerContainer, RecyclerView recyclerInfo, CollapsingToolbarLayout toolbarLayout, MaterialTextView txtTerms) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bottomSpacer = bottomSpacer;
        this.btnConfirm = btnConfirm;
        this.coordinator = coordinator;
        this.footer = footer;
        this.header = header;
        this.mgmBannerContainer = mgmBannerContainer;
        this.recyclerInfo = recyclerInfo;
        this.toolbarLayout = toolbarLayout;
        this.txtTerms = txtTerms;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching, so the parent only supplies layout params, then adds the root
     * when asked. `viewGroup` must be non-null whenever `attachToParent` is true.
     */
    public static ControllerMemberGetMemberBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.controller__member_get_member, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each required view below `view` in field order. On the first null it stops, with `i`
     * naming that view's id for the error. `view` has to be a ViewGroup, because the id search
     * only looks below its children.
     */
    public static ControllerMemberGetMemberBinding bind(View view) {
        int i = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBar != null) {
            i = R.id.bottomSpacer;
            Space bottomSpacer = (Space) ViewBindings.findChildViewById(view, R.id.bottomSpacer);
            if (bottomSpacer != null) {
                i = R.id.btn_confirm;
                MaterialButton btnConfirm = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_confirm);
                if (btnConfirm != null) {
                    // The coordinator comes from `view` itself, cast rather than searched for,
                    // because `findChildViewById` never matches the view it starts from. This cast
                    // runs before the remaining lookups, so a root of another type fails with
                    // ClassCastException even when `footer` or later views are missing.
                    CoordinatorLayout coordinator = (CoordinatorLayout) view;
                    i = R.id.footer;
                    LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.footer);
                    if (footer != null) {
                        i = R.id.header;
                        MyTimHeaderView header = (MyTimHeaderView) ViewBindings.findChildViewById(view, R.id.header);
                        if (header != null) {
                            i = R.id.mgmBannerContainer;
                            MgmBannerView mgmBannerContainer = (MgmBannerView) ViewBindings.findChildViewById(view, R.id.mgmBannerContainer);
                            if (mgmBannerContainer != null) {
                                i = R.id.recycler_info;
                                RecyclerView recyclerInfo = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_info);
                                if (recyclerInfo != null) {
                                    i = R.id.toolbar_layout;
                                    CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.toolbar_layout);
                                    if (toolbarLayout != null) {
                                        i = R.id.txt_terms;
                                        MaterialTextView txtTerms = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_terms);
                                        if (txtTerms != null) {
                                            // `coordinator` is passed twice: first as the root,
                                            // then as the coordinator field.
                                            return new ControllerMemberGetMemberBinding(coordinator, appBar, bottomSpacer, btnConfirm, coordinator, footer, header, mgmBannerContainer, recyclerInfo, toolbarLayout, txtTerms);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup leads here. The message carries the full resource name of `i`, and
        // `getResourceName` throws instead for an id these resources cannot resolve.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
