/*
 * Binds the line list layout, with an app bar header, toolbar, card RecyclerView and an included
 * tab error view, to typed final fields. inflate builds R.layout.controller__my_line_list and
 * calls bind, which checks cards_rv, header, myLineError and toolbar in that order and throws
 * naming the first missing one. Every field except rootView comes from a child lookup; none is an
 * alias of the root.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerMyLineListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardsRv;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final TabErrorViewBinding myLineError;

  @NonNull
  public final MaterialToolbar toolbar;

  public ControllerMyLineListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView cardsRv, @NonNull final AppBarLayout header,
      @NonNull final TabErrorViewBinding myLineError, @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cardsRv = cardsRv;
    this.header = header;
    this.myLineError = myLineError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerMyLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, which bind requires; a
    // requested attach then needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__my_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMyLineListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cards_rv;
      RecyclerView cardsRv = ViewBindings.findChildViewById(rootView, id);
      if (cardsRv == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.myLineError;
      View myLineError = ViewBindings.findChildViewById(rootView, id);
      if (myLineError == null) {
        break missingId;
      }
      // The included error view is wrapped in TabErrorViewBinding before the toolbar is searched,
      // so this wrapping happens even when the toolbar turns out to be missing and bind then
      // throws.
      TabErrorViewBinding binding_myLineError = TabErrorViewBinding.bind(myLineError);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeed; a root of
      // another type then throws ClassCastException.
      return new ControllerMyLineListBinding((ConstraintLayout) rootView, cardsRv, header,
          binding_myLineError, toolbar);
    }
    // id still holds the last id tried, so the message names exactly the view that was missing,
    // for example one ending in "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
