/*
 * Binds the app_search_empty_results_item layout, a LinearLayout with an icon, a title and a
 * description. inflate creates the tree and bind looks up the three children by id: description
 * first, then icon, then title. It returns the holder only when all three exist and otherwise
 * throws a NullPointerException naming the first missing one.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class AppSearchEmptyResultsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialTextView emptyResultsDescription;

  @NonNull
  public final AppCompatImageView emptyResultsIcon;

  @NonNull
  public final MaterialTextView emptyResultsTitle;

  public AppSearchEmptyResultsItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView emptyResultsDescription,
      @NonNull AppCompatImageView emptyResultsIcon,
      @NonNull MaterialTextView emptyResultsTitle) {
    this.root = rootView;
    this.emptyResultsDescription = emptyResultsDescription;
    this.emptyResultsIcon = emptyResultsIcon;
    this.emptyResultsTitle = emptyResultsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppSearchEmptyResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; attaching is done below when requested, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.app_search_empty_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSearchEmptyResultsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block ends either in the return or in a break. On a break id keeps the last id
    // tried, for example R.id.emptyResultsIcon if the description was found but the icon was not.
    missingId: {
      id = R.id.emptyResultsDescription;
      MaterialTextView emptyResultsDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsDescription == null) {
        break missingId;
      }

      id = R.id.emptyResultsIcon;
      AppCompatImageView emptyResultsIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsIcon == null) {
        break missingId;
      }

      id = R.id.emptyResultsTitle;
      MaterialTextView emptyResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the layout is not a LinearLayout.
      return new AppSearchEmptyResultsItemBinding((LinearLayout) rootView, emptyResultsDescription,
          emptyResultsIcon, emptyResultsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
