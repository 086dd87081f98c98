/*
 * Binds the applying_coupons_popup layout into final fields; its LinearLayout root holds three
 * text views and a horizontal progress bar. inflate builds the layout and passes its root to bind.
 * bind checks the four children in declaration order and stops at the first one that is absent,
 * throwing a NullPointerException with that id's resource name.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;

public final class ApplyingCouponsPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView codeApplying;

  @NonNull
  public final TextView currentCouponHolderTextview;

  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final TextView tvSavedAmount;

  public ApplyingCouponsPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeApplying, @NonNull TextView currentCouponHolderTextview,
      @NonNull ProgressBar horizontalProgressBar, @NonNull TextView tvSavedAmount) {
    this.rootView = rootView;
    this.codeApplying = codeApplying;
    this.currentCouponHolderTextview = currentCouponHolderTextview;
    this.horizontalProgressBar = horizontalProgressBar;
    this.tvSavedAmount = tvSavedAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyingCouponsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards means the root is added at
    // most once. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.applying_coupons_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyingCouponsPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left with break on the first null lookup. For example, if code_applying
    // is found but current_coupon_holder_textview is not, id still holds the latter when control
    // reaches the error path.
    missingId: {
      id = R.id.code_applying;
      TextView codeApplying = (TextView) rootView.findViewById(id);
      if (codeApplying == null) {
        break missingId;
      }

      id = R.id.current_coupon_holder_textview;
      TextView currentCouponHolderTextview = (TextView) rootView.findViewById(id);
      if (currentCouponHolderTextview == null) {
        break missingId;
      }

      id = R.id.horizontalProgressBar;
      ProgressBar horizontalProgressBar = (ProgressBar) rootView.findViewById(id);
      if (horizontalProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_saved_amount;
      TextView tvSavedAmount = (TextView) rootView.findViewById(id);
      if (tvSavedAmount == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout.
      return new ApplyingCouponsPopupBinding((LinearLayout) rootView, codeApplying,
          currentCouponHolderTextview, horizontalProgressBar, tvSavedAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
