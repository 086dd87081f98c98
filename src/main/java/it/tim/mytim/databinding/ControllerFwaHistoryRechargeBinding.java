/*
 * Binds the views of a ConstraintLayout screen: two spacers, a button, a RecyclerView, a
 * constraint Group and an embedded error section. inflate creates the layout and hands the root to
 * bind. bind finds each child by ID and wraps the error section in its own TabErrorViewBinding, so
 * fwaError exposes that nested binding instead of a raw view. A binding is returned only when
 * every lookup succeeds; otherwise bind throws, naming the first missing ID.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class ControllerFwaHistoryRechargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final RecyclerView cardRv;

  @NonNull
  public final Group dataContainer;

  @NonNull
  public final TabErrorViewBinding fwaError;

  @NonNull
  public final Space space;

  /**
   * Stores the arguments without checks; bind is the path that guarantees all of them were found.
   */
  public ControllerFwaHistoryRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull MaterialButton btnNext, @NonNull RecyclerView cardRv,
      @NonNull Group dataContainer, @NonNull TabErrorViewBinding fwaError, @NonNull Space space) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnNext = btnNext;
    this.cardRv = cardRv;
    this.dataContainer = dataContainer;
    this.fwaError = fwaError;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerFwaHistoryRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent only contributes layout params. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.controller__fwa_history_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerFwaHistoryRechargeBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.card_rv;
      RecyclerView cardRv = ViewBindings.findChildViewById(rootView, id);
      if (cardRv == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      Group dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.fwaError;
      // The included error layout is first found as a plain View. It is then passed to
      // TabErrorViewBinding.bind, and anything that call throws passes straight out of this
      // method.
      View fwaError = ViewBindings.findChildViewById(rootView, id);
      if (fwaError == null) {
        break missingId;
      }
      TabErrorViewBinding binding_fwaError = TabErrorViewBinding.bind(fwaError);

      // space is looked up only after the nested bind, so a missing space is reported only if the
      // error section bound without failing.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ControllerFwaHistoryRechargeBinding((ConstraintLayout) rootView, bottomSpace,
          btnNext, cardRv, dataContainer, binding_fwaError, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
