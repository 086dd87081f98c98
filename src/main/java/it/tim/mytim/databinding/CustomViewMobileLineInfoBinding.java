/*
 * Exposes the views of the mobile line info layout as typed final fields. inflate adds the
 * layout's content directly into the caller's parent and binds against that parent, so getRoot
 * returns the caller's container. bind looks up seven required children in a fixed order and
 * throws, naming the first missing id, when one is absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class CustomViewMobileLineInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout dataList;

  @NonNull
  public final MaterialTextView dataMessage;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView profileDescription;

  @NonNull
  public final MaterialTextView renewal;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  /**
   * Six of the parameters are MaterialTextView, so the argument order in bind must match this list
   * exactly; a swap compiles but mis-wires the fields.
   */
  public CustomViewMobileLineInfoBinding(@NonNull View rootView, @NonNull LinearLayout dataList,
      @NonNull MaterialTextView dataMessage, @NonNull MaterialTextView description,
      @NonNull MaterialTextView profileDescription, @NonNull MaterialTextView renewal,
      @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.dataMessage = dataMessage;
    this.description = description;
    this.profileDescription = profileDescription;
    this.renewal = renewal;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewMobileLineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", because inflation needs an existing
    // container to add the content to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflated content is attached to parent, and the
    // returned view is ignored.
    inflater.inflate(R.layout.custom_view_mobile_line_info, parent);
    // Binding against parent means the child lookups search the whole container, including any
    // views it already held.
    return bind(parent);
  }

  @NonNull
  public static CustomViewMobileLineInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this labeled block. id then still holds the
    // failing id, which the code after the block uses for the error. Only a complete set of seven
    // views reaches the return.
    missingId: {
      id = R.id.dataList;
      LinearLayout dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.dataMessage;
      MaterialTextView dataMessage = ViewBindings.findChildViewById(rootView, id);
      if (dataMessage == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.profileDescription;
      MaterialTextView profileDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileDescription == null) {
        break missingId;
      }

      id = R.id.renewal;
      MaterialTextView renewal = ViewBindings.findChildViewById(rootView, id);
      if (renewal == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The title id comes from the org.apache.cordova R class rather than the app's R; the lookup
      // compares only the integer value.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomViewMobileLineInfoBinding(rootView, dataList, dataMessage, description,
          profileDescription, renewal, subtitle, title);
    }
    // Resolves the failing id to its resource name so the message identifies the view by name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
