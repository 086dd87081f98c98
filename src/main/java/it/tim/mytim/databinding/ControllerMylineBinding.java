/*
 * Binds the line screen layout, a CoordinatorLayout root with app bar, collapsing toolbar, header,
 * tab strip, tab background view and a ViewPager2, to typed final fields. inflate builds
 * R.layout.controller__myline and passes it to bind; bind may also be used on a tree that already
 * exists. bind finds each required child by id in a fixed order and returns a complete instance,
 * or throws with the name of the first id not found. The root itself fills both rootView and
 * coordinator.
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

public final class ControllerMylineBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the same object as rootView, since bind takes it by casting the root rather than by a
   * child search.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MyTimHeaderView header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tabLayoutBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ControllerMylineBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final CoordinatorLayout coordinator,
      @NonNull final MyTimHeaderView header, @NonNull final TabLayout tabLayout,
      @NonNull final View tabLayoutBackground, @NonNull final CollapsingToolbarLayout toolbarLayout,
      @NonNull final ViewPager2 viewPager) {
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
  public static ControllerMylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, not parent, while parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.controller__myline, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMylineBinding bind(@NonNull View rootView) {
    int id;
    // Order is app_bar, header, tab_layout, tabLayoutBackground, toolbar_layout, view_pager; if
    // tab_layout is the first one absent, id is left at R.id.tab_layout and the later lookups are
    // skipped.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a CoordinatorLayout; this runs only once
      // app_bar has been found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.header;
      MyTimHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutBackground;
      View tabLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every field of the new instance is
      // set.
      return new ControllerMylineBinding((CoordinatorLayout) rootView, appBar, coordinator, header,
          tabLayout, tabLayoutBackground, toolbarLayout, viewPager);
    }
    // The exception text joins a fixed prefix with the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
