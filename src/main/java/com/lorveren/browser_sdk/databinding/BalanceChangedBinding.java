/*
 * Binds the balance_changed layout, a LinearLayout root with an UnderlineButton and two text
 * views, into final fields. inflate creates the views and forwards the root to bind. bind resolves
 * each child by id in order and throws a NullPointerException naming the first id not found.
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

public final class BalanceChangedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final UnderlineButton goToKindredApp;

  @NonNull
  public final TextView postPurchaseSubtitle;

  @NonNull
  public final TextView postPurchaseTitle;

  public BalanceChangedBinding(@NonNull LinearLayout rootView,
      @NonNull UnderlineButton goToKindredApp, @NonNull TextView postPurchaseSubtitle,
      @NonNull TextView postPurchaseTitle) {
    this.rootView = rootView;
    this.goToKindredApp = goToKindredApp;
    this.postPurchaseSubtitle = postPurchaseSubtitle;
    this.postPurchaseTitle = postPurchaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView call below. The parent is passed here for layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.balance_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceChangedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_to_kindred_app;
      // The found view must be an UnderlineButton, or the cast throws ClassCastException rather
      // than the missing-view error.
      UnderlineButton goToKindredApp = (UnderlineButton) rootView.findViewById(id);
      if (goToKindredApp == null) {
        break missingId;
      }

      id = R.id.post_purchase_subtitle;
      TextView postPurchaseSubtitle = (TextView) rootView.findViewById(id);
      if (postPurchaseSubtitle == null) {
        break missingId;
      }

      id = R.id.post_purchase_title;
      TextView postPurchaseTitle = (TextView) rootView.findViewById(id);
      if (postPurchaseTitle == null) {
        break missingId;
      }

      return new BalanceChangedBinding((LinearLayout) rootView, goToKindredApp, postPurchaseSubtitle,
          postPurchaseTitle);
    }
    // Reached only after a break; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
