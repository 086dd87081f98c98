/*
 * Binds the consent dialog layout, which has a title, a scrollable description and accept and
 * refuse buttons, to typed fields. inflate creates the view tree detached, optionally adds it to
 * the parent and passes it to bind. bind resolves eleven children one by one in a fixed order and
 * builds the binding only if all of them exist. The first missing one ends the search and is
 * reported by its resource name. The title id is read from another package's R class instead of
 * the app's own.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Every field is set once, and none is ever null, because bind constructs this class only after
 * every lookup has succeeded.
 */
public final class ControllerConsentDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton acceptBtn;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final NestedScrollView descriptionContainer;

  @NonNull
  public final View dialogBackground;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final MaterialButton refuseBtn;

  @NonNull
  public final MaterialTextView title;

  public ControllerConsentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton acceptBtn, @NonNull LinearLayout actionsContainer,
      @NonNull AppCompatImageView close, @NonNull MaterialTextView description,
      @NonNull NestedScrollView descriptionContainer, @NonNull View dialogBackground,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull LinearLayout messageContainer, @NonNull MaterialButton refuseBtn,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.actionsContainer = actionsContainer;
    this.close = close;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.dialogBackground = dialogBackground;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.messageContainer = messageContainer;
    this.refuseBtn = refuseBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToParent false applies the parent's layout parameters without attaching
   * the root. The optional addView afterwards needs the parent to be non-null.
   */
  @NonNull
  public static ControllerConsentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__consent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerConsentDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every null lookup breaks here and skips straight to the throw, with id still naming that
    // lookup. For example, a layout that lacks refuseBtn fails with id equal to R.id.refuseBtn,
    // even though the ten earlier views were found.
    missingId: {
      id = R.id.acceptBtn;
      MaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.actionsContainer;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      NestedScrollView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // Here dialogBackground is a descendant found by id and held as a plain View, unlike the
      // confirm dialog where it is the root, so its absence is an error.
      id = R.id.dialogBackground;
      View dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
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

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.refuseBtn;
      MaterialButton refuseBtn = ViewBindings.findChildViewById(rootView, id);
      if (refuseBtn == null) {
        break missingId;
      }

      // This id constant comes from the org.apache.cordova R class. The layout's title view must
      // carry that same numeric id, or this lookup returns null.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, and a root of any other type throws
      // ClassCastException.
      return new ControllerConsentDialogBinding((ConstraintLayout) rootView, acceptBtn,
          actionsContainer, close, description, descriptionContainer, dialogBackground,
          guidelineBottom, guidelineTop, messageContainer, refuseBtn, title);
    }
    // getResourceName gives the package, type and entry of the failed id, and the exception
    // message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
