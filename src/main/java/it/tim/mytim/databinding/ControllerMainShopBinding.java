/*
 * Holds typed references to the child views of the controller__main_shop layout, so callers reach
 * them without their own id lookups. A binding comes from inflate, which inflates the layout and
 * hands the result to bind, or from bind on a view that is already inflated. bind finds each child
 * by id in a fixed order and wraps the two included sub-layouts in their own bindings. If any
 * child is absent, it fails with a NullPointerException naming the first missing id. After that,
 * callers read the public fields and use getRoot to place the layout on screen.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import it.tim.mytim.shared.view.MyTimHeaderView;

import org.apache.cordova.R;

/**
 * Each field is final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole lifetime; inflating the layout again needs a new binding.
 */
public final class ControllerMainShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView actions;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView buttons;

  @NonNull
  public final FrameLayout buttonsBackground;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final Group buttonsData;

  @NonNull
  public final LinearLayout buttonsEndIndicator;

  @NonNull
  public final LinearLayout buttonsStartIndicator;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final MyTimHeaderView header;

  @NonNull
  public final RecyclerView offers;

  @NonNull
  public final ConstraintLayout shopEmptyContent;

  /**
   * Unlike the other fields, this one and shopErrorLink hold bindings of included sub-layouts
   * rather than views, so their own children are reached through those bindings.
   */
  @NonNull
  public final ShopErrorViewBinding shopError;

  @NonNull
  public final ItemShopCrossSellingLinkBinding shopErrorLink;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Stores the given references without checking them; bind is the path that ensures every
   * argument was found, and its final call must pass them in this same order.
   */
  public ControllerMainShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actions, @NonNull AppBarLayout appBar, @NonNull RecyclerView buttons,
      @NonNull FrameLayout buttonsBackground, @NonNull FrameLayout buttonsContainer,
      @NonNull Group buttonsData, @NonNull LinearLayout buttonsEndIndicator,
      @NonNull LinearLayout buttonsStartIndicator, @NonNull NestedScrollView content,
      @NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout dataContainer,
      @NonNull MyTimHeaderView header, @NonNull RecyclerView offers,
      @NonNull ConstraintLayout shopEmptyContent, @NonNull ShopErrorViewBinding shopError,
      @NonNull ItemShopCrossSellingLinkBinding shopErrorLink,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.actions = actions;
    this.appBar = appBar;
    this.buttons = buttons;
    this.buttonsBackground = buttonsBackground;
    this.buttonsContainer = buttonsContainer;
    this.buttonsData = buttonsData;
    this.buttonsEndIndicator = buttonsEndIndicator;
    this.buttonsStartIndicator = buttonsStartIndicator;
    this.content = content;
    this.coordinator = coordinator;
    this.dataContainer = dataContainer;
    this.header = header;
    this.offers = offers;
    this.shopEmptyContent = shopEmptyContent;
    this.shopError = shopError;
    this.shopErrorLink = shopErrorLink;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is the view a caller attaches to
    // a parent or sets as content.
    return rootView;
  }

  @NonNull
  public static ControllerMainShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for it, but attach is false
    // so the call returns the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller__main_shop, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMainShopBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; reaching the
    // return inside it means every view was found.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the identifier that
      // failed; findChildViewById searches only the descendants of rootView, not rootView itself.
      id = R.id.actions;
      RecyclerView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.buttons;
      RecyclerView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.buttonsBackground;
      FrameLayout buttonsBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.buttonsContainer;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.buttonsData;
      Group buttonsData = ViewBindings.findChildViewById(rootView, id);
      if (buttonsData == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.buttonsEndIndicator;
      LinearLayout buttonsEndIndicator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsEndIndicator == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.buttonsStartIndicator;
      LinearLayout buttonsStartIndicator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsStartIndicator == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This id constant comes from a different library's R class than most of the others; the
      // lookup uses only its integer value, so it must equal the id the layout gives the
      // coordinator.
      id = com.flyco.tablayout.R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.dataContainer;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.header;
      MyTimHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.offers;
      RecyclerView offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopEmptyContent;
      ConstraintLayout shopEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyContent == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopError;
      View shopError = ViewBindings.findChildViewById(rootView, id);
      if (shopError == null) {
        break missingId;
      }
      // The included error layout is found as a plain View and then wrapped by its own bind, which
      // can itself throw if one of its children is absent.
      ShopErrorViewBinding binding_shopError = ShopErrorViewBinding.bind(shopError);

      id = it.ixdevex.centodiciannove.R.id.shopErrorLink;
      View shopErrorLink = ViewBindings.findChildViewById(rootView, id);
      if (shopErrorLink == null) {
        break missingId;
      }
      ItemShopCrossSellingLinkBinding binding_shopErrorLink = ItemShopCrossSellingLinkBinding.bind(shopErrorLink);

      id = it.ixdevex.centodiciannove.R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException even when every child exists.
      return new ControllerMainShopBinding((ConstraintLayout) rootView, actions, appBar, buttons,
          buttonsBackground, buttonsContainer, buttonsData, buttonsEndIndicator,
          buttonsStartIndicator, content, coordinator, dataContainer, header, offers,
          shopEmptyContent, binding_shopError, binding_shopErrorLink, toolbarLayout);
    }
    // getResourceName gives the full package:type/entry form; for example, if actions is found but
    // app_bar is absent, id still holds app_bar's value and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
