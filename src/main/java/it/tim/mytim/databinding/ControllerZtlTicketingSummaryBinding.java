/*
 * Gives typed access to the views of the controller__ztl_ticketing_summary layout: a header with a
 * toolbar, a scroll container, a RecyclerView of price data, three text views, a
 * confirm-and-purchase button and an included total row. inflate builds the tree and delegates to
 * bind, which finds each child by id in order and throws on the first absent one. The total row is
 * not kept as a raw view. bind wraps it in its own ItemTicketingPriceBoldBinding, so callers reach
 * its inner views through summaryTotal.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerZtlTicketingSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmAndPurchaseButton;

  /**
   * A NestedScrollView whose id comes from org.apache.cordova.R rather than the app's R class.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final RecyclerView priceData;

  /**
   * Holds a nested binding object built from the view with id summaryTotal, not the view itself.
   */
  @NonNull
  public final ItemTicketingPriceBoldBinding summaryTotal;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView infoValidationDescriptionText;

  @NonNull
  public final MaterialTextView parkingTypeNameText;

  @NonNull
  public final MaterialTextView termsAndConditionsInfoText;

  /**
   * Parameters are stored under renamed fields; for example, tvParkingTypeName becomes
   * parkingTypeNameText and btnConfirmAndPurchase becomes confirmAndPurchaseButton.
   */
  public ControllerZtlTicketingSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirmAndPurchase, @NonNull NestedScrollView content,
      @NonNull AppBarLayout header, @NonNull RecyclerView priceData,
      @NonNull ItemTicketingPriceBoldBinding summaryTotal, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView tvInfoValidationDescription, @NonNull MaterialTextView tvParkingTypeName,
      @NonNull MaterialTextView tvTermsAndConditionsInfo) {
    this.rootView = rootView;
    this.confirmAndPurchaseButton = btnConfirmAndPurchase;
    this.content = content;
    this.header = header;
    this.priceData = priceData;
    this.summaryTotal = summaryTotal;
    this.toolbar = toolbar;
    this.infoValidationDescriptionText = tvInfoValidationDescription;
    this.parkingTypeNameText = tvParkingTypeName;
    this.termsAndConditionsInfoText = tvTermsAndConditionsInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerZtlTicketingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView below runs just when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.controller__ztl_ticketing_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerZtlTicketingSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm_and_purchase;
      MaterialButton btnConfirmAndPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAndPurchase == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.priceData;
      RecyclerView priceData = ViewBindings.findChildViewById(rootView, id);
      if (priceData == null) {
        break missingId;
      }

      id = R.id.summaryTotal;
      // Looked up as a plain View because only its presence is checked here; its inner views are
      // left to the nested bind call.
      View summaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotal == null) {
        break missingId;
      }
      // This runs only after the null check above, so the nested bind never receives null. Any
      // exception it throws leaves this method directly rather than reaching the missing-id
      // message below.
      ItemTicketingPriceBoldBinding binding_summaryTotal = ItemTicketingPriceBoldBinding.bind(summaryTotal);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_info_validation_description;
      MaterialTextView tvInfoValidationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoValidationDescription == null) {
        break missingId;
      }

      id = R.id.tv_parking_type_name;
      MaterialTextView tvParkingTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingTypeName == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions_info;
      MaterialTextView tvTermsAndConditionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditionsInfo == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. rootView must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ControllerZtlTicketingSummaryBinding((ConstraintLayout) rootView,
          btnConfirmAndPurchase, content, header, priceData, binding_summaryTotal, toolbar,
          tvInfoValidationDescription, tvParkingTypeName, tvTermsAndConditionsInfo);
    }
    // For example, if tv_parking_type_name is absent, the message ends with
    // id/tv_parking_type_name, even when later text views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
