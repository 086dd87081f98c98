/*
 * Holds typed references to the views of a layout whose root is a CoordinatorLayout: an app bar
 * with a collapsing toolbar and a toolbar, a tab strip with its background view and a Group, and a
 * ViewPager2. inflate builds the layout and hands its root to bind, or a caller passes an already
 * inflated root straight to bind. bind resolves each required child by id in a fixed order and
 * throws at the first one not found, naming its resource, so an instance built through bind never
 * holds a null view.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import it.ixdevex.centodiciannove.R;

public final class ControllerTopUpSimBinding implements ViewBinding {
    /**
     * Same object as rootView: bind passes the cast root for both arguments, so the root is
     * reachable under two names.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View tabLayoutBackground;
    @NonNull
    public final Group tabLayoutGroup;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final MaterialToolbar topUpToolbar;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Stores the views exactly as given with no checks; only bind guarantees each was found.
     * Argument order differs from field order: rootView first, coordinator third.
     */
    public ControllerTopUpSimBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull
    CoordinatorLayout coordinator, @NonNull TabLayout tabLayout, @NonNull View tabLayoutBackground, @NonNull
    Group tabLayoutGroup, @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull MaterialToolbar topUpToolbar, @NonNull
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.tabLayout = tabLayout;
        this.tabLayoutBackground = tabLayoutBackground;
        this.tabLayoutGroup = tabLayoutGroup;
        this.toolbarLayout = toolbarLayout;
        this.topUpToolbar = topUpToolbar;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ControllerTopUpSimBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a break it still names the view that was
        // not found, which the error message reads.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw after it.
        missing_id:
        {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missing_id;
            }
            // The cast comes after the app_bar lookup, so a missing app_bar is reported before a
            // root of the wrong type would throw ClassCastException here.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missing_id;
            }
            id = R.id.tabLayoutBackground;
            View tabLayoutBackground = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutBackground == null) {
                break missing_id;
            }
            id = R.id.tabLayoutGroup;
            Group tabLayoutGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutGroup == null) {
                break missing_id;
            }
            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missing_id;
            }
            id = R.id.topUpToolbar;
            MaterialToolbar topUpToolbar = ViewBindings.findChildViewById(rootView, id);
            if (topUpToolbar == null) {
                break missing_id;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missing_id;
            }

            // Reached only when all seven lookups succeeded; the root is cast again for the
            // rootView argument.
            return new ControllerTopUpSimBinding((CoordinatorLayout) rootView, appBar, coordinator, tabLayout,
                    tabLayoutBackground, tabLayoutGroup, toolbarLayout, topUpToolbar, viewPager);
        }

        // For example, if view_pager is absent, id still holds R.id.view_pager and the message
        // ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerTopUpSimBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; attaching
        // is done explicitly below, before binding.
        View root = inflater.inflate(R.layout.controller__top_up_sim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the cast root that bind received, the same object as coordinator.
        return rootView;
    }
}
