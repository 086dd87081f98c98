/*
 * Holds typed references to the views of the auto-topup info dialog layout, so callers can reach
 * them without repeated lookups. inflate builds R.layout.controller__auto_topup_info_dialog and
 * hands the new root to bind. bind resolves every required child by id and constructs the holder,
 * which only stores the references it is given. bind can also be called directly on a view that is
 * already inflated. It throws as soon as one required child is absent, so each id it checks must
 * exist in the layout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerAutoTopupInfoDialogBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts its argument to ConstraintLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under R.id.button_action, so this field's name and its id differ.
   */
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final RecyclerView dataContainer;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final MaterialTextView dialogSubTitle;

  @NonNull
  public final MaterialTextView dialogTitle;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LinearLayout header;

  public ControllerAutoTopupInfoDialogBinding(
      @NonNull final ConstraintLayout rootView, @NonNull final MaterialButton button,
      @NonNull final RecyclerView dataContainer, @NonNull final ConstraintLayout dialogBackground,
      @NonNull final AppCompatImageView dialogClose,
      @NonNull final ConstraintLayout dialogContainer,
      @NonNull final MaterialTextView dialogSubTitle,
      @NonNull final MaterialTextView dialogTitle, @NonNull final Guideline guidelineBottom,
      @NonNull final Guideline guidelineTop, @NonNull final LinearLayout header) {
    this.rootView = rootView;
    this.button = button;
    this.dataContainer = dataContainer;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogContainer = dialogContainer;
    this.dialogSubTitle = dialogSubTitle;
    this.dialogTitle = dialogTitle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerAutoTopupInfoDialogBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Passing false makes inflate return the new layout root instead of parent, which is what bind
    // needs; parent still supplies the layout params.
    final View root = inflater.inflate(R.layout.controller__auto_topup_info_dialog, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ControllerAutoTopupInfoDialogBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view
    // that failed. The order of the checks decides which one is reported: if both dialogClose and
    // header are missing, only dialogClose is named, because it is checked earlier.
    missingId: {
      id = R.id.button_action;
      final MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      final RecyclerView dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      // No lookup or null check happens here, because the root itself serves as the background,
      // cast the same way as in the return below.
      final ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = R.id.dialogClose;
      final AppCompatImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      final ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialogSubTitle;
      final MaterialTextView dialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      final MaterialTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      final Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      final Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.header;
      final LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ControllerAutoTopupInfoDialogBinding((ConstraintLayout) rootView, button,
          dataContainer, dialogBackground, dialogClose, dialogContainer, dialogSubTitle, dialogTitle,
          guidelineBottom, guidelineTop, header);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a bare number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
