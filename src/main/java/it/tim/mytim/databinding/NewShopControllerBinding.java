/*
 * Gives typed access to the shop screen's views. inflate creates the layout tree, optionally
 * attaches it, and delegates to bind. bind finds each required child by id, wraps the two included
 * sub-layouts in their own bindings, and builds the object. A missing id ends the lookups at once
 * and is reported by name, so any returned instance has every field set; the root must be a
 * FrameLayout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class NewShopControllerBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; rootContainer is a separate child found by id,
   * not this view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView anchors;

  @NonNull
  public final FrameLayout anchorsBackground;

  @NonNull
  public final ConstraintLayout anchorsContainer;

  @NonNull
  public final MaterialButton anchorsMenu;

  @NonNull
  public final ConstraintLayout anchorsMenuContainer;

  /**
   * Binding object for the included menu layout, not the raw view.
   */
  @NonNull
  public final IncludeAnchorsMenuBinding anchorsMenuDialog;

  @NonNull
  public final RecyclerView offers;

  /**
   * Group whose visibility changes apply to the views it references.
   */
  @NonNull
  public final Group offersData;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Binding object for the included layout found under the shopEmpty id.
   */
  @NonNull
  public final ShopErrorViewBinding shopEmpty;

  /**
   * Stores the references without checks, so each argument must come from the same inflated
   * layout.
   */
  public NewShopControllerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView anchors,
      @NonNull FrameLayout anchorsBackground, @NonNull ConstraintLayout anchorsContainer,
      @NonNull MaterialButton anchorsMenu, @NonNull ConstraintLayout anchorsMenuContainer,
      @NonNull IncludeAnchorsMenuBinding anchorsMenuDialog, @NonNull RecyclerView offers,
      @NonNull Group offersData, @NonNull ConstraintLayout rootContainer,
      @NonNull ShopErrorViewBinding shopEmpty) {
    this.rootView = rootView;
    this.anchors = anchors;
    this.anchorsBackground = anchorsBackground;
    this.anchorsContainer = anchorsContainer;
    this.anchorsMenu = anchorsMenu;
    this.anchorsMenuContainer = anchorsMenuContainer;
    this.anchorsMenuDialog = anchorsMenuDialog;
    this.offers = offers;
    this.offersData = offersData;
    this.rootContainer = rootContainer;
    this.shopEmpty = shopEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewShopControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params but attaches separately, so the new root
    // is returned; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.new_shop_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewShopControllerBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that failed and skips to the error code after the
    // block.
    missingId: {
      id = R.id.anchors;
      RecyclerView anchors = ViewBindings.findChildViewById(rootView, id);
      if (anchors == null) {
        break missingId;
      }

      id = R.id.anchorsBackground;
      FrameLayout anchorsBackground = ViewBindings.findChildViewById(rootView, id);
      if (anchorsBackground == null) {
        break missingId;
      }

      id = R.id.anchorsContainer;
      ConstraintLayout anchorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (anchorsContainer == null) {
        break missingId;
      }

      id = R.id.anchorsMenu;
      MaterialButton anchorsMenu = ViewBindings.findChildViewById(rootView, id);
      if (anchorsMenu == null) {
        break missingId;
      }

      id = R.id.anchorsMenuContainer;
      ConstraintLayout anchorsMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (anchorsMenuContainer == null) {
        break missingId;
      }

      id = R.id.anchorsMenuDialog;
      // Fetched as a plain View because it is an include; its own binding resolves the views
      // inside it.
      View anchorsMenuDialog = ViewBindings.findChildViewById(rootView, id);
      if (anchorsMenuDialog == null) {
        break missingId;
      }
      IncludeAnchorsMenuBinding binding_anchorsMenuDialog = IncludeAnchorsMenuBinding.bind(anchorsMenuDialog);

      id = R.id.offers;
      RecyclerView offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.offersData;
      Group offersData = ViewBindings.findChildViewById(rootView, id);
      if (offersData == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.shopEmpty;
      View shopEmpty = ViewBindings.findChildViewById(rootView, id);
      if (shopEmpty == null) {
        break missingId;
      }
      ShopErrorViewBinding binding_shopEmpty = ShopErrorViewBinding.bind(shopEmpty);

      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // FrameLayout throws ClassCastException rather than the missing-view error.
      return new NewShopControllerBinding((FrameLayout) rootView, anchors, anchorsBackground,
          anchorsContainer, anchorsMenu, anchorsMenuContainer, binding_anchorsMenuDialog, offers,
          offersData, rootContainer, binding_shopEmpty);
    }
    // getResourceName turns the failed numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
