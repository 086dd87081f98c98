/*
 * Binds the movements home layout, a CoordinatorLayout root holding an app bar, collapsing
 * toolbar, header, tab strip and a ViewPager2, to typed final fields. inflate builds
 * R.layout.controller__movements_home and passes the result to bind, and bind can also be called
 * on an existing tree. bind searches for each required child by id in a fixed order and either
 * returns a fully populated instance or throws naming the first id it could not find. getRoot
 * returns the same CoordinatorLayout that bind received.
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
import com.google.android.material.tabs.TabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.MyTimHeaderView;

public final class ControllerMovementsHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Refers to the same object as rootView, since bind assigns it from a cast of the root, not from
   * a child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MyTimHeaderView header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tabLayoutBackground;

  /**
   * A constraint Group is looked up by id the same way as ordinary views, so it must be present in
   * the layout for bind to succeed.
   */
  @NonNull
  public final Group tabLayoutGroup;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ControllerMovementsHomeBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final CoordinatorLayout coordinator,
      @NonNull final MyTimHeaderView header, @NonNull final TabLayout tabLayout,
      @NonNull final View tabLayoutBackground, @NonNull final Group tabLayoutGroup,
      @NonNull final CollapsingToolbarLayout toolbarLayout, @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.header = header;
    this.tabLayout = tabLayout;
    this.tabLayoutBackground = tabLayoutBackground;
    this.tabLayoutGroup = tabLayoutGroup;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerMovementsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root instead of parent, which bind
    // needs; parent still provides layout parameters.
    View root = inflater.inflate(R.layout.controller__movements_home, parent, false);
    // Attaching happens after inflation, so with attachToParent true a null parent fails with
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMovementsHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run app_bar, header, tab_layout, tabLayoutBackground, tabLayoutGroup,
    // toolbar_layout, view_pager; a break leaves id at the first missing one, so if header and
    // view_pager are both absent only header is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout; this cast runs only
      // after app_bar has been found.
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

      id = R.id.tabLayoutGroup;
      Group tabLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutGroup == null) {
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

      return new ControllerMovementsHomeBinding((CoordinatorLayout) rootView, appBar, coordinator,
          header, tabLayout, tabLayoutBackground, tabLayoutGroup, toolbarLayout, viewPager);
    }
    // Builds the message from the resource name of the last id assigned, which is always the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
