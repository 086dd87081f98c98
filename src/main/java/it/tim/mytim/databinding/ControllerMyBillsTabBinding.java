/*
 * Binds the bills tab layout, a ConstraintLayout root with a RecyclerView of cards and an included
 * error view, to typed final fields. inflate builds R.layout.controller__my_bills_tab and calls
 * bind, and bind checks cards_rv then myBillError, throwing with the name of the first one it
 * cannot find.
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

public final class ControllerMyBillsTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardsRv;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabErrorViewBinding myBillError;

  public ControllerMyBillsTabBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView cardsRv, @NonNull final ConstraintLayout container,
      @NonNull final TabErrorViewBinding myBillError) {
    this.rootView = rootView;
    this.cardsRv = cardsRv;
    this.container = container;
    this.myBillError = myBillError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerMyBillsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root; it is added to parent
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.controller__my_bills_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMyBillsTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cards_rv;
      RecyclerView cardsRv = ViewBindings.findChildViewById(rootView, id);
      if (cardsRv == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.myBillError;
      // Found as a plain View because the field does not keep it directly; it is wrapped on the
      // next step.
      View myBillError = ViewBindings.findChildViewById(rootView, id);
      if (myBillError == null) {
        break missingId;
      }
      // The included view is bound through TabErrorViewBinding, so the myBillError field exposes
      // that nested binding rather than the raw view.
      TabErrorViewBinding binding_myBillError = TabErrorViewBinding.bind(myBillError);

      return new ControllerMyBillsTabBinding((ConstraintLayout) rootView, cardsRv, container,
          binding_myBillError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
