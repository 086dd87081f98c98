/*
 * Inflates a layout with a LinearLayout root and binds nine descendant views found by id into
 * public final fields. `bind` performs the lookups one after another and constructs the binding
 * only when every one returns a view. Otherwise it throws a NullPointerException naming the first
 * missing id. `inflate` creates the tree, optionally attaches it to a parent, and then delegates
 * to `bind`.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.MyTimHeaderView;

public final class ControllerMenuBinding implements ViewBinding {
    /**
     * The view passed to `bind`, cast to LinearLayout; `getRoot` returns this same object.
     */
    public final LinearLayout rootView;
    public final AppBarLayout appBar;
    public final ConstraintLayout banner;
    /**
     * A CoordinatorLayout found below the root, not the root itself. The LinearLayout root holds
     * it somewhere in its subtree.
     */
    public final CoordinatorLayout content;
    public final MyTimHeaderView header;
    public final AppCompatImageView ivIcon;
    public final RecyclerView rvMenu;
    public final CollapsingToolbarLayout toolbarLayout;
    public final MaterialTextView tvBannerTimPartySubtitle;
    public final MaterialTextView tvBannerTimPartyTitle;

    /**
     * Copies references without checking. Only construction through `bind` ensures that none is
     * null.
     */
    public ControllerMenuBinding(LinearLayout rootView, AppBarLayout appBar, ConstraintLayout banner, CoordinatorLayout content, MyTimHeaderView header, AppCompatImageView ivIcon, RecyclerView rvMenu, CollapsingToolbarLayout toolbarLayout, MaterialTextView tvBannerTimPartySubtitle, MaterialTextView tvBannerTimPartyTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.banner = banner;
        this.content = content;
        this.header = header;
        this.ivIcon = ivIcon;
        this.rvMenu = rvMenu;
        this.toolbarLayout = toolbarLayout;
        this.tvBannerTimPartySubtitle = tvBannerTimPartySubtitle;
        this.tvBannerTimPartyTitle = tvBannerTimPartyTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflation uses `viewGroup` only for layout params. The explicit `addView` call, made when
     * `attachToParent` is true, requires `viewGroup` to be non-null.
     */
    public static ControllerMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.controller_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under `view`'s children in field order. The first null ends the
     * search, with `i` holding that id. `view` must be a ViewGroup, or every lookup returns null
     * and the first id, `app_bar`, is reported.
     */
    public static ControllerMenuBinding bind(View view) {
        int i = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBar != null) {
            i = R.id.banner;
            ConstraintLayout banner = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.banner);
            if (banner != null) {
                // The id constant is taken from another package's R class. The search matches its
                // integer value against the ids in this layout's tree, like every other lookup
                // here.
                i = org.apache.cordova.R.id.content;
                CoordinatorLayout content = (CoordinatorLayout) ViewBindings.findChildViewById(view, org.apache.cordova.R.id.content);
                if (content != null) {
                    i = R.id.header;
                    MyTimHeaderView header = (MyTimHeaderView) ViewBindings.findChildViewById(view, R.id.header);
                    if (header != null) {
                        i = R.id.iv_icon;
                        AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
                        if (ivIcon != null) {
                            i = R.id.rv_menu;
                            RecyclerView rvMenu = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_menu);
                            if (rvMenu != null) {
                                i = R.id.toolbar_layout;
                                CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.toolbar_layout);
                                if (toolbarLayout != null) {
                                    i = R.id.tv_banner_tim_party_subtitle;
                                    MaterialTextView tvBannerTimPartySubtitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_banner_tim_party_subtitle);
                                    if (tvBannerTimPartySubtitle != null) {
                                        i = R.id.tv_banner_tim_party_title;
                                        MaterialTextView tvBannerTimPartyTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_banner_tim_party_title);
                                        if (tvBannerTimPartyTitle != null) {
                                            // The root is cast to LinearLayout only after all
                                            // lookups succeed. Any other root type fails here with
                                            // ClassCastException.
                                            return new ControllerMenuBinding((LinearLayout) view, appBar, banner, content, header, ivIcon, rvMenu, toolbarLayout, tvBannerTimPartySubtitle, tvBannerTimPartyTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup. `getResourceName` gives the full name of `i` for
        // the message, and throws if the id cannot be resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
