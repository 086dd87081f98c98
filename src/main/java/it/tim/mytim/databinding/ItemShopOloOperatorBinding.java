/*
 * Binds a single-row layout for an operator entry that has one text view, operatorName, under a
 * ConstraintLayout root. inflate builds and optionally attaches the row before delegating to bind.
 * bind fails with an exception if the text view is absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemShopOloOperatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView operatorName;

  public ItemShopOloOperatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView operatorName) {
    this.rootView = rootView;
    this.operatorName = operatorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopOloOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout parameters; addView below needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_shop_olo_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopOloOperatorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With only one lookup, any exception thrown below always names operatorName.
    missingId: {
      id = R.id.operatorName;
      MaterialTextView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout occurs after the child is found, so a wrong root type
      // fails here with ClassCastException.
      return new ItemShopOloOperatorBinding((ConstraintLayout) rootView, operatorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
