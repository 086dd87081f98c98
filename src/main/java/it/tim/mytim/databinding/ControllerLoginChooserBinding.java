/*
 * Binds the controller__login_chooser layout, a ConstraintLayout screen with a header, a logo,
 * title and message text, four buttons and several containers. bind looks up twelve required views
 * in a fixed order and throws on the first one missing. Three views (content, spacerBottom,
 * spacerTop) are looked up without a check and may be null. Callers get non-null references for
 * every field marked @NonNull but must test the three @Nullable ones before use.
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

public final class ControllerLoginChooserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsContainer;

  @NonNull
  public final MaterialButton activateSim;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final MaterialButton chooserLogin;

  @NonNull
  public final AppCompatImageView chooserLogo;

  @NonNull
  public final MaterialTextView chooserMessage;

  @NonNull
  public final MaterialButton chooserPublic;

  @NonNull
  public final MaterialTextView chooserTitle;

  /**
   * content is null whenever the bound tree has no view with that id; bind never throws for it.
   */
  @Nullable
  public final NestedScrollView content;

  /**
   * A Guideline is a ConstraintLayout helper view, yet it is bound like any other required view
   * and its absence fails bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final LinearLayout messageContainer;

  /**
   * Like spacerTop, this spacer is found without a presence check, so it can be null even after a
   * successful bind.
   */
  @Nullable
  public final View spacerBottom;

  @Nullable
  public final View spacerTop;

  @NonNull
  public final MaterialButton trackOrder;

  public ControllerLoginChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsContainer, @NonNull MaterialButton activateSim,
      @NonNull LinearLayout buttonsContainer, @NonNull MaterialButton chooserLogin,
      @NonNull AppCompatImageView chooserLogo, @NonNull MaterialTextView chooserMessage,
      @NonNull MaterialButton chooserPublic, @NonNull MaterialTextView chooserTitle,
      @Nullable NestedScrollView content, @NonNull Guideline guideline,
      @NonNull ConstraintLayout header, @NonNull LinearLayout messageContainer,
      @Nullable View spacerBottom, @Nullable View spacerTop, @NonNull MaterialButton trackOrder) {
    // Stores the references as given, with no checks. Constructing directly rather than through
    // bind skips the missing-view checks, so @NonNull fields could then hold null.
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.activateSim = activateSim;
    this.buttonsContainer = buttonsContainer;
    this.chooserLogin = chooserLogin;
    this.chooserLogo = chooserLogo;
    this.chooserMessage = chooserMessage;
    this.chooserPublic = chooserPublic;
    this.chooserTitle = chooserTitle;
    this.content = content;
    this.guideline = guideline;
    this.header = header;
    this.messageContainer = messageContainer;
    this.spacerBottom = spacerBottom;
    this.spacerTop = spacerTop;
    this.trackOrder = trackOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerLoginChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root; with attachToParent true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.controller__login_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerLoginChooserBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so that a missing view can be reported by name.
    int id;
    // Required lookups break out with id set to the view being sought. Example: if header is
    // absent, actionsContainer through guideline are found, the break leaves id at R.id.header and
    // the error names header; messageContainer, the spacers and trackOrder are never searched.
    missingId: {
      id = R.id.actionsContainer;
      ConstraintLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.activateSim;
      MaterialButton activateSim = ViewBindings.findChildViewById(rootView, id);
      if (activateSim == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.chooserLogin;
      MaterialButton chooserLogin = ViewBindings.findChildViewById(rootView, id);
      if (chooserLogin == null) {
        break missingId;
      }

      id = R.id.chooserLogo;
      AppCompatImageView chooserLogo = ViewBindings.findChildViewById(rootView, id);
      if (chooserLogo == null) {
        break missingId;
      }

      id = R.id.chooserMessage;
      MaterialTextView chooserMessage = ViewBindings.findChildViewById(rootView, id);
      if (chooserMessage == null) {
        break missingId;
      }

      id = R.id.chooserPublic;
      MaterialButton chooserPublic = ViewBindings.findChildViewById(rootView, id);
      if (chooserPublic == null) {
        break missingId;
      }

      id = R.id.chooserTitle;
      MaterialTextView chooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserTitle == null) {
        break missingId;
      }

      // Optional view; may be null.
      NestedScrollView content = ViewBindings.findChildViewById(rootView,
          org.apache.cordova.R.id.content);

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      // Optional views; may be null.
      View spacerBottom = ViewBindings.findChildViewById(rootView, R.id.spacer_bottom);

      // Neither spacer lookup assigns id, so a missing spacer can never be reported as the missing
      // view. trackOrder, the required lookup that follows, sets id again before its check.
      View spacerTop = ViewBindings.findChildViewById(rootView, R.id.spacer_top);

      id = R.id.trackOrder;
      MaterialButton trackOrder = ViewBindings.findChildViewById(rootView, id);
      if (trackOrder == null) {
        break missingId;
      }

      // Optional references are passed through as found, so a null here becomes a null field
      // rather than an error.
      return new ControllerLoginChooserBinding((ConstraintLayout) rootView, actionsContainer,
          activateSim, buttonsContainer, chooserLogin, chooserLogo, chooserMessage, chooserPublic,
          chooserTitle, content, guideline, header, messageContainer, spacerBottom, spacerTop,
          trackOrder);
    }
    // getResourceName turns the int id into a package-qualified name for the message, using the
    // resources of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
