/*
 * Binds the notification dialog layout. inflate creates the tree, optionally attaches it, and
 * calls bind, which resolves each child by id in a fixed order and builds the object from them.
 * The root view is used both as rootView and as mainContainerDialog without an id lookup. The
 * first id that cannot be found stops bind and is thrown as a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class NotificationDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowTriangle;

  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final ConstraintLayout gradientContainer;

  @NonNull
  public final AppCompatImageView iconClose;

  /**
   * Same object as rootView: bind casts the root into this field rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout mainContainerDialog;

  @NonNull
  public final LinearLayout notificationHeader;

  @NonNull
  public final MaterialTextView tvBtnRightDialog;

  @NonNull
  public final MaterialTextView tvDescDialog;

  @NonNull
  public final MaterialTextView tvTitleDialog;

  /**
   * Only assigns fields; the caller must supply views from one inflated layout, which bind
   * guarantees.
   */
  public NotificationDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowTriangle, @NonNull ConstraintLayout containerDialog,
      @NonNull ConstraintLayout gradientContainer, @NonNull AppCompatImageView iconClose,
      @NonNull ConstraintLayout mainContainerDialog, @NonNull LinearLayout notificationHeader,
      @NonNull MaterialTextView tvBtnRightDialog, @NonNull MaterialTextView tvDescDialog,
      @NonNull MaterialTextView tvTitleDialog) {
    this.rootView = rootView;
    this.arrowTriangle = arrowTriangle;
    this.containerDialog = containerDialog;
    this.gradientContainer = gradientContainer;
    this.iconClose = iconClose;
    this.mainContainerDialog = mainContainerDialog;
    this.notificationHeader = notificationHeader;
    this.tvBtnRightDialog = tvBtnRightDialog;
    this.tvDescDialog = tvDescDialog;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is inflated against the parent for layout params but added afterwards, so it is
    // returned instead of the parent; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.notification__dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDialogLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A break exits this block with id naming the failed lookup; completing every lookup returns
    // from inside it.
    missingId: {
      id = R.id.arrow_triangle;
      AppCompatImageView arrowTriangle = ViewBindings.findChildViewById(rootView, id);
      if (arrowTriangle == null) {
        break missingId;
      }

      id = R.id.container_dialog;
      ConstraintLayout containerDialog = ViewBindings.findChildViewById(rootView, id);
      if (containerDialog == null) {
        break missingId;
      }

      id = R.id.gradient_container;
      ConstraintLayout gradientContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradientContainer == null) {
        break missingId;
      }

      id = R.id.icon_close;
      AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      // A cast, not a lookup, so id keeps the previous value; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout mainContainerDialog = (ConstraintLayout) rootView;

      id = R.id.notificationHeader;
      LinearLayout notificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationHeader == null) {
        break missingId;
      }

      id = R.id.tv_btn_right_dialog;
      MaterialTextView tvBtnRightDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRightDialog == null) {
        break missingId;
      }

      id = R.id.tv_desc_dialog;
      MaterialTextView tvDescDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDialog == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      MaterialTextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // The root is cast again for rootView; the earlier cast already succeeded, so this one
      // cannot fail.
      return new NotificationDialogLayoutBinding((ConstraintLayout) rootView, arrowTriangle,
          containerDialog, gradientContainer, iconClose, mainContainerDialog, notificationHeader,
          tvBtnRightDialog, tvDescDialog, tvTitleDialog);
    }
    // Converts the failing numeric id to its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
