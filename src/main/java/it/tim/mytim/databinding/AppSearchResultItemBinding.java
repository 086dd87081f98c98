/*
 * Binds the app_search_result_item layout, a ConstraintLayout row with start and end icons, a
 * title, an inner content ConstraintLayout and a bottom divider. inflate builds the tree and gives
 * the root to bind, which finds the five child views in order and returns the holder only when all
 * are present. A missing view ends the lookup early and becomes a NullPointerException naming its
 * resource.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class AppSearchResultItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as a plain View, so callers get only View methods on it, such as visibility.
   */
  @NonNull
  public final View dividerBottom;

  /**
   * A nested ConstraintLayout distinct from root; bind finds it by id below the root.
   */
  @NonNull
  public final ConstraintLayout resultContent;

  @NonNull
  public final AppCompatImageView resultEndIcon;

  @NonNull
  public final AppCompatImageView resultStartIcon;

  @NonNull
  public final MaterialTextView resultTitle;

  public AppSearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerBottom, @NonNull ConstraintLayout resultContent,
      @NonNull AppCompatImageView resultEndIcon, @NonNull AppCompatImageView resultStartIcon,
      @NonNull MaterialTextView resultTitle) {
    this.root = rootView;
    this.dividerBottom = dividerBottom;
    this.resultContent = resultContent;
    this.resultEndIcon = resultEndIcon;
    this.resultStartIcon = resultStartIcon;
    this.resultTitle = resultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the attach step is explicit and needs a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.app_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSearchResultItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the failed view. For example,
    // if resultEndIcon is missing, dividerBottom and resultContent were found and id is
    // R.id.resultEndIcon.
    missingId: {
      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.resultContent;
      ConstraintLayout resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.resultEndIcon;
      AppCompatImageView resultEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultEndIcon == null) {
        break missingId;
      }

      id = R.id.resultStartIcon;
      AppCompatImageView resultStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultStartIcon == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      MaterialTextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new AppSearchResultItemBinding((ConstraintLayout) rootView, dividerBottom,
          resultContent, resultEndIcon, resultStartIcon, resultTitle);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
