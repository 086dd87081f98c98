/*
 * Binds the final_popup layout, a LinearLayout root holding an UnderlineButton, two text views and
 * a nested LinearLayout, into final fields. inflate creates the layout and passes its root to
 * bind. bind resolves the four children in declaration order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;
import com.lorveren.browser_sdk.views.custom.UnderlineButton;

public final class FinalPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final UnderlineButton applyDiscountsButton;

  @NonNull
  public final TextView currentCouponHolderTextview;

  @NonNull
  public final TextView savedMessageTextview;

  @NonNull
  public final LinearLayout savedPriceLayout;

  public FinalPopupBinding(@NonNull LinearLayout rootView,
      @NonNull UnderlineButton applyDiscountsButton,
      @NonNull TextView currentCouponHolderTextview, @NonNull TextView savedMessageTextview,
      @NonNull LinearLayout savedPriceLayout) {
    this.rootView = rootView;
    this.applyDiscountsButton = applyDiscountsButton;
    this.currentCouponHolderTextview = currentCouponHolderTextview;
    this.savedMessageTextview = savedMessageTextview;
    this.savedPriceLayout = savedPriceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinalPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent below only when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.final_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinalPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the error path can name the missing child. For example,
    // if apply_discounts_button is absent, the block is left at once and no later id is tried.
    missingId: {
      id = R.id.apply_discounts_button;
      UnderlineButton applyDiscountsButton = (UnderlineButton) rootView.findViewById(id);
      if (applyDiscountsButton == null) {
        break missingId;
      }

      // ApplyingCouponsPopupBinding looks up the same id constant, but each bind searches only its
      // own root's subtree.
      id = R.id.current_coupon_holder_textview;
      TextView currentCouponHolderTextview = (TextView) rootView.findViewById(id);
      if (currentCouponHolderTextview == null) {
        break missingId;
      }

      id = R.id.saved_message_textview;
      TextView savedMessageTextview = (TextView) rootView.findViewById(id);
      if (savedMessageTextview == null) {
        break missingId;
      }

      id = R.id.saved_price_layout;
      LinearLayout savedPriceLayout = (LinearLayout) rootView.findViewById(id);
      if (savedPriceLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FinalPopupBinding((LinearLayout) rootView, applyDiscountsButton,
          currentCouponHolderTextview, savedMessageTextview, savedPriceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
