/*
 * Binds the bonus request layout to its close and footer controls, callback button, header, logo
 * and text views, with the ConstraintLayout root exposed both as rootView and as container.
 * inflate builds the view tree and delegates to bind. bind checks ten child ids in order and
 * returns a binding only when each is found; otherwise it throws, naming the first missing id. The
 * title id is taken from the org.apache.cordova R class rather than the app's own R.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerRequestBonusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final MaterialButton btnFooter;

  @NonNull
  public final MaterialButton btnWebCallback;

  /**
   * Same object as rootView, because bind fills it by casting the root and never looks it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final MaterialTextView footerLabel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatImageView logoTim;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  public ControllerRequestBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull MaterialButton btnFooter,
      @NonNull MaterialButton btnWebCallback, @NonNull ConstraintLayout container,
      @NonNull LinearLayout dataContainer, @NonNull LinearLayout footer,
      @NonNull MaterialTextView footerLabel, @NonNull LinearLayout header,
      @NonNull AppCompatImageView logoTim, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFooter = btnFooter;
    this.btnWebCallback = btnWebCallback;
    this.container = container;
    this.dataContainer = dataContainer;
    this.footer = footer;
    this.footerLabel = footerLabel;
    this.header = header;
    this.logoTim = logoTim;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerRequestBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind expects. The manual attach
    // then requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.controller__request_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerRequestBonusBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its search, so breaking out leaves id naming the failed view. For
    // example, if btnWebCallback is missing, id is R.id.btnWebCallback and the later checks never
    // run.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFooter;
      MaterialButton btnFooter = ViewBindings.findChildViewById(rootView, id);
      if (btnFooter == null) {
        break missingId;
      }

      id = R.id.btnWebCallback;
      MaterialButton btnWebCallback = ViewBindings.findChildViewById(rootView, id);
      if (btnWebCallback == null) {
        break missingId;
      }

      // The root is the container, and this cast throws ClassCastException when the root is not a
      // ConstraintLayout, before any of the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dataContainer;
      LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footerLabel;
      MaterialTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logoTim;
      AppCompatImageView logoTim = ViewBindings.findChildViewById(rootView, id);
      if (logoTim == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This id comes from the org.apache.cordova R class, so the search matches whichever view in
      // this tree carries that id value.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // container and the first argument are the same root object, cast twice.
      return new ControllerRequestBonusBinding((ConstraintLayout) rootView, btnClose, btnFooter,
          btnWebCallback, container, dataContainer, footer, footerLabel, header, logoTim, subtitle,
          title);
    }
    // Reached only through a break, so the message carries the full resource name of the missing
    // view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
