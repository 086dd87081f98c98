/*
 * Exposes the views of the landline info layout as typed final fields. inflate adds the layout's
 * content directly into the caller's parent and then binds against that parent, so the binding's
 * root is the existing container rather than a new view. bind looks up nine required children by
 * id in a fixed order and builds the binding only when every one is found. If any is absent it
 * throws, naming the first missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Instances are immutable holders: every field is assigned once in the constructor and never
 * reassigned, so callers read views straight from the fields.
 */
public final class CustomViewLandlineInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout containerMme;

  @NonNull
  public final LinearLayout dataList;

  @NonNull
  public final LinearLayout dataListMme;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView descriptionFwa;

  @NonNull
  public final MaterialTextView descriptionSuspended;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView titleMme;

  /**
   * Parameters are positional and several share the type MaterialTextView, so a caller swapping
   * description, descriptionFwa, descriptionSuspended, title or titleMme would still compile but
   * wire the wrong views.
   */
  public CustomViewLandlineInfoBinding(@NonNull View rootView,
      @NonNull ConstraintLayout containerMme, @NonNull LinearLayout dataList,
      @NonNull LinearLayout dataListMme, @NonNull MaterialTextView description,
      @NonNull MaterialTextView descriptionFwa, @NonNull MaterialTextView descriptionSuspended,
      @NonNull View divider, @NonNull MaterialTextView title, @NonNull MaterialTextView titleMme) {
    this.rootView = rootView;
    this.containerMme = containerMme;
    this.dataList = dataList;
    this.dataListMme = dataListMme;
    this.description = description;
    this.descriptionFwa = descriptionFwa;
    this.descriptionSuspended = descriptionSuspended;
    this.divider = divider;
    this.title = title;
    this.titleMme = titleMme;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewLandlineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before inflation, because the content has
    // no container to be placed into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the layout's content to parent;
    // its return value is not used because the lookup below starts from parent.
    inflater.inflate(R.layout.custom_view_landline_info, parent);
    // Passing parent makes the binding's rootView, and so getRoot, the caller's container, which
    // may hold other children besides this layout's.
    return bind(parent);
  }

  @NonNull
  public static CustomViewLandlineInfoBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still identifies the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw at its end. Only when all
    // nine lookups succeed does the return inside run. For example, if dataList is absent, id
    // equals R.id.dataList at the break and the message names that resource.
    missingId: {
      id = R.id.container_mme;
      ConstraintLayout containerMme = ViewBindings.findChildViewById(rootView, id);
      if (containerMme == null) {
        break missingId;
      }

      id = R.id.dataList;
      LinearLayout dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.dataListMme;
      LinearLayout dataListMme = ViewBindings.findChildViewById(rootView, id);
      if (dataListMme == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionFwa;
      MaterialTextView descriptionFwa = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFwa == null) {
        break missingId;
      }

      id = R.id.descriptionSuspended;
      MaterialTextView descriptionSuspended = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSuspended == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The title id is taken from the org.apache.cordova R class rather than the app's R; the
      // lookup matches on the integer value alone.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleMme;
      MaterialTextView titleMme = ViewBindings.findChildViewById(rootView, id);
      if (titleMme == null) {
        break missingId;
      }

      return new CustomViewLandlineInfoBinding(rootView, containerMme, dataList, dataListMme,
          description, descriptionFwa, descriptionSuspended, divider, title, titleMme);
    }
    // The integer id is turned into its full resource name so the message shows a readable
    // identifier instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
