/*
 * Binds the cross-selling link item, a LinearLayout root with a single label text view. inflate
 * builds the view from its layout resource and hands the root to bind. bind requires the label and
 * throws NullPointerException with its resource name when it is absent.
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

public final class ItemShopCrossSellingLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView linkLabel;

  @NonNull
  public final LinearLayout linkRoot;

  public ItemShopCrossSellingLinkBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView linkLabel, @NonNull LinearLayout linkRoot) {
    this.rootView = rootView;
    this.linkLabel = linkLabel;
    this.linkRoot = linkRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCrossSellingLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets parent-specific layout
    // parameters. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_shop_cross_selling_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCrossSellingLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linkLabel;
      MaterialTextView linkLabel = ViewBindings.findChildViewById(rootView, id);
      if (linkLabel == null) {
        break missingId;
      }

      // linkRoot is the root itself, cast to LinearLayout, so linkRoot and rootView always point
      // to the same view.
      LinearLayout linkRoot = (LinearLayout) rootView;

      return new ItemShopCrossSellingLinkBinding((LinearLayout) rootView, linkLabel, linkRoot);
    }
    // Only linkLabel can break out of the block, so when this line runs, id always holds
    // linkLabel's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
