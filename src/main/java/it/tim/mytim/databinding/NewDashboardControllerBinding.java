/*
 * Holds typed references to the dashboard layout's views so callers reach them without repeated
 * lookups. inflate builds the view tree, optionally attaches it to a parent, and passes the root
 * to bind. bind finds each child by id in a fixed order, wraps the two included sub-layouts in
 * their own binding objects, and hands everything to the constructor. The first id that cannot be
 * found stops the lookups and is reported by resource name in a NullPointerException, so a
 * returned instance never holds a null field. The root must be a CoordinatorLayout, because bind
 * casts it.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.BannerView;
import it.tim.mytim.shared.view.BundleInfoView;
import it.tim.mytim.shared.view.MyTimHeaderView;
import it.tim.mytim.shared.view.StoriesCarouselView;

public final class NewDashboardControllerBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores this same object in coordinator as well, so both fields
   * point to one view.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout additionalStoriesContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BannerView bannerContainer;

  @NonNull
  public final Barrier barrierContainer;

  @NonNull
  public final NestedScrollView content;

  /**
   * Not found by id: bind casts the root itself, so this is the same instance as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MyTimHeaderView header;

  @NonNull
  public final BundleInfoView lineInfo;

  @NonNull
  public final RecyclerView offers;

  @NonNull
  public final ConstraintLayout offersContainer;

  @NonNull
  public final LinearLayout offersCtaContainer;

  @NonNull
  public final AppCompatImageView offersCtaIcon;

  @NonNull
  public final MaterialTextView offersCtaLabel;

  @NonNull
  public final Guideline offersHeaderSeparator;

  /**
   * Binding object for an included layout rather than a raw view; the views inside that layout are
   * reached through this object's fields.
   */
  @NonNull
  public final IncludeOffersShimmerBinding offersListShimmer;

  @NonNull
  public final Barrier offersSection;

  @NonNull
  public final MaterialTextView offersTitle;

  /**
   * A ConstraintLayout Group, which applies visibility changes to the views it references rather
   * than holding children of its own.
   */
  @NonNull
  public final Group quickActions;

  @NonNull
  public final View quickActionsBackground;

  @NonNull
  public final LinearLayout quickActionsContainer;

  @NonNull
  public final RecyclerView quickActionsList;

  @NonNull
  public final MaterialTextView quickActionsTitle;

  @NonNull
  public final StoriesCarouselView storiesList;

  /**
   * Binding object wrapping the included view found under the tim_energy_info id.
   */
  @NonNull
  public final CustomTimEnergyViewBinding timEnergyInfo;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Only stores the references and does no lookups or checks, so a caller that skips bind must
   * itself pass views that belong to the same layout.
   */
  public NewDashboardControllerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout additionalStoriesContainer, @NonNull AppBarLayout appBar,
      @NonNull BannerView bannerContainer, @NonNull Barrier barrierContainer,
      @NonNull NestedScrollView content, @NonNull CoordinatorLayout coordinator,
      @NonNull MyTimHeaderView header, @NonNull BundleInfoView lineInfo,
      @NonNull RecyclerView offers, @NonNull ConstraintLayout offersContainer,
      @NonNull LinearLayout offersCtaContainer, @NonNull AppCompatImageView offersCtaIcon,
      @NonNull MaterialTextView offersCtaLabel, @NonNull Guideline offersHeaderSeparator,
      @NonNull IncludeOffersShimmerBinding offersListShimmer, @NonNull Barrier offersSection,
      @NonNull MaterialTextView offersTitle, @NonNull Group quickActions,
      @NonNull View quickActionsBackground, @NonNull LinearLayout quickActionsContainer,
      @NonNull RecyclerView quickActionsList, @NonNull MaterialTextView quickActionsTitle,
      @NonNull StoriesCarouselView storiesList, @NonNull CustomTimEnergyViewBinding timEnergyInfo,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.additionalStoriesContainer = additionalStoriesContainer;
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.barrierContainer = barrierContainer;
    this.content = content;
    this.coordinator = coordinator;
    this.header = header;
    this.lineInfo = lineInfo;
    this.offers = offers;
    this.offersContainer = offersContainer;
    this.offersCtaContainer = offersCtaContainer;
    this.offersCtaIcon = offersCtaIcon;
    this.offersCtaLabel = offersCtaLabel;
    this.offersHeaderSeparator = offersHeaderSeparator;
    this.offersListShimmer = offersListShimmer;
    this.offersSection = offersSection;
    this.offersTitle = offersTitle;
    this.quickActions = quickActions;
    this.quickActionsBackground = quickActionsBackground;
    this.quickActionsContainer = quickActionsContainer;
    this.quickActionsList = quickActionsList;
    this.quickActionsTitle = quickActionsTitle;
    this.storiesList = storiesList;
    this.timEnergyInfo = timEnergyInfo;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the CoordinatorLayout, giving the ViewBinding contract a typed root that callers can
   * attach or set as screen content.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashboardControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from that
    // parent, while the inflater still returns the new root rather than the parent; adding it
    // afterwards completes the attachment.
    View root = inflater.inflate(R.layout.new_dashboard_controller, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs before the binding is returned, so a layout lacking any required id fails right
    // after inflation.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate, and reports just the first
   * missing view, because later ids are not tried once a lookup fails.
   */
  @NonNull
  public static NewDashboardControllerBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Labeled block: each break jumps to the error code after it with id still holding the failed
    // lookup, while passing every check reaches the return inside the block.
    missingId: {
      id = R.id.additionalStoriesContainer;
      // Searches the views under rootView and yields null when the id is absent; the result is
      // cast to the declared type on assignment, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      LinearLayout additionalStoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalStoriesContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      BannerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.barrierContainer;
      Barrier barrierContainer = ViewBindings.findChildViewById(rootView, id);
      if (barrierContainer == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is not updated; a root of another type throws
      // ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.header;
      MyTimHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lineInfo;
      BundleInfoView lineInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineInfo == null) {
        break missingId;
      }

      id = R.id.offers;
      RecyclerView offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.offersContainer;
      ConstraintLayout offersContainer = ViewBindings.findChildViewById(rootView, id);
      if (offersContainer == null) {
        break missingId;
      }

      id = R.id.offersCtaContainer;
      LinearLayout offersCtaContainer = ViewBindings.findChildViewById(rootView, id);
      if (offersCtaContainer == null) {
        break missingId;
      }

      id = R.id.offersCtaIcon;
      AppCompatImageView offersCtaIcon = ViewBindings.findChildViewById(rootView, id);
      if (offersCtaIcon == null) {
        break missingId;
      }

      id = R.id.offersCtaLabel;
      MaterialTextView offersCtaLabel = ViewBindings.findChildViewById(rootView, id);
      if (offersCtaLabel == null) {
        break missingId;
      }

      id = R.id.offersHeaderSeparator;
      Guideline offersHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (offersHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.offersListShimmer;
      // Included layouts are fetched as a plain View, then wrapped by their own binding.
      View offersListShimmer = ViewBindings.findChildViewById(rootView, id);
      if (offersListShimmer == null) {
        break missingId;
      }
      // The views inside the included layout are resolved by that binding's bind, called on the
      // view just found.
      IncludeOffersShimmerBinding binding_offersListShimmer = IncludeOffersShimmerBinding.bind(offersListShimmer);

      id = R.id.offersSection;
      Barrier offersSection = ViewBindings.findChildViewById(rootView, id);
      if (offersSection == null) {
        break missingId;
      }

      id = R.id.offersTitle;
      MaterialTextView offersTitle = ViewBindings.findChildViewById(rootView, id);
      if (offersTitle == null) {
        break missingId;
      }

      id = R.id.quickActions;
      Group quickActions = ViewBindings.findChildViewById(rootView, id);
      if (quickActions == null) {
        break missingId;
      }

      id = R.id.quickActionsBackground;
      View quickActionsBackground = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsBackground == null) {
        break missingId;
      }

      id = R.id.quickActionsContainer;
      LinearLayout quickActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsContainer == null) {
        break missingId;
      }

      id = R.id.quickActionsList;
      RecyclerView quickActionsList = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsList == null) {
        break missingId;
      }

      id = R.id.quickActionsTitle;
      MaterialTextView quickActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsTitle == null) {
        break missingId;
      }

      id = R.id.storiesList;
      StoriesCarouselView storiesList = ViewBindings.findChildViewById(rootView, id);
      if (storiesList == null) {
        break missingId;
      }

      id = R.id.tim_energy_info;
      View timEnergyInfo = ViewBindings.findChildViewById(rootView, id);
      if (timEnergyInfo == null) {
        break missingId;
      }
      // Same pattern as the shimmer include: the plain view is handed to its own binding's bind.
      CustomTimEnergyViewBinding binding_timEnergyInfo = CustomTimEnergyViewBinding.bind(timEnergyInfo);

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; the same cast already succeeded at the
      // coordinator step, so it cannot fail here.
      return new NewDashboardControllerBinding((CoordinatorLayout) rootView,
          additionalStoriesContainer, appBar, bannerContainer, barrierContainer, content,
          coordinator, header, lineInfo, offers, offersContainer, offersCtaContainer, offersCtaIcon,
          offersCtaLabel, offersHeaderSeparator, binding_offersListShimmer, offersSection,
          offersTitle, quickActions, quickActionsBackground, quickActionsContainer, quickActionsList,
          quickActionsTitle, storiesList, binding_timEnergyInfo, toolbarLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, telling the caller
    // which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
