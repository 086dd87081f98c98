/*
 * Binds the component__dialog_item layout, a LinearLayout holding an offer title and description.
 * Its root doubles as accountMovementsContainer, so bind casts it rather than looking it up. It
 * then finds the description and the title by id, and throws a NullPointerException naming the
 * first one absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class ComponentDialogItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Refers to the same LinearLayout as root.
   */
  @NonNull
  public final LinearLayout accountMovementsContainer;

  @NonNull
  public final TextView offerDescriptionTv;

  @NonNull
  public final TextView offerTitleTv;

  public ComponentDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountMovementsContainer, @NonNull TextView offerDescriptionTv,
      @NonNull TextView offerTitleTv) {
    this.root = rootView;
    this.accountMovementsContainer = accountMovementsContainer;
    this.offerDescriptionTv = offerDescriptionTv;
    this.offerTitleTv = offerTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComponentDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params; attachment happens via addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.component__dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root itself, so it cannot be missing and sets no id. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout accountMovementsContainer = (LinearLayout) rootView;

      id = R.id.offer_description_tv;
      TextView offerDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (offerDescriptionTv == null) {
        break missingId;
      }

      id = R.id.offer_title_tv;
      TextView offerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (offerTitleTv == null) {
        break missingId;
      }

      return new ComponentDialogItemBinding((LinearLayout) rootView, accountMovementsContainer,
          offerDescriptionTv, offerTitleTv);
    }
    // id is the last one tried, description or title, converted to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
