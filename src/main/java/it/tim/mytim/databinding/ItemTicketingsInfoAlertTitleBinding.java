/*
 * Binds the item_ticketings_info_alert_title layout: a LinearLayout root with a description and a
 * title text view. inflate builds the layout, attaches it only on request, and passes the root to
 * bind. bind finds both text views by id and throws, naming the id, if either is absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemTicketingsInfoAlertTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView title;

  /**
   * Keeps the root and both text views as given; bind checks they were found before calling this.
   */
  public ItemTicketingsInfoAlertTitleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView description, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketingsInfoAlertTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the returned view is the title row, not the parent, and bind can
    // search below it.
    View root = inflater.inflate(R.layout.item_ticketings_info_alert_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketingsInfoAlertTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // description is searched first and title second, so when both are missing the message names
    // description.
    missingId: {
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemTicketingsInfoAlertTitleBinding((LinearLayout) rootView, description, title);
    }
    // Turns the failed id into its resource name of the form package:id/entry for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
