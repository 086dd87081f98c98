/*
 * Binds the two-button item layout, a FrameLayout holding a blue and a white MaterialButton.
 * inflate creates the layout from its resource and hands the root to bind. bind finds both buttons
 * by id and throws if either is absent, so a binding it returns always has both.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class ComponentUnsubscribeOfferBtnItemViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnBlue;

  @NonNull
  public final MaterialButton btnWhite;

  public ComponentUnsubscribeOfferBtnItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnBlue, @NonNull MaterialButton btnWhite) {
    this.rootView = rootView;
    this.btnBlue = btnBlue;
    this.btnWhite = btnWhite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentUnsubscribeOfferBtnItemViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The blue button is checked before the white one, so when both are absent the message names
    // btn_blue, the first lookup to fail.
    missingId: {
      id = R.id.btn_blue;
      MaterialButton btnBlue = ViewBindings.findChildViewById(rootView, id);
      if (btnBlue == null) {
        break missingId;
      }

      id = R.id.btn_white;
      MaterialButton btnWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnWhite == null) {
        break missingId;
      }

      return new ComponentUnsubscribeOfferBtnItemViewBinding((FrameLayout) rootView, btnBlue,
          btnWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentUnsubscribeOfferBtnItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view. Attachment is then done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.component__unsubscribe_offer_btn_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
