/*
 * Binds a pad item layout: a ConstraintLayout root holding an icon, a title, a description, a
 * Barrier and an inner ConstraintLayout named padRoot. inflate builds the tree and delegates to
 * bind, or bind can be used on an existing view. bind resolves the five ids in order and throws
 * with the name of the first one it cannot find.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemShopPadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper, not a visible widget, but it has an id and is found
   * the same way as the other children.
   */
  @NonNull
  public final Barrier padContent;

  @NonNull
  public final MaterialTextView padDescription;

  @NonNull
  public final AppCompatImageView padIcon;

  /**
   * Separate from rootView: it is found by id below the root rather than being the root itself,
   * unlike the container field in the offer card bindings.
   */
  @NonNull
  public final ConstraintLayout padRoot;

  @NonNull
  public final MaterialTextView padTitle;

  public ItemShopPadBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier padContent,
      @NonNull MaterialTextView padDescription, @NonNull AppCompatImageView padIcon,
      @NonNull ConstraintLayout padRoot, @NonNull MaterialTextView padTitle) {
    this.rootView = rootView;
    this.padContent = padContent;
    this.padDescription = padDescription;
    this.padIcon = padIcon;
    this.padRoot = padRoot;
    this.padTitle = padTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps inflation from adding the root while still using parent's layout
    // parameters. A true attachToParent adds it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopPadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order padContent, padDescription, padIcon, padRoot, padTitle. If padIcon
    // and padTitle were both absent, the message would name padIcon only.
    missingId: {
      id = R.id.padContent;
      Barrier padContent = ViewBindings.findChildViewById(rootView, id);
      if (padContent == null) {
        break missingId;
      }

      id = R.id.padDescription;
      MaterialTextView padDescription = ViewBindings.findChildViewById(rootView, id);
      if (padDescription == null) {
        break missingId;
      }

      id = R.id.padIcon;
      AppCompatImageView padIcon = ViewBindings.findChildViewById(rootView, id);
      if (padIcon == null) {
        break missingId;
      }

      id = R.id.padRoot;
      ConstraintLayout padRoot = ViewBindings.findChildViewById(rootView, id);
      if (padRoot == null) {
        break missingId;
      }

      id = R.id.padTitle;
      MaterialTextView padTitle = ViewBindings.findChildViewById(rootView, id);
      if (padTitle == null) {
        break missingId;
      }

      // The root is cast after all lookups succeed, so a root of the wrong type surfaces here
      // rather than before the searches.
      return new ItemShopPadBinding((ConstraintLayout) rootView, padContent, padDescription,
          padIcon, padRoot, padTitle);
    }
    // Reached only through a break, so id holds the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
