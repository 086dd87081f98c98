/*
 * Gives typed access to the views of the controller__user_document_list layout, including a nested
 * binding for the placeholder shown for an empty document list. bind checks seven children by id
 * in order. It wraps the placeholder view with TabErrorViewBinding.bind before continuing, and it
 * throws with the first missing id's name if any lookup comes back null.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerUserDocumentListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so callers get only View methods on it.
   */
  public final View dividerHeader;

  public final MaterialTextView header;

  public final AppBarLayout headerToolbar;

  public final ConstraintLayout mainContainer;

  /**
   * Holds a binding object for the included placeholder, not the view itself; callers reach its
   * children through that binding.
   */
  public final TabErrorViewBinding placeholderNoDocuments;

  public final RecyclerView recyclerDocuments;

  public final MaterialToolbar toolbar;

  public ControllerUserDocumentListBinding(ConstraintLayout rootView,
      View dividerHeader, MaterialTextView header,
      AppBarLayout headerToolbar, ConstraintLayout mainContainer,
      TabErrorViewBinding placeholderNoDocuments, RecyclerView recyclerDocuments,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.dividerHeader = dividerHeader;
    this.header = header;
    this.headerToolbar = headerToolbar;
    this.mainContainer = mainContainer;
    this.placeholderNoDocuments = placeholderNoDocuments;
    this.recyclerDocuments = recyclerDocuments;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated against parent without attaching, so it picks up layout params from
   * parent; it is added to parent only when attachToParent is true, which requires a non-null
   * parent.
   */
  public static ControllerUserDocumentListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__user_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups sets which id the exception names when more than one view is missing.
   */
  public static ControllerUserDocumentListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.divider_header;
      View dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerToolbar;
      AppBarLayout headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.placeholder_no_documents;
      // Kept as a plain View because it is only handed on to the nested binding below.
      View placeholderNoDocuments = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoDocuments == null) {
        break missingId;
      }
      // The nested bind runs only after this view is found, and before the remaining lookups, so
      // any failure it raises comes before a missing recycler_documents or toolbar is reported.
      TabErrorViewBinding binding_placeholderNoDocuments = TabErrorViewBinding.bind(placeholderNoDocuments);

      id = R.id.recycler_documents;
      RecyclerView recyclerDocuments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDocuments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ControllerUserDocumentListBinding((ConstraintLayout) rootView, dividerHeader,
          header, headerToolbar, mainContainer, binding_placeholderNoDocuments, recyclerDocuments,
          toolbar);
    }
    // Example: if recycler_documents is absent, id is still R.id.recycler_documents here, and the
    // message ends with id/recycler_documents.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
