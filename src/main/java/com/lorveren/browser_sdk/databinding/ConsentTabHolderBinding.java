/*
 * Binds the consent_tab_holder layout, a MaxHeightLinearLayout root with a back button, a
 * ViewSwitcher, two UnderlinedTextView tab labels and two included tab layouts. bind resolves each
 * child by id in order. For the two included layouts, it finds their root view and passes it to
 * PurposesTabBinding.bind or VendorsTabBinding.bind, keeping the nested binding instead of the raw
 * view. inflate creates the layout and forwards its root to bind.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;
import com.lorveren.browser_sdk.views.custom.MaxHeightLinearLayout;
import com.lorveren.browser_sdk.views.custom.UnderlinedTextView;

public final class ConsentTabHolderBinding implements ViewBinding {
  @NonNull
  public final MaxHeightLinearLayout rootView;

  @NonNull
  public final ImageButton consentBackBtn;

  @NonNull
  public final ViewSwitcher consentContentHolder;

  /**
   * A nested binding for the view with id purposeTab. It is distinct from purposesTab below, which
   * is the tab label with id purposes_tab.
   */
  @NonNull
  public final PurposesTabBinding purposeTab;

  @NonNull
  public final UnderlinedTextView purposesTab;

  @NonNull
  public final UnderlinedTextView vendorTab;

  @NonNull
  public final VendorsTabBinding vendorsTab;

  public ConsentTabHolderBinding(@NonNull MaxHeightLinearLayout rootView,
      @NonNull ImageButton consentBackBtn, @NonNull ViewSwitcher consentContentHolder,
      @NonNull PurposesTabBinding purposeTab, @NonNull UnderlinedTextView purposesTab,
      @NonNull UnderlinedTextView vendorTab, @NonNull VendorsTabBinding vendorsTab) {
    this.rootView = rootView;
    this.consentBackBtn = consentBackBtn;
    this.consentContentHolder = consentContentHolder;
    this.purposeTab = purposeTab;
    this.purposesTab = purposesTab;
    this.vendorTab = vendorTab;
    this.vendorsTab = vendorsTab;
  }

  @Override
  @NonNull
  public MaxHeightLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentTabHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because it is used for addView
    // below.
    View root = inflater.inflate(R.layout.consent_tab_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentTabHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.consent_back_btn;
      ImageButton consentBackBtn = (ImageButton) rootView.findViewById(id);
      if (consentBackBtn == null) {
        break missingId;
      }

      id = R.id.consent_content_holder;
      ViewSwitcher consentContentHolder = (ViewSwitcher) rootView.findViewById(id);
      if (consentContentHolder == null) {
        break missingId;
      }

      id = R.id.purposeTab;
      View purposeTab = rootView.findViewById(id);
      if (purposeTab == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked and outside any try. An error
      // from the included layout therefore propagates first, ahead of a missing purposes_tab or
      // vendor_tab.
      PurposesTabBinding binding_purposeTab = PurposesTabBinding.bind(purposeTab);

      id = R.id.purposes_tab;
      UnderlinedTextView purposesTab = (UnderlinedTextView) rootView.findViewById(id);
      if (purposesTab == null) {
        break missingId;
      }

      id = R.id.vendor_tab;
      UnderlinedTextView vendorTab = (UnderlinedTextView) rootView.findViewById(id);
      if (vendorTab == null) {
        break missingId;
      }

      id = R.id.vendorsTab;
      View vendorsTab = rootView.findViewById(id);
      if (vendorsTab == null) {
        break missingId;
      }
      // As with purposeTab, only the include's root is null-checked here before it is handed to
      // VendorsTabBinding.bind.
      VendorsTabBinding binding_vendorsTab = VendorsTabBinding.bind(vendorsTab);

      // The root must be a MaxHeightLinearLayout, or the cast throws ClassCastException.
      return new ConsentTabHolderBinding((MaxHeightLinearLayout) rootView, consentBackBtn,
          consentContentHolder, binding_purposeTab, purposesTab, vendorTab, binding_vendorsTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
