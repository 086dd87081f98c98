/*
 * Binds the shop cross-selling layout to typed view references. `inflate` builds the view tree
 * from the layout resource and hands its root to `bind`. `bind` finds each required child by id,
 * wraps the three included sub-layouts in their own binding classes, and builds an immutable
 * holder. Callers can also pass an already inflated root straight to `bind`. If a required child
 * is absent, binding stops with a NullPointerException that names that child's resource, so a
 * returned instance holds a non-null reference for every field.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

/**
 * All fields are final and set once in the constructor, and the holder never searches the view
 * tree again. A view swapped into the layout later is not reflected here.
 */
public final class ControllerShopCrossSellingBinding implements ViewBinding {
  /**
   * The root of the inflated layout, also returned by getRoot. bind casts the given view to
   * ConstraintLayout for this field, so a root of another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper that places itself along the edge of the views it
   * references. It holds no content of its own.
   */
  @NonNull
  public final Barrier content;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final RecyclerView offersData;

  /**
   * A ConstraintLayout Group is a helper, so setting its visibility changes all the views it
   * references together.
   */
  @NonNull
  public final Group shopEmpty;

  @NonNull
  public final ConstraintLayout shopEmptyContent;

  /**
   * This is a binding for an included sub-layout, not a view. Its inner views are reached through
   * this nested object.
   */
  @NonNull
  public final ItemCrossSellingFooterBinding shopEmptyFooter;

  @NonNull
  public final LinearLayout shopEmptyHeader;

  @NonNull
  public final AppCompatImageView shopEmptyIcon;

  /**
   * Another included sub-layout held as its own binding, created by that class's bind from the
   * matching child view.
   */
  @NonNull
  public final ItemShopCrossSellingLinkBinding shopEmptyLink;

  @NonNull
  public final MaterialTextView shopEmptyMessage;

  @NonNull
  public final NestedScrollView shopEmptyMessageContainer;

  @NonNull
  public final MaterialTextView shopEmptyTitle;

  /**
   * The included error layout, bound like the other includes. It is found by id and then handed to
   * ShopErrorViewBinding.bind.
   */
  @NonNull
  public final ShopErrorViewBinding shopError;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores references only and does no lookup or checking. Code other than bind that calls this
   * must supply views from one tree on its own.
   */
  public ControllerShopCrossSellingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier content, @NonNull AppBarLayout header, @NonNull RecyclerView offersData,
      @NonNull Group shopEmpty, @NonNull ConstraintLayout shopEmptyContent,
      @NonNull ItemCrossSellingFooterBinding shopEmptyFooter,
      @NonNull LinearLayout shopEmptyHeader, @NonNull AppCompatImageView shopEmptyIcon,
      @NonNull ItemShopCrossSellingLinkBinding shopEmptyLink,
      @NonNull MaterialTextView shopEmptyMessage,
      @NonNull NestedScrollView shopEmptyMessageContainer,
      @NonNull MaterialTextView shopEmptyTitle, @NonNull ShopErrorViewBinding shopError,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.offersData = offersData;
    this.shopEmpty = shopEmpty;
    this.shopEmptyContent = shopEmptyContent;
    this.shopEmptyFooter = shopEmptyFooter;
    this.shopEmptyHeader = shopEmptyHeader;
    this.shopEmptyIcon = shopEmptyIcon;
    this.shopEmptyLink = shopEmptyLink;
    this.shopEmptyMessage = shopEmptyMessage;
    this.shopEmptyMessageContainer = shopEmptyMessageContainer;
    this.shopEmptyTitle = shopEmptyTitle;
    this.shopError = shopError;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters. With attach
   * set, inflate would return the parent instead of the new root, and bind needs the new root.
   */
  @NonNull
  public static ControllerShopCrossSellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller__shop_cross_selling, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds the required ids. A root inflated elsewhere, not only by
   * inflate, can be passed here.
   */
  @NonNull
  public static ControllerShopCrossSellingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception. id
    // keeps the last value tried, so the message names that view. Example: if both header and
    // toolbar are absent, header is checked first and is the one reported.
    missingId: {
      id = R.id.content;
      Barrier content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.offersData;
      RecyclerView offersData = ViewBindings.findChildViewById(rootView, id);
      if (offersData == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopEmpty;
      Group shopEmpty = ViewBindings.findChildViewById(rootView, id);
      if (shopEmpty == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopEmptyContent;
      ConstraintLayout shopEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyContent == null) {
        break missingId;
      }

      // The footer include is found as a plain View first. Its own binding is made only once the
      // view is known to exist.
      id = it.ixdevex.centodiciannove.R.id.shopEmptyFooter;
      View shopEmptyFooter = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyFooter == null) {
        break missingId;
      }
      // The nested bind can throw its own exception for a view inside the include before the
      // remaining outer ids here are checked.
      ItemCrossSellingFooterBinding binding_shopEmptyFooter = ItemCrossSellingFooterBinding.bind(shopEmptyFooter);

      id = it.ixdevex.centodiciannove.R.id.shopEmptyHeader;
      LinearLayout shopEmptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyHeader == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopEmptyIcon;
      AppCompatImageView shopEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopEmptyLink;
      View shopEmptyLink = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyLink == null) {
        break missingId;
      }
      ItemShopCrossSellingLinkBinding binding_shopEmptyLink = ItemShopCrossSellingLinkBinding.bind(shopEmptyLink);

      id = it.ixdevex.centodiciannove.R.id.shopEmptyMessage;
      MaterialTextView shopEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopEmptyMessageContainer;
      NestedScrollView shopEmptyMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyMessageContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopEmptyTitle;
      MaterialTextView shopEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyTitle == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.shopError;
      View shopError = ViewBindings.findChildViewById(rootView, id);
      if (shopError == null) {
        break missingId;
      }
      // The error include is bound after all the empty-state views, so its inner checks run only
      // once those were found.
      ShopErrorViewBinding binding_shopError = ShopErrorViewBinding.bind(shopError);

      id = it.ixdevex.centodiciannove.R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast of rootView happens only here, after all children were
      // found.
      return new ControllerShopCrossSellingBinding((ConstraintLayout) rootView, content, header,
          offersData, shopEmpty, shopEmptyContent, binding_shopEmptyFooter, shopEmptyHeader,
          shopEmptyIcon, binding_shopEmptyLink, shopEmptyMessage, shopEmptyMessageContainer,
          shopEmptyTitle, binding_shopError, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
