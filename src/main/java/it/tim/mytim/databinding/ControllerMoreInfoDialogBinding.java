/*
 * Wraps the more-info dialog layout and exposes each of its required child views as a typed final
 * field, so callers reach them without repeated lookups. Callers either call inflate, which builds
 * R.layout.controller_more_info_dialog and hands it to bind, or call bind on a view tree they
 * already hold. bind looks up every child by id and builds the instance only when all of them are
 * present; otherwise it throws. Once built, the fields never change.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerMoreInfoDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  /**
   * Holds the very same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final NestedScrollView infoContainer;

  @NonNull
  public final MaterialTextView infoTv;

  @NonNull
  public final MaterialTextView titleTv;

  /**
   * Stores the views as given with no checks; bind is the path that confirms every view exists
   * before calling this.
   */
  public ControllerMoreInfoDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView close, @NonNull final ConstraintLayout dialogBackground,
      @NonNull final ConstraintLayout dialogContainer, @NonNull final Guideline guidelineBottom,
      @NonNull final Guideline guidelineTop, @NonNull final NestedScrollView infoContainer,
      @NonNull final MaterialTextView infoTv, @NonNull final MaterialTextView titleTv) {
    this.rootView = rootView;
    this.close = close;
    this.dialogBackground = dialogBackground;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.infoContainer = infoContainer;
    this.infoTv = infoTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerMoreInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent, while parent still supplies layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.controller_more_info_dialog, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMoreInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first missing view in lookup order; for example, if close is found but
    // dialogContainer is not, the block exits there and guidelineBottom and later views are never
    // searched.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // before any further lookup.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = R.id.dialogContainer;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      NestedScrollView infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.info_tv;
      MaterialTextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ControllerMoreInfoDialogBinding((ConstraintLayout) rootView, close,
          dialogBackground, dialogContainer, guidelineBottom, guidelineTop, infoContainer, infoTv,
          titleTv);
    }
    // getResourceName turns the failing id into its full "package:id/name" form for the message,
    // such as one ending in "id/title_tv" when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
