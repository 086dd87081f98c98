/*
 * Binds the controller__bus_ticketing layout: an app bar with a toolbar and an info icon, a
 * TabLayout with a background view, and a ViewPager2. inflate creates the tree and passes it to
 * bind. bind looks up six children by ID, and coordinator is not looked up because it is the root
 * itself. A missing child leads to a NullPointerException naming its ID, so the root and
 * coordinator fields always refer to the same object.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import it.ixdevex.centodiciannove.R;

public final class ControllerBusTicketingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final ConstraintLayout coordinator;

  public final AppCompatImageView infoIcon;

  public final TabLayout tabLayout;

  /**
   * Held as a plain View with no cast, so any element type in the layout is accepted for this ID.
   */
  public final View tabLayoutBackground;

  public final MaterialToolbar toolbar;

  public final ViewPager2 viewPager;

  /**
   * The constructor does not check that rootView and coordinator are the same; bind passes the
   * same object for both.
   */
  public ControllerBusTicketingBinding(ConstraintLayout rootView,
      AppBarLayout appBar, ConstraintLayout coordinator,
      AppCompatImageView infoIcon, TabLayout tabLayout,
      View tabLayoutBackground, MaterialToolbar toolbar,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.infoIcon = infoIcon;
    this.tabLayout = tabLayout;
    this.tabLayoutBackground = tabLayoutBackground;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is false, the caller must add getRoot to a parent itself; if it is true,
   * parent must be non-null.
   */
  public static ControllerBusTicketingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__bus_ticketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six lookups run in order, and id always holds the most recent ID, so the exception names
   * the first missing view. For example, with only view_pager_transport absent, every earlier
   * check passes and the message names that ID.
   */
  public static ControllerBusTicketingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root view itself serves as the coordinator container
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      // Starting from here, a failed lookup never concerns coordinator, since that value came from
      // rootView and cannot be null.
      id = R.id.iv_info_ticketing;
      AppCompatImageView infoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutBackground;
      View tabLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager_transport;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // coordinator is passed twice, as the root and as the coordinator field, so getRoot and
      // coordinator return the same object.
      return new ControllerBusTicketingBinding(coordinator, appBar, coordinator,
          infoIcon, tabLayout, tabLayoutBackground, toolbar, viewPager);
    }
    // Uses the final value of id, the ID of the view that was not found, to name it in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
