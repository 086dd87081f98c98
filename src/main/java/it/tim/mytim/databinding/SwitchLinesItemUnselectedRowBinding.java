/*
 * Wraps the unselected variant of the switch-lines row, built from
 * R.layout.switch_lines_item_unselected_row. It exposes the same twenty-three typed fields, with
 * the same ids and view types, as SwitchLinesItemSelectedRowBinding. inflate creates the view and
 * delegates to bind. bind resolves each child in a fixed order and either returns a complete
 * binding or throws on the first id it cannot find. Code written against one row variant can
 * therefore read the same fields from the other.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Immutable holder: the fields are final and public, and the instance only passes out references
 * to views that belong to the row hierarchy.
 */
public final class SwitchLinesItemUnselectedRowBinding implements ViewBinding {
  /**
   * Row root; the instance built by bind holds this exact FrameLayout object in mainContainer as
   * well.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout alertData;

  @NonNull
  public final MaterialCardView cardViewContainer;

  @NonNull
  public final MaterialCardView cardViewContainerRename;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Being a ConstraintLayout Group, it renders nothing and only forwards its visibility and
   * elevation to the views it lists, toggling them as one unit.
   */
  @NonNull
  public final Group containerAlert;

  @NonNull
  public final ConstraintLayout containerRename;

  @NonNull
  public final MaterialTextView crTvLine;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText etRenameLine;

  @NonNull
  public final TextInputLayout etRenameLineContainer;

  @NonNull
  public final AppCompatImageView ivAlert;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final LinearLayout lineData;

  /**
   * Barrier helper from ConstraintLayout whose position tracks the farthest edge of its referenced
   * views; bind requires it to exist like any visible child.
   */
  @NonNull
  public final Barrier lineInfoEnd;

  /**
   * Filled from the root by a cast in bind, not from an id lookup, so it cannot be the cause of a
   * missing-view error.
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final MaterialTextView tvAlert;

  @NonNull
  public final MaterialTextView tvLine;

  @NonNull
  public final MaterialTextView tvLineUserName;

  @NonNull
  public final MaterialTextView tvMoreInfo;

  @NonNull
  public final MaterialTextView tvRenameLine;

  public SwitchLinesItemUnselectedRowBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout alertData, @NonNull MaterialCardView cardViewContainer,
      @NonNull MaterialCardView cardViewContainerRename, @NonNull ConstraintLayout container,
      @NonNull Group containerAlert, @NonNull ConstraintLayout containerRename,
      @NonNull MaterialTextView crTvLine, @NonNull View divider,
      @NonNull TextInputEditText etRenameLine, @NonNull TextInputLayout etRenameLineContainer,
      @NonNull AppCompatImageView ivAlert, @NonNull AppCompatImageView ivCancel,
      @NonNull AppCompatImageView ivDone, @NonNull AppCompatImageView ivFavorite,
      @NonNull LinearLayout lineData, @NonNull Barrier lineInfoEnd, @NonNull FrameLayout mainContainer,
      @NonNull MaterialTextView tvAlert, @NonNull MaterialTextView tvLine,
      @NonNull MaterialTextView tvLineUserName, @NonNull MaterialTextView tvMoreInfo,
      @NonNull MaterialTextView tvRenameLine) {
    this.rootView = rootView;
    this.alertData = alertData;
    this.cardViewContainer = cardViewContainer;
    this.cardViewContainerRename = cardViewContainerRename;
    this.container = container;
    this.containerAlert = containerAlert;
    this.containerRename = containerRename;
    this.crTvLine = crTvLine;
    this.divider = divider;
    this.etRenameLine = etRenameLine;
    this.etRenameLineContainer = etRenameLineContainer;
    this.ivAlert = ivAlert;
    this.ivCancel = ivCancel;
    this.ivDone = ivDone;
    this.ivFavorite = ivFavorite;
    this.lineData = lineData;
    this.lineInfoEnd = lineInfoEnd;
    this.mainContainer = mainContainer;
    this.tvAlert = tvAlert;
    this.tvLine = tvLine;
    this.tvLineUserName = tvLineUserName;
    this.tvMoreInfo = tvMoreInfo;
    this.tvRenameLine = tvRenameLine;
  }

  /**
   * Covariant override of ViewBinding.getRoot that hands back the FrameLayout type directly.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchLinesItemUnselectedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root layout params matching parent,
    // while keeping the returned view the row itself instead of the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.switch_lines_item_unselected_row, parent, false);
    // A caller asking to attach must supply a parent, because addView is invoked on it without a
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up twenty-one children by id under rootView; findChildViewById returns null for an id
   * with no matching descendant. If, say, tv_line is the only one absent, the first seventeen
   * lookups succeed, the eighteenth breaks out, and R.id.tv_line is reported.
   */
  @NonNull
  public static SwitchLinesItemUnselectedRowBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block; its id is then reported below.
    int id;
    // The id variable is overwritten just before each lookup, so at the break it still names the
    // lookup that failed, and the first missing view in this order is the one reported.
    missingId: {
      id = R.id.alertData;
      LinearLayout alertData = ViewBindings.findChildViewById(rootView, id);
      if (alertData == null) {
        break missingId;
      }

      id = R.id.card_view_container;
      MaterialCardView cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.card_view_container_rename;
      MaterialCardView cardViewContainerRename = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainerRename == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_alert;
      Group containerAlert = ViewBindings.findChildViewById(rootView, id);
      if (containerAlert == null) {
        break missingId;
      }

      id = R.id.container_rename;
      ConstraintLayout containerRename = ViewBindings.findChildViewById(rootView, id);
      if (containerRename == null) {
        break missingId;
      }

      id = R.id.cr_tv_line;
      MaterialTextView crTvLine = ViewBindings.findChildViewById(rootView, id);
      if (crTvLine == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_rename_line;
      TextInputEditText etRenameLine = ViewBindings.findChildViewById(rootView, id);
      if (etRenameLine == null) {
        break missingId;
      }

      id = R.id.et_rename_line_container;
      TextInputLayout etRenameLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (etRenameLineContainer == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      AppCompatImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_done;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.lineData;
      LinearLayout lineData = ViewBindings.findChildViewById(rootView, id);
      if (lineData == null) {
        break missingId;
      }

      id = R.id.lineInfoEnd;
      Barrier lineInfoEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoEnd == null) {
        break missingId;
      }

      // Taken by casting the root, since findChildViewById searches only the descendants of
      // rootView. A root that is not a FrameLayout throws ClassCastException at this point, once
      // the sixteen preceding lookups have succeeded.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.tv_alert;
      MaterialTextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_line;
      MaterialTextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_line_user_name;
      MaterialTextView tvLineUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineUserName == null) {
        break missingId;
      }

      id = R.id.tv_moreInfo;
      MaterialTextView tvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_rename_line;
      MaterialTextView tvRenameLine = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameLine == null) {
        break missingId;
      }

      // Only reachable after every lookup returned a view, so no field of the new binding is null.
      return new SwitchLinesItemUnselectedRowBinding((FrameLayout) rootView, alertData,
          cardViewContainer, cardViewContainerRename, container, containerAlert, containerRename,
          crTvLine, divider, etRenameLine, etRenameLineContainer, ivAlert, ivCancel, ivDone,
          ivFavorite, lineData, lineInfoEnd, mainContainer, tvAlert, tvLine, tvLineUserName,
          tvMoreInfo, tvRenameLine);
    }
    // getResourceName maps the integer id to its package:type/name string for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so a caller never receives a binding with
    // some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
