/*
 * Holds typed references to a LinearLayout root and thirty-five views beneath it, so callers can
 * fill in text and icons and attach click handlers without searching the hierarchy each time. The
 * only way the shown code builds an instance is the static bind call on a view that has already
 * been inflated. bind looks up every child by ID in a fixed order and passes them all, with the
 * root, to the constructor. If any lookup fails it throws instead, naming the missing ID. Every
 * field is final and set once, so an instance stays tied to the one hierarchy it was bound
 * against.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Each instance belongs to exactly one view hierarchy; a recycled or re-inflated layout needs a
 * fresh bind call to get references to its own views.
 */
public final class ItemTicketingFrontHistoryBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed to LinearLayout; getRoot hands it
   * back through the ViewBinding interface.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The three buttons are stored as plain references; no listeners are attached here, so any click
   * behaviour comes from whoever holds the binding.
   */
  @NonNull
  public final MaterialButton btnExtendTicketZtl;

  @NonNull
  public final MaterialButton btnGoToTicket;

  @NonNull
  public final MaterialButton btnStopTicketZtl;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Both image views are required by bind, even if a caller leaves one hidden, because a missing
   * ID aborts the whole binding.
   */
  @NonNull
  public final AppCompatImageView ivIconHistory;

  @NonNull
  public final AppCompatImageView ivInfoIconTicketFront;

  /**
   * The eight guidelines, like the four barriers further down, draw nothing themselves, yet bind
   * treats each one as required. Removing one from the layout makes bind throw even though nothing
   * visible changes.
   */
  @NonNull
  public final Guideline maxKeyGuidelineDestination;

  @NonNull
  public final Guideline maxKeyGuidelineRate;

  @NonNull
  public final Guideline maxKeyGuidelineStart;

  @NonNull
  public final Guideline maxKeyGuidelineUserInput;

  @NonNull
  public final Guideline minValueGuidelineDestination;

  @NonNull
  public final Guideline minValueGuidelineRate;

  @NonNull
  public final Guideline minValueGuidelineStart;

  @NonNull
  public final Guideline minValueGuidelineUserInput;

  /**
   * These four ConstraintLayout containers are looked up from the root like any leaf view. The
   * label and value text views are also found by searching from the root, not from inside these
   * containers.
   */
  @NonNull
  public final ConstraintLayout ticketRate;

  @NonNull
  public final ConstraintLayout ticketRouteEnd;

  @NonNull
  public final ConstraintLayout ticketRouteStart;

  @NonNull
  public final ConstraintLayout ticketUserInput;

  /**
   * titleContainer is a Barrier, not a ViewGroup, so it holds no children despite sharing the
   * naming style of the layout containers.
   */
  @NonNull
  public final Barrier titleContainer;

  /**
   * tvCityName uses the same ID as the field of that name in ItemTicketingListAdapterBinding. Each
   * binding searches only its own root, so the shared ID does not cause one layout to pick up the
   * other's view.
   */
  @NonNull
  public final MaterialTextView tvCityName;

  @NonNull
  public final MaterialTextView tvExpiryDateTicket;

  @NonNull
  public final MaterialTextView tvQrCode;

  @NonNull
  public final MaterialTextView tvTicketDestinationLabel;

  @NonNull
  public final MaterialTextView tvTicketDestinationValue;

  @NonNull
  public final MaterialTextView tvTicketRateLabel;

  @NonNull
  public final MaterialTextView tvTicketRateValue;

  @NonNull
  public final MaterialTextView tvTicketStartLabel;

  @NonNull
  public final MaterialTextView tvTicketStartValue;

  @NonNull
  public final MaterialTextView tvTicketType;

  @NonNull
  public final MaterialTextView tvTicketUserInputLabel;

  @NonNull
  public final MaterialTextView tvTicketUserInputValue;

  @NonNull
  public final Barrier valueBarrierDestination;

  @NonNull
  public final Barrier valueBarrierRate;

  @NonNull
  public final Barrier valueBarrierStart;

  @NonNull
  public final Barrier valueBarrierUserInput;

  public ItemTicketingFrontHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnExtendTicketZtl, @NonNull MaterialButton btnGoToTicket,
      @NonNull MaterialButton btnStopTicketZtl, @NonNull ConstraintLayout header,
      @NonNull AppCompatImageView ivIconHistory, @NonNull AppCompatImageView ivInfoIconTicketFront,
      @NonNull Guideline maxKeyGuidelineDestination, @NonNull Guideline maxKeyGuidelineRate,
      @NonNull Guideline maxKeyGuidelineStart, @NonNull Guideline maxKeyGuidelineUserInput,
      @NonNull Guideline minValueGuidelineDestination, @NonNull Guideline minValueGuidelineRate,
      @NonNull Guideline minValueGuidelineStart, @NonNull Guideline minValueGuidelineUserInput,
      @NonNull ConstraintLayout ticketRate, @NonNull ConstraintLayout ticketRouteEnd,
      @NonNull ConstraintLayout ticketRouteStart, @NonNull ConstraintLayout ticketUserInput,
      @NonNull Barrier titleContainer, @NonNull MaterialTextView tvCityName,
      @NonNull MaterialTextView tvExpiryDateTicket, @NonNull MaterialTextView tvQrCode,
      @NonNull MaterialTextView tvTicketDestinationLabel,
      @NonNull MaterialTextView tvTicketDestinationValue,
      @NonNull MaterialTextView tvTicketRateLabel, @NonNull MaterialTextView tvTicketRateValue,
      @NonNull MaterialTextView tvTicketStartLabel, @NonNull MaterialTextView tvTicketStartValue,
      @NonNull MaterialTextView tvTicketType, @NonNull MaterialTextView tvTicketUserInputLabel,
      @NonNull MaterialTextView tvTicketUserInputValue, @NonNull Barrier valueBarrierDestination,
      @NonNull Barrier valueBarrierRate, @NonNull Barrier valueBarrierStart,
      @NonNull Barrier valueBarrierUserInput) {
    this.rootView = rootView;
    this.btnExtendTicketZtl = btnExtendTicketZtl;
    this.btnGoToTicket = btnGoToTicket;
    this.btnStopTicketZtl = btnStopTicketZtl;
    this.header = header;
    this.ivIconHistory = ivIconHistory;
    this.ivInfoIconTicketFront = ivInfoIconTicketFront;
    this.maxKeyGuidelineDestination = maxKeyGuidelineDestination;
    this.maxKeyGuidelineRate = maxKeyGuidelineRate;
    this.maxKeyGuidelineStart = maxKeyGuidelineStart;
    this.maxKeyGuidelineUserInput = maxKeyGuidelineUserInput;
    this.minValueGuidelineDestination = minValueGuidelineDestination;
    this.minValueGuidelineRate = minValueGuidelineRate;
    this.minValueGuidelineStart = minValueGuidelineStart;
    this.minValueGuidelineUserInput = minValueGuidelineUserInput;
    this.ticketRate = ticketRate;
    this.ticketRouteEnd = ticketRouteEnd;
    this.ticketRouteStart = ticketRouteStart;
    this.ticketUserInput = ticketUserInput;
    this.titleContainer = titleContainer;
    this.tvCityName = tvCityName;
    this.tvExpiryDateTicket = tvExpiryDateTicket;
    this.tvQrCode = tvQrCode;
    this.tvTicketDestinationLabel = tvTicketDestinationLabel;
    this.tvTicketDestinationValue = tvTicketDestinationValue;
    this.tvTicketRateLabel = tvTicketRateLabel;
    this.tvTicketRateValue = tvTicketRateValue;
    this.tvTicketStartLabel = tvTicketStartLabel;
    this.tvTicketStartValue = tvTicketStartValue;
    this.tvTicketType = tvTicketType;
    this.tvTicketUserInputLabel = tvTicketUserInputLabel;
    this.tvTicketUserInputValue = tvTicketUserInputValue;
    this.valueBarrierDestination = valueBarrierDestination;
    this.valueBarrierRate = valueBarrierRate;
    this.valueBarrierStart = valueBarrierStart;
    this.valueBarrierUserInput = valueBarrierUserInput;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the descendants of rootView for each required ID in field order and builds the
   * binding only once all thirty-five are found. For example, if btn_go_to_ticket is absent, the
   * search stops at the second lookup and the exception names that ID; the thirty-three lookups
   * after it never run. A root that is not a LinearLayout passes every lookup and then fails at
   * the cast with a ClassCastException.
   */
  @NonNull
  public static ItemTicketingFrontHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The block can be left only by the return at its end or by a break. Reaching the code after
    // the block therefore always means that a lookup came back null.
    missingId: {
      // id is reassigned before each lookup, so at any break it holds the ID of the view that was
      // just found missing.
      id = R.id.btn_extend_ticket_ztl;
      MaterialButton btnExtendTicketZtl = ViewBindings.findChildViewById(rootView, id);
      // A null here means that no descendant carries this ID. The view's type is not checked at
      // this point, so a view of the wrong class fails only when the typed local receives it.
      if (btnExtendTicketZtl == null) {
        break missingId;
      }

      id = R.id.btn_go_to_ticket;
      MaterialButton btnGoToTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToTicket == null) {
        break missingId;
      }

      id = R.id.btn_stop_ticket_ztl;
      MaterialButton btnStopTicketZtl = ViewBindings.findChildViewById(rootView, id);
      if (btnStopTicketZtl == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_icon_history;
      AppCompatImageView ivIconHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHistory == null) {
        break missingId;
      }

      id = R.id.iv_info_icon_ticket_front;
      AppCompatImageView ivInfoIconTicketFront = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoIconTicketFront == null) {
        break missingId;
      }

      // The guideline lookups use camel-case resource names while the text and button lookups use
      // underscores; the R.id spelling must match the layout exactly.
      id = R.id.maxKeyGuidelineDestination;
      Guideline maxKeyGuidelineDestination = ViewBindings.findChildViewById(rootView, id);
      if (maxKeyGuidelineDestination == null) {
        break missingId;
      }

      id = R.id.maxKeyGuidelineRate;
      Guideline maxKeyGuidelineRate = ViewBindings.findChildViewById(rootView, id);
      if (maxKeyGuidelineRate == null) {
        break missingId;
      }

      id = R.id.maxKeyGuidelineStart;
      Guideline maxKeyGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (maxKeyGuidelineStart == null) {
        break missingId;
      }

      id = R.id.maxKeyGuidelineUserInput;
      Guideline maxKeyGuidelineUserInput = ViewBindings.findChildViewById(rootView, id);
      if (maxKeyGuidelineUserInput == null) {
        break missingId;
      }

      id = R.id.minValueGuidelineDestination;
      Guideline minValueGuidelineDestination = ViewBindings.findChildViewById(rootView, id);
      if (minValueGuidelineDestination == null) {
        break missingId;
      }

      id = R.id.minValueGuidelineRate;
      Guideline minValueGuidelineRate = ViewBindings.findChildViewById(rootView, id);
      if (minValueGuidelineRate == null) {
        break missingId;
      }

      id = R.id.minValueGuidelineStart;
      Guideline minValueGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (minValueGuidelineStart == null) {
        break missingId;
      }

      id = R.id.minValueGuidelineUserInput;
      Guideline minValueGuidelineUserInput = ViewBindings.findChildViewById(rootView, id);
      if (minValueGuidelineUserInput == null) {
        break missingId;
      }

      id = R.id.ticketRate;
      ConstraintLayout ticketRate = ViewBindings.findChildViewById(rootView, id);
      if (ticketRate == null) {
        break missingId;
      }

      id = R.id.ticketRouteEnd;
      ConstraintLayout ticketRouteEnd = ViewBindings.findChildViewById(rootView, id);
      if (ticketRouteEnd == null) {
        break missingId;
      }

      id = R.id.ticketRouteStart;
      ConstraintLayout ticketRouteStart = ViewBindings.findChildViewById(rootView, id);
      if (ticketRouteStart == null) {
        break missingId;
      }

      id = R.id.ticketUserInput;
      ConstraintLayout ticketUserInput = ViewBindings.findChildViewById(rootView, id);
      if (ticketUserInput == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      Barrier titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      MaterialTextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tv_expiry_date_ticket;
      MaterialTextView tvExpiryDateTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDateTicket == null) {
        break missingId;
      }

      id = R.id.tv_qr_code;
      MaterialTextView tvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.tv_ticket_destination_label;
      MaterialTextView tvTicketDestinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDestinationLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket_destination_value;
      MaterialTextView tvTicketDestinationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDestinationValue == null) {
        break missingId;
      }

      id = R.id.tv_ticket_rate_label;
      MaterialTextView tvTicketRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketRateLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket_rate_value;
      MaterialTextView tvTicketRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketRateValue == null) {
        break missingId;
      }

      id = R.id.tv_ticket_start_label;
      MaterialTextView tvTicketStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStartLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket_start_value;
      MaterialTextView tvTicketStartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStartValue == null) {
        break missingId;
      }

      id = R.id.tv_ticket_type;
      MaterialTextView tvTicketType = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketType == null) {
        break missingId;
      }

      id = R.id.tv_ticket_user_input_label;
      MaterialTextView tvTicketUserInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUserInputLabel == null) {
        break missingId;
      }

      // This ID is spelled tv_ticket_userInput_value, which mixes camel case into an underscore
      // name, unlike its sibling tv_ticket_user_input_label. Searches and renames in the layout
      // need this exact spelling.
      id = R.id.tv_ticket_userInput_value;
      MaterialTextView tvTicketUserInputValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUserInputValue == null) {
        break missingId;
      }

      id = R.id.valueBarrierDestination;
      Barrier valueBarrierDestination = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrierDestination == null) {
        break missingId;
      }

      id = R.id.valueBarrierRate;
      Barrier valueBarrierRate = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrierRate == null) {
        break missingId;
      }

      id = R.id.valueBarrierStart;
      Barrier valueBarrierStart = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrierStart == null) {
        break missingId;
      }

      id = R.id.valueBarrierUserInput;
      Barrier valueBarrierUserInput = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrierUserInput == null) {
        break missingId;
      }

      // The null checks above do not cover this cast. It relies on the layout's root element being
      // a LinearLayout.
      return new ItemTicketingFrontHistoryBinding((LinearLayout) rootView, btnExtendTicketZtl,
          btnGoToTicket, btnStopTicketZtl, header, ivIconHistory, ivInfoIconTicketFront,
          maxKeyGuidelineDestination, maxKeyGuidelineRate, maxKeyGuidelineStart,
          maxKeyGuidelineUserInput, minValueGuidelineDestination, minValueGuidelineRate,
          minValueGuidelineStart, minValueGuidelineUserInput, ticketRate, ticketRouteEnd,
          ticketRouteStart, ticketUserInput, titleContainer, tvCityName, tvExpiryDateTicket,
          tvQrCode, tvTicketDestinationLabel, tvTicketDestinationValue, tvTicketRateLabel,
          tvTicketRateValue, tvTicketStartLabel, tvTicketStartValue, tvTicketType,
          tvTicketUserInputLabel, tvTicketUserInputValue, valueBarrierDestination, valueBarrierRate,
          valueBarrierStart, valueBarrierUserInput);
    }
    // getResourceName turns the integer ID into its readable package:type/name form, so the error
    // message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull return contract. A mismatched
    // layout fails at bind time instead of later, at the first access to a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
