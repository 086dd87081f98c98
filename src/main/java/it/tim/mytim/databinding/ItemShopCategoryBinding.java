/*
 * Gives typed access to a shop category item: a LinearLayout root with name and description text
 * views. inflate builds the view from the layout resource and delegates to bind. bind requires
 * both text views and throws NullPointerException naming the first missing ID. The container field
 * is not looked up by ID; it is the root view itself.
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

public final class ItemShopCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView categoryDescription;

  @NonNull
  public final MaterialTextView categoryName;

  @NonNull
  public final LinearLayout container;

  public ItemShopCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView categoryDescription, @NonNull MaterialTextView categoryName,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.categoryDescription = categoryDescription;
    this.categoryName = categoryName;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false sizes the root for parent without attaching
    // it. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_shop_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves the missing view's ID in it.
    // categoryDescription is checked first, so if both views are absent, only that ID is reported.
    missingId: {
      id = R.id.categoryDescription;
      MaterialTextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.categoryName;
      MaterialTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // container needs no lookup because it is the root cast to LinearLayout. container and
      // rootView therefore refer to the same object, and both casts fail the same way on another
      // root type.
      LinearLayout container = (LinearLayout) rootView;

      return new ItemShopCategoryBinding((LinearLayout) rootView, categoryDescription,
          categoryName, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
