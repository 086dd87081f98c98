/*
 * Binds the notification center layout to typed final fields: a ConstraintLayout root with
 * category and notification RecyclerViews, two Barriers, an app bar with toolbar, a
 * CoordinatorLayout anchor and an included error view. inflate builds
 * R.layout.controller__notification_center and calls bind. bind checks eight ids in field order,
 * wraps the included error view in its own binding, and either returns a full instance or throws
 * naming the first id it could not find.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerNotificationCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categories;

  /**
   * Found by an id from the Cordova library's R class rather than the app's, so the layout must
   * use that id for this Barrier.
   */
  @NonNull
  public final Barrier content;

  @NonNull
  public final Barrier contentContainer;

  /**
   * Holds the nested binding of the included error view, not the raw view.
   */
  @NonNull
  public final ShopErrorViewBinding errorContainer;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final RecyclerView notifications;

  @NonNull
  public final CoordinatorLayout snackBarAnchor;

  @NonNull
  public final MaterialToolbar toolbar;

  public ControllerNotificationCenterBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView categories, @NonNull final Barrier content,
      @NonNull final Barrier contentContainer,
      @NonNull final ShopErrorViewBinding errorContainer, @NonNull final AppBarLayout header,
      @NonNull final RecyclerView notifications, @NonNull final CoordinatorLayout snackBarAnchor,
      @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.categories = categories;
    this.content = content;
    this.contentContainer = contentContainer;
    this.errorContainer = errorContainer;
    this.header = header;
    this.notifications = notifications;
    this.snackBarAnchor = snackBarAnchor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; attaching to parent is
    // done afterwards only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.controller__notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNotificationCenterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run categories, content, contentContainer, errorContainer, header, notifications,
    // snackBarAnchor, toolbar; a break leaves id at the first null result, so with header missing
    // the message names header and the last three are skipped.
    missingId: {
      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      // The generic lookup is cast at this assignment, so a view with this id that is not a
      // Barrier throws ClassCastException.
      Barrier content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      Barrier contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The included view is wrapped before header is searched, so this runs even when a later
      // lookup fails and bind throws.
      ShopErrorViewBinding binding_errorContainer = ShopErrorViewBinding.bind(errorContainer);

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.notifications;
      RecyclerView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.snackBarAnchor;
      CoordinatorLayout snackBarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackBarAnchor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded.
      return new ControllerNotificationCenterBinding((ConstraintLayout) rootView, categories,
          content, contentContainer, binding_errorContainer, header, notifications, snackBarAnchor,
          toolbar);
    }
    // The message is a fixed prefix joined with the full resource name of the id held when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
