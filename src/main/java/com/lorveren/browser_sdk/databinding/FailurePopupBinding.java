/*
 * Binds the failure_popup layout, a LinearLayout root with a text view and an UnderlineButton,
 * into final fields. inflate builds the layout and forwards its root to bind. bind looks up both
 * children by id and throws a NullPointerException naming the first one it cannot find.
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

public final class FailurePopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView couponsFoundText;

  @NonNull
  public final UnderlineButton goToCheckoutBtn;

  public FailurePopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView couponsFoundText, @NonNull UnderlineButton goToCheckoutBtn) {
    this.rootView = rootView;
    this.couponsFoundText = couponsFoundText;
    this.goToCheckoutBtn = goToCheckoutBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailurePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. The root is added to parent below only if
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.failure_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailurePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coupons_found_text;
      TextView couponsFoundText = (TextView) rootView.findViewById(id);
      if (couponsFoundText == null) {
        break missingId;
      }

      id = R.id.go_to_checkout_btn;
      // A view of another type under go_to_checkout_btn makes this cast throw ClassCastException
      // instead of the missing-view error.
      UnderlineButton goToCheckoutBtn = (UnderlineButton) rootView.findViewById(id);
      if (goToCheckoutBtn == null) {
        break missingId;
      }

      return new FailurePopupBinding((LinearLayout) rootView, couponsFoundText, goToCheckoutBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
