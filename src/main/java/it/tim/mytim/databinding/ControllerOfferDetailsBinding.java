/*
 * Binds the offer details layout, a ConstraintLayout root with an app bar header, a toolbar and a
 * WebView, to typed final fields. inflate builds R.layout.controller__offer_details and calls
 * bind; bind checks header, toolbar and wv_container in that order and throws naming the first
 * missing one.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerOfferDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView wvContainer;

  public ControllerOfferDetailsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBarLayout header, @NonNull final MaterialToolbar toolbar,
      @NonNull final WebView wvContainer) {
    this.rootView = rootView;
    this.header = header;
    this.toolbar = toolbar;
    this.wvContainer = wvContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root; a requested attach
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__offer_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerOfferDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the missing view; with toolbar absent,
    // id is R.id.toolbar and wv_container is not searched.
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wv_container;
      WebView wvContainer = ViewBindings.findChildViewById(rootView, id);
      if (wvContainer == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ControllerOfferDetailsBinding((ConstraintLayout) rootView, header, toolbar,
          wvContainer);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
