/*
 * Binds the number-selection dialog layout: `inflate` creates the tree and `bind` finds the one
 * required child, the card list, then wraps it together with the root.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class ControllerSelectnumberDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardsRv;

  /**
   * Same object as `rootView`; `bind` fills it by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  public ControllerSelectnumberDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardsRv, @NonNull ConstraintLayout dialogBackground) {
    this.rootView = rootView;
    this.cardsRv = cardsRv;
    this.dialogBackground = dialogBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSelectnumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to `parent` below only when asked, so attachToParent true with a null
    // parent fails at `addView`.
    View root = inflater.inflate(R.layout.controller__selectnumber_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSelectnumberDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // This is the only lookup that can fail, so the error path always reports the resource name
      // of `R.id.cards_rv`.
      id = R.id.cards_rv;
      RecyclerView cardsRv = ViewBindings.findChildViewById(rootView, id);
      if (cardsRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      return new ControllerSelectnumberDialogBinding((ConstraintLayout) rootView, cardsRv,
          dialogBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
