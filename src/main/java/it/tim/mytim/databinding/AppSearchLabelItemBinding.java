/*
 * Binds the app_search_label_item layout, a FrameLayout wrapping one MaterialTextView,
 * sectionTitle. inflate builds the tree and bind looks up the title, throwing a
 * NullPointerException naming the id when it is absent.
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

import it.ixdevex.centodiciannove.R;

public final class AppSearchLabelItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaterialTextView sectionTitle;

  public AppSearchLabelItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView sectionTitle) {
    this.root = rootView;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppSearchLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater: parent only sizes the layout
    // params, and addView below requires it to be non-null.
    View root = inflater.inflate(R.layout.app_search_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSearchLabelItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sectionTitle;
      MaterialTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new AppSearchLabelItemBinding((FrameLayout) rootView, sectionTitle);
    }
    // Only reachable by the break, so id is R.id.sectionTitle; its full package:type/entry name
    // goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
