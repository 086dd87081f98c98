/*
 * Binds an action card layout whose LinearLayout root holds a title, a description, a news tag,
 * two tag text views and a tags container. inflate produces the tree unattached, optionally adds
 * it to parent, and passes it to bind. bind checks all six children in a fixed order and throws at
 * the first missing one. All the text children are MaterialTextView instances, and the tag views
 * are held as separate fields.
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

public final class ItemShopTopOffersActionCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView newsTag;

  /**
   * tag1 and tag2 are two fixed fields, so the layout is expected to provide exactly these two
   * ids. Any further tags would not be reachable through this binding.
   */
  @NonNull
  public final MaterialTextView tag1;

  @NonNull
  public final MaterialTextView tag2;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final MaterialTextView title;

  public ItemShopTopOffersActionCardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView description, @NonNull MaterialTextView newsTag,
      @NonNull MaterialTextView tag1, @NonNull MaterialTextView tag2,
      @NonNull LinearLayout tagsContainer, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.newsTag = newsTag;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tagsContainer = tagsContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopTopOffersActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; when attachToParent is true,
    // addView then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_shop_top_offers_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopTopOffersActionCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order description, newsTag, tag1, tag2, tagsContainer, title decides reporting. With
    // tag2 and title both absent, the exception names tag2 and title is never searched.
    missingId: {
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.newsTag;
      MaterialTextView newsTag = ViewBindings.findChildViewById(rootView, id);
      if (newsTag == null) {
        break missingId;
      }

      id = R.id.tag1;
      MaterialTextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      MaterialTextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      // title's id constant is read from org.apache.cordova.R, unlike the other ids here, which
      // come from the imported R class.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, which matches the type
      // getRoot returns.
      return new ItemShopTopOffersActionCardBinding((LinearLayout) rootView, description, newsTag,
          tag1, tag2, tagsContainer, title);
    }
    // id is whatever the failing step assigned, and it becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
