/*
 * Binds the bills screen layout, whose CoordinatorLayout root holds an app bar, a collapsing
 * toolbar layout, a MyTimHeaderView, a tab strip with a background view and a ViewPager2. inflate
 * creates R.layout.controller__bills and passes it to bind. bind finds six children by id and
 * reuses the root itself as the coordinator field. It throws on the first absent child, so every
 * id it checks must stay in the layout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.MyTimHeaderView;

public final class ControllerBillsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as rootView, since bind assigns the root, cast to CoordinatorLayout, to both
   * fields.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MyTimHeaderView header;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed only as View, so any view class under R.id.tabLayoutBackground satisfies the lookup.
   */
  @NonNull
  public final View tabLayoutBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the references without checks; bind is what ensures none of them is null.
   */
  public ControllerBillsBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final CoordinatorLayout coordinator,
      @NonNull final MyTimHeaderView header, @NonNull final TabLayout tabLayout,
      @NonNull final View tabLayoutBackground,
      @NonNull final CollapsingToolbarLayout toolbarLayout, @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.header = header;
    this.tabLayout = tabLayout;
    this.tabLayoutBackground = tabLayoutBackground;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerBillsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachment off, inflate returns the new root rather than parent. The root is added to
    // parent afterwards only when attachToParent is true, which then requires a non-null parent.
    final View root = inflater.inflate(R.layout.controller__bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ControllerBillsBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of the checks fixes which id the exception names when several views are missing.
    // With both tab_layout and view_pager absent, tab_layout is reported because it is checked
    // first.
    missingId: {
      id = R.id.app_bar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it needs no null check. A root that is not a
      // CoordinatorLayout fails here with ClassCastException.
      final CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.header;
      final MyTimHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutBackground;
      final View tabLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      final CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      final ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new ControllerBillsBinding((CoordinatorLayout) rootView, appBar, coordinator, header,
          tabLayout, tabLayoutBackground, toolbarLayout, viewPager);
    }
    // Turns the numeric id left by the break into its resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
