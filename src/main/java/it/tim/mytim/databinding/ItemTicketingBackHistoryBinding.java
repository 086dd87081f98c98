/*
 * Binds the back side of a ticket history item: two buttons for buying again and deleting, a
 * header row, an icon, a spacer and two text views for a city name and a description. The class
 * offers only bind, so the caller must supply a tree that is already inflated; getRoot returns it
 * as a ConstraintLayout. bind looks up the seven children in a fixed order and throws at the first
 * one absent. The snake_case view ids map to camelCase fields, for example btn_delete_ticket to
 * btnDeleteTicket.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemTicketingBackHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both buttons are plain fields; click handling is left to whoever holds this binding.
   */
  @NonNull
  public final MaterialButton btnBuyAgainTicket;

  @NonNull
  public final MaterialButton btnDeleteTicket;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatImageView ivIconHistoryBack;

  /**
   * The Space is required like the visible views, so a layout lacking it fails in bind.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialTextView tvBackDescription;

  @NonNull
  public final MaterialTextView tvCityNameBack;

  public ItemTicketingBackHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuyAgainTicket, @NonNull MaterialButton btnDeleteTicket,
      @NonNull LinearLayout header, @NonNull AppCompatImageView ivIconHistoryBack,
      @NonNull Space spacer, @NonNull MaterialTextView tvBackDescription,
      @NonNull MaterialTextView tvCityNameBack) {
    this.rootView = rootView;
    this.btnBuyAgainTicket = btnBuyAgainTicket;
    this.btnDeleteTicket = btnDeleteTicket;
    this.header = header;
    this.ivIconHistoryBack = ivIconHistoryBack;
    this.spacer = spacer;
    this.tvBackDescription = tvBackDescription;
    this.tvCityNameBack = tvCityNameBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without an inflate method here, rootView must already contain the whole history-back tree. Its
   * root must be a ConstraintLayout, or the final cast throws.
   */
  @NonNull
  public static ItemTicketingBackHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run from btn_buy_again_ticket through tv_city_name_back. If header and
    // tv_back_description were both absent, only header would be named, since the first null
    // breaks out.
    missingId: {
      id = R.id.btn_buy_again_ticket;
      MaterialButton btnBuyAgainTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyAgainTicket == null) {
        break missingId;
      }

      id = R.id.btn_delete_ticket;
      MaterialButton btnDeleteTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteTicket == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_icon_history_back;
      AppCompatImageView ivIconHistoryBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHistoryBack == null) {
        break missingId;
      }

      // spacer's id constant is read from org.apache.cordova.R, while every other id here comes
      // from the imported R class.
      id = org.apache.cordova.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tv_back_description;
      MaterialTextView tvBackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBackDescription == null) {
        break missingId;
      }

      id = R.id.tv_city_name_back;
      MaterialTextView tvCityNameBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCityNameBack == null) {
        break missingId;
      }

      // Every field receives the object found above, and the root is cast to ConstraintLayout only
      // at this point.
      return new ItemTicketingBackHistoryBinding((ConstraintLayout) rootView, btnBuyAgainTicket,
          btnDeleteTicket, header, ivIconHistoryBack, spacer, tvBackDescription, tvCityNameBack);
    }
    // id still holds the last assigned value, the one whose lookup failed, and its resource name
    // is put in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
