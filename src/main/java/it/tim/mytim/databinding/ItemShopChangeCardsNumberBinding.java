/*
 * Binds the shop change-cards-number item, a ConstraintLayout root holding an icon image and a
 * text label. inflate creates the tree from the layout resource and passes its root to bind. bind
 * requires both children and returns a binding holding them. If a child is absent, it throws
 * NullPointerException naming the missing ID.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ItemShopChangeCardsNumberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView label;

  public ItemShopChangeCardsNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull MaterialTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopChangeCardsNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so its layout parameters fit parent.
    // A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.item_shop_change_cards_number,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopChangeCardsNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the missing view. icon is
    // checked before label, so if both are missing, only icon's ID appears in the message.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // though both children were found.
      return new ItemShopChangeCardsNumberBinding((ConstraintLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
