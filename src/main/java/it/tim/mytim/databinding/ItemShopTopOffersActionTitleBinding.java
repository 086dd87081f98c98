/*
 * Binds a title row made of a FrameLayout root and one MaterialTextView, title. inflate creates
 * the row, optionally attaches it and then calls bind. bind throws when the title view is absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ItemShopTopOffersActionTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialTextView title;

  public ItemShopTopOffersActionTitleBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopTopOffersActionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false avoids attaching the view while still taking layout parameters from
    // parent. addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.item_shop_top_offers_action_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopTopOffersActionTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // There is one lookup, so a failure always reports the title id.
    missingId: {
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a root of another type throws
      // ClassCastException only once title has been found.
      return new ItemShopTopOffersActionTitleBinding((FrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
