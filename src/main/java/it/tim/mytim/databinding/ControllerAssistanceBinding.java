/*
 * Gives typed access to the assistance screen's views: a collapsing app bar and header, banner,
 * bonus-request and useful-info sections including two RecyclerViews and two Groups, a scroll
 * container, and an error area. inflate parses the layout into a CoordinatorLayout root and passes
 * it to bind. bind looks up every required descendant by id in a fixed order. It wraps the
 * included error layout in its own ShopErrorViewBinding, and only then constructs this object.
 * When a lookup fails, no binding is built and a NullPointerException names the first missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.MyTimHeaderView;

public final class ControllerAssistanceBinding implements ViewBinding {
  /**
   * The CoordinatorLayout root; coordinator refers to the same object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final AppCompatImageView bannerIcon;

  @NonNull
  public final MaterialTextView bannerSubtitle;

  @NonNull
  public final MaterialTextView bannerTitle;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying this id and callers get
   * only View methods.
   */
  @NonNull
  public final View bonusRequestBackground;

  @NonNull
  public final AppCompatImageView bonusRequestBackgroundImage;

  @NonNull
  public final MaterialButton bonusRequestButton;

  @NonNull
  public final LinearLayout bonusRequestContainer;

  /**
   * A ConstraintLayout Group: setting its visibility applies the same visibility to every view it
   * references, so the referenced views can be shown or hidden together.
   */
  @NonNull
  public final Group bonusRequestGroup;

  @NonNull
  public final MaterialTextView bonusRequestTitle;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final ConstraintLayout errorContainer;

  /**
   * Holds the binding of the included error layout rather than a view, so its children are reached
   * as fields of errorView and its root through errorView.getRoot().
   */
  @NonNull
  public final ShopErrorViewBinding errorView;

  @NonNull
  public final MyTimHeaderView header;

  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final View usefulInfoBackground;

  @NonNull
  public final RecyclerView usefulInfoCardList;

  @NonNull
  public final LinearLayout usefulInfoContainer;

  @NonNull
  public final Group usefulInfoGroup;

  @NonNull
  public final MaterialTextView usefulInfoTitle;

  /**
   * Only stores its arguments; bind calls it after every lookup and the nested error binding have
   * succeeded.
   */
  public ControllerAssistanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout bannerContainer,
      @NonNull AppCompatImageView bannerIcon, @NonNull MaterialTextView bannerSubtitle,
      @NonNull MaterialTextView bannerTitle, @NonNull View bonusRequestBackground,
      @NonNull AppCompatImageView bonusRequestBackgroundImage,
      @NonNull MaterialButton bonusRequestButton, @NonNull LinearLayout bonusRequestContainer,
      @NonNull Group bonusRequestGroup, @NonNull MaterialTextView bonusRequestTitle,
      @NonNull RecyclerView cardList, @NonNull CoordinatorLayout coordinator,
      @NonNull ConstraintLayout dataContainer, @NonNull ConstraintLayout errorContainer,
      @NonNull ShopErrorViewBinding errorView, @NonNull MyTimHeaderView header,
      @NonNull NestedScrollView mainContainer, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title, @NonNull LinearLayout titleContainer,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull View usefulInfoBackground,
      @NonNull RecyclerView usefulInfoCardList, @NonNull LinearLayout usefulInfoContainer,
      @NonNull Group usefulInfoGroup, @NonNull MaterialTextView usefulInfoTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.bannerIcon = bannerIcon;
    this.bannerSubtitle = bannerSubtitle;
    this.bannerTitle = bannerTitle;
    this.bonusRequestBackground = bonusRequestBackground;
    this.bonusRequestBackgroundImage = bonusRequestBackgroundImage;
    this.bonusRequestButton = bonusRequestButton;
    this.bonusRequestContainer = bonusRequestContainer;
    this.bonusRequestGroup = bonusRequestGroup;
    this.bonusRequestTitle = bonusRequestTitle;
    this.cardList = cardList;
    this.coordinator = coordinator;
    this.dataContainer = dataContainer;
    this.errorContainer = errorContainer;
    this.errorView = errorView;
    this.header = header;
    this.mainContainer = mainContainer;
    this.subtitle = subtitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.toolbarLayout = toolbarLayout;
    this.usefulInfoBackground = usefulInfoBackground;
    this.usefulInfoCardList = usefulInfoCardList;
    this.usefulInfoContainer = usefulInfoContainer;
    this.usefulInfoGroup = usefulInfoGroup;
    this.usefulInfoTitle = usefulInfoTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Sets id before each lookup and breaks out of the labelled block on the first null, leaving id
   * on the view that was missing. Views after it are never searched, so only one missing id is
   * reported per call. For example, with app_bar present and bannerContainer absent, id is
   * R.id.bannerContainer and the message ends with its resource name. rootView must be a
   * CoordinatorLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ControllerAssistanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids app_bar and toolbar_layout are snake case while their fields are appBar and
      // toolbarLayout, so the two names differ when searching the layout.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      AppCompatImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.bannerSubtitle;
      MaterialTextView bannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubtitle == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      MaterialTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.bonusRequestBackground;
      View bonusRequestBackground = ViewBindings.findChildViewById(rootView, id);
      if (bonusRequestBackground == null) {
        break missingId;
      }

      id = R.id.bonusRequestBackgroundImage;
      AppCompatImageView bonusRequestBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusRequestBackgroundImage == null) {
        break missingId;
      }

      id = R.id.bonusRequestButton;
      MaterialButton bonusRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusRequestButton == null) {
        break missingId;
      }

      id = R.id.bonusRequestContainer;
      LinearLayout bonusRequestContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusRequestContainer == null) {
        break missingId;
      }

      id = R.id.bonusRequestGroup;
      Group bonusRequestGroup = ViewBindings.findChildViewById(rootView, id);
      if (bonusRequestGroup == null) {
        break missingId;
      }

      id = R.id.bonusRequestTitle;
      MaterialTextView bonusRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusRequestTitle == null) {
        break missingId;
      }

      id = R.id.cardList;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the coordinator field is the root
      // itself, taken by cast without a null check.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.dataContainer;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // Finds the root of the included error layout as a plain View. Its inner views are then
      // resolved by ShopErrorViewBinding.bind, and that nested binding, not the View, is what gets
      // stored.
      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ShopErrorViewBinding binding_errorView = ShopErrorViewBinding.bind(errorView);

      id = R.id.header;
      MyTimHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This id comes from org.apache.cordova.R rather than the app's R, so the title view in the
      // layout must use it.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.usefulInfoBackground;
      View usefulInfoBackground = ViewBindings.findChildViewById(rootView, id);
      if (usefulInfoBackground == null) {
        break missingId;
      }

      id = R.id.usefulInfoCardList;
      RecyclerView usefulInfoCardList = ViewBindings.findChildViewById(rootView, id);
      if (usefulInfoCardList == null) {
        break missingId;
      }

      id = R.id.usefulInfoContainer;
      LinearLayout usefulInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (usefulInfoContainer == null) {
        break missingId;
      }

      id = R.id.usefulInfoGroup;
      Group usefulInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (usefulInfoGroup == null) {
        break missingId;
      }

      id = R.id.usefulInfoTitle;
      MaterialTextView usefulInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (usefulInfoTitle == null) {
        break missingId;
      }

      // errorView receives binding_errorView, the nested binding, while the first argument and
      // coordinator are the same root object.
      return new ControllerAssistanceBinding((CoordinatorLayout) rootView, appBar, bannerContainer,
          bannerIcon, bannerSubtitle, bannerTitle, bonusRequestBackground,
          bonusRequestBackgroundImage, bonusRequestButton, bonusRequestContainer, bonusRequestGroup,
          bonusRequestTitle, cardList, coordinator, dataContainer, errorContainer,
          binding_errorView, header, mainContainer, subtitle, title, titleContainer, toolbarLayout,
          usefulInfoBackground, usefulInfoCardList, usefulInfoContainer, usefulInfoGroup,
          usefulInfoTitle);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToParent false so parent, if given, only supplies layout parameters, then
   * adds the root by hand when asked; passing true requires a non-null parent. A bind that throws
   * leaves the already added root in parent.
   */
  @NonNull
  public static ControllerAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
