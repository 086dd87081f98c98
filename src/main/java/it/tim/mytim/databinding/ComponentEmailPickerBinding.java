/*
 * Binds the component__email_picker layout, a CoordinatorLayout root that also serves as
 * bkgContainer, with a bottom_sheet_layout LinearLayout, an email_list RecyclerView and a title.
 * inflate builds the tree, and bind casts the root and then finds the sheet, list and title by id
 * in that order. It returns the holder only when all are present and otherwise throws a
 * NullPointerException naming the first missing view.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ComponentEmailPickerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /**
   * Same object as root, assigned from the cast root rather than from a lookup.
   */
  @NonNull
  public final CoordinatorLayout bkgContainer;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final RecyclerView emailList;

  @NonNull
  public final MaterialTextView emailListTitle;

  public ComponentEmailPickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bkgContainer, @NonNull LinearLayout bottomSheetLayout,
      @NonNull RecyclerView emailList, @NonNull MaterialTextView emailListTitle) {
    this.root = rootView;
    this.bkgContainer = bkgContainer;
    this.bottomSheetLayout = bottomSheetLayout;
    this.emailList = emailList;
    this.emailListTitle = emailListTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComponentEmailPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params; addView below attaches the view and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.component__email_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEmailPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a break, id holds the failed lookup, for example R.id.email_list when the sheet was found
    // but the list was not.
    missingId: {
      // The root cast cannot produce a missing view, but it throws ClassCastException if the root
      // is not a CoordinatorLayout.
      CoordinatorLayout bkgContainer = (CoordinatorLayout) rootView;

      id = R.id.bottom_sheet_layout;
      LinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.email_list;
      RecyclerView emailList = ViewBindings.findChildViewById(rootView, id);
      if (emailList == null) {
        break missingId;
      }

      id = R.id.email_list_title;
      MaterialTextView emailListTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailListTitle == null) {
        break missingId;
      }

      return new ComponentEmailPickerBinding((CoordinatorLayout) rootView, bkgContainer,
          bottomSheetLayout, emailList, emailListTitle);
    }
    // Full package:type/entry name of that id, used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
