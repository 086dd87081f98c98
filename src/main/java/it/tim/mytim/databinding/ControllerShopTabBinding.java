/*
 * Binds the shop tab layout, whose root is a CoordinatorLayout, to typed references. `inflate`
 * builds the view tree and passes its root to `bind`. `bind` looks up each required child in a
 * fixed order, wraps the included error layout in its own binding, and returns a holder of final
 * fields. The first missing child ends binding with a NullPointerException naming its resource, so
 * no partially filled instance is ever returned.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import it.ixdevex.centodiciannove.R;

/**
 * References are captured once at bind time and never refreshed.
 */
public final class ControllerShopTabBinding implements ViewBinding {
  /**
   * This field and coordinator hold the same object, since bind uses the root itself for both.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView container;

  /**
   * This is not a separate child but the root view cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The included error layout, kept as its nested binding rather than as a raw View.
   */
  @NonNull
  public final ShopErrorViewBinding shopError;

  @NonNull
  public final MaterialToolbar shopToolbar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tabLayoutBackground;

  /**
   * A ConstraintLayout Group, used to toggle the visibility of the views it references in one
   * call.
   */
  @NonNull
  public final Group tabLayoutGroup;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns references without checking them. bind is the path that guarantees they come from one
   * tree.
   */
  public ControllerShopTabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NestedScrollView container,
      @NonNull CoordinatorLayout coordinator, @NonNull ShopErrorViewBinding shopError,
      @NonNull MaterialToolbar shopToolbar, @NonNull TabLayout tabLayout,
      @NonNull View tabLayoutBackground, @NonNull Group tabLayoutGroup,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.coordinator = coordinator;
    this.shopError = shopError;
    this.shopToolbar = shopToolbar;
    this.tabLayout = tabLayout;
    this.tabLayoutBackground = tabLayoutBackground;
    this.tabLayoutGroup = tabLayoutGroup;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the CoordinatorLayout root, the same object as coordinator.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the new view gets layout parameters for parent, and the returned view is
   * the layout root, not parent.
   */
  @NonNull
  public static ControllerShopTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__shop_tab, parent, false);
    // Passing true with a null parent fails here, since addView needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attach, so a missing child throws with the view already added to parent.
    return bind(root);
  }

  /**
   * The lookup order below decides which id is reported when several children are missing.
   */
  @NonNull
  public static ControllerShopTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // break leaves this block with id set to the view just tried, and the code after the block
    // builds the error from it. Example: if app_bar is present but container is not, container is
    // named.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = com.flyco.tablayout.R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is not searched for but cast directly. A root that is not a CoordinatorLayout
      // throws ClassCastException here, after app_bar and container were already found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.shopError;
      View shopError = ViewBindings.findChildViewById(rootView, id);
      if (shopError == null) {
        break missingId;
      }
      // The include is bound right after it is found, so a view missing inside it is reported
      // before shopToolbar and later ids are checked.
      ShopErrorViewBinding binding_shopError = ShopErrorViewBinding.bind(shopError);

      id = R.id.shopToolbar;
      MaterialToolbar shopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shopToolbar == null) {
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

      // Reached only after all nine lookups succeed.
      return new ControllerShopTabBinding((CoordinatorLayout) rootView, appBar, container,
          coordinator, binding_shopError, shopToolbar, tabLayout, tabLayoutBackground,
          tabLayoutGroup, toolbarLayout, viewPager);
    }
    // The resource name gives the full id name in the message rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
