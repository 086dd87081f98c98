/*
 * Binds the component__alt_payment_method_item layout, a ConstraintLayout with an image and a text
 * view for one payment method entry. inflate creates the tree and bind finds the image and then
 * the text by id, building the holder only when both exist. Otherwise a NullPointerException names
 * the first missing view.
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

import it.ixdevex.centodiciannove.R;

public final class ComponentAltPaymentMethodItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView paymentMethodItemImage;

  @NonNull
  public final MaterialTextView paymentMethodItemText;

  public ComponentAltPaymentMethodItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView paymentMethodItemImage,
      @NonNull MaterialTextView paymentMethodItemText) {
    this.root = rootView;
    this.paymentMethodItemImage = paymentMethodItemImage;
    this.paymentMethodItemText = paymentMethodItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComponentAltPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; the view is attached by addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.component__alt_payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAltPaymentMethodItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the image is missing, id stays R.id.payment_method_item_image and the text is never
    // looked up. If only the text is missing, id is R.id.payment_method_item_text.
    missingId: {
      id = R.id.payment_method_item_image;
      AppCompatImageView paymentMethodItemImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodItemImage == null) {
        break missingId;
      }

      id = R.id.payment_method_item_text;
      MaterialTextView paymentMethodItemText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ComponentAltPaymentMethodItemBinding((ConstraintLayout) rootView,
          paymentMethodItemImage, paymentMethodItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
