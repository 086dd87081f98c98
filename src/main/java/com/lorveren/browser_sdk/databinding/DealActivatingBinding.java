/*
 * Binds the deal_activating layout, a LinearLayout root holding a text view, a logo image view and
 * a progress bar, into final fields. inflate creates the layout and passes its root to bind. bind
 * finds the three children in order and throws a NullPointerException with the resource name of
 * the first absent one.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;

public final class DealActivatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView activatingDeal;

  @NonNull
  public final ImageView brandLogo;

  @NonNull
  public final ProgressBar dealActivatingSearch;

  public DealActivatingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activatingDeal, @NonNull ImageView brandLogo,
      @NonNull ProgressBar dealActivatingSearch) {
    this.rootView = rootView;
    this.activatingDeal = activatingDeal;
    this.brandLogo = brandLogo;
    this.dealActivatingSearch = dealActivatingSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealActivatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here, and addView runs below only for a true flag, so a null parent is
    // fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.deal_activating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealActivatingBinding bind(@NonNull View rootView) {
    int id;
    // For example, if activating_deal and brand_logo resolve but deal_activating_search does not,
    // id holds deal_activating_search's value at the break and the message names it.
    missingId: {
      id = R.id.activating_deal;
      TextView activatingDeal = (TextView) rootView.findViewById(id);
      if (activatingDeal == null) {
        break missingId;
      }

      id = R.id.brand_logo;
      ImageView brandLogo = (ImageView) rootView.findViewById(id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.deal_activating_search;
      ProgressBar dealActivatingSearch = (ProgressBar) rootView.findViewById(id);
      if (dealActivatingSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DealActivatingBinding((LinearLayout) rootView, activatingDeal, brandLogo,
          dealActivatingSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
