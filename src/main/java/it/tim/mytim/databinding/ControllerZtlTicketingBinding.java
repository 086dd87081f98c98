/*
 * Gives typed access to the views of the controller__ztl_ticketing layout: an app bar with a
 * toolbar, a tab strip with its background view, an info icon and a ViewPager2. inflate creates
 * the tree and forwards the root to bind. bind looks up each child by id and throws if one is
 * absent; otherwise it builds the binding, whose fields then point at the live views.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import it.ixdevex.centodiciannove.R;

public final class ControllerZtlTicketingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is not a child lookup; bind stores the root view here, so coordinator and rootView are
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout coordinator;

  /**
   * Set from the view with id iv_info_ticketing.
   */
  @NonNull
  public final AppCompatImageView infoTicketingIcon;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Declared as a plain View, so bind accepts a view of any type with id tabLayoutBackground.
   */
  @NonNull
  public final View tabLayoutBackground;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerParking;

  public ControllerZtlTicketingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout coordinator,
      @NonNull AppCompatImageView ivInfoTicketing, @NonNull TabLayout tabLayout,
      @NonNull View tabLayoutBackground, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPagerParking) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.infoTicketingIcon = ivInfoTicketing;
    this.tabLayout = tabLayout;
    this.tabLayoutBackground = tabLayoutBackground;
    this.toolbar = toolbar;
    this.viewPagerParking = viewPagerParking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerZtlTicketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and parent only shapes its layout params. Attaching, if
    // requested, is done explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__ztl_ticketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerZtlTicketingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      // The lookup's generic result is cast to the declared type, so a view with this id but
      // another class fails with ClassCastException rather than returning null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; if it is not, this cast fails with ClassCastException
      // before the remaining lookups run.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      id = R.id.iv_info_ticketing;
      AppCompatImageView ivInfoTicketing = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoTicketing == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager_parking;
      ViewPager2 viewPagerParking = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerParking == null) {
        break missingId;
      }

      return new ControllerZtlTicketingBinding((ConstraintLayout) rootView, appBar, coordinator,
          ivInfoTicketing, tabLayout, tabLayoutBackground, toolbar, viewPagerParking);
    }
    // This line is reached only by a break. id names the first absent view in lookup order, for
    // example tab_layout when the tab strip is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
