/*
 * Binds the deal_activated layout, a LinearLayout root with a single CardView child, into final
 * fields. inflate builds the layout and passes its root to bind, which throws a
 * NullPointerException naming k_continue_browsing if that child is absent.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;

public final class DealActivatedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView kContinueBrowsing;

  public DealActivatedBinding(@NonNull LinearLayout rootView,
      @NonNull CardView kContinueBrowsing) {
    this.rootView = rootView;
    this.kContinueBrowsing = kContinueBrowsing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.deal_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealActivatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.k_continue_browsing;
      CardView kContinueBrowsing = (CardView) rootView.findViewById(id);
      if (kContinueBrowsing == null) {
        break missingId;
      }

      // Casts the root, so a root other than a LinearLayout throws ClassCastException.
      return new DealActivatedBinding((LinearLayout) rootView, kContinueBrowsing);
    }
    // getResourceName yields the full resource name of the id, which is used as the message
    // suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
