/*
 * Holds typed references to the views of a form screen with one text input field inside its input
 * layout, an update button, a label, a field container, a scroll container and a toolbar inside an
 * app bar. inflate builds the view tree from R.layout.controller__edit_contact_line and hands it
 * to bind, and callers that already have the tree call bind directly. bind resolves eight children
 * by id in a fixed order and throws a NullPointerException naming the first one it cannot find, so
 * an instance it returns carries no null field. The root itself must be a ConstraintLayout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerEditContactLineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final ConstraintLayout clFields;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final TextInputEditText etContactLine;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final TextInputLayout tilContactLine;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvNewContactLine;

  /**
   * Assigns the views without checking them; only bind verifies that each one is present.
   */
  public ControllerEditContactLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpdate, @NonNull ConstraintLayout clFields,
      @NonNull NestedScrollView container, @NonNull TextInputEditText etContactLine,
      @NonNull AppBarLayout header, @NonNull TextInputLayout tilContactLine,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvNewContactLine) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.clFields = clFields;
    this.container = container;
    this.etContactLine = etContactLine;
    this.header = header;
    this.tilContactLine = tilContactLine;
    this.toolbar = toolbar;
    this.tvNewContactLine = tvNewContactLine;
  }

  /**
   * Returns the layout's ConstraintLayout root, which callers place on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerEditContactLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if any, only supplies layout params; whether the view
    // is attached is decided by attachToParent below.
    View root = inflater.inflate(R.layout.controller__edit_contact_line, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerEditContactLineBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cl_fields;
      // clFields is a ConstraintLayout nested below the root and is a different view from
      // rootView, even though both have the same type.
      ConstraintLayout clFields = ViewBindings.findChildViewById(rootView, id);
      if (clFields == null) {
        break missingId;
      }

      // The id comes from another package's R class; the lookup only uses its int value, matching
      // it against the ids in this tree.
      id = com.flyco.tablayout.R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_contact_line;
      TextInputEditText etContactLine = ViewBindings.findChildViewById(rootView, id);
      if (etContactLine == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.til_contact_line;
      TextInputLayout tilContactLine = ViewBindings.findChildViewById(rootView, id);
      if (tilContactLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_new_contact_line;
      MaterialTextView tvNewContactLine = ViewBindings.findChildViewById(rootView, id);
      if (tvNewContactLine == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not a ConstraintLayout, and
      // it runs only once all eight lookups have found their views.
      return new ControllerEditContactLineBinding((ConstraintLayout) rootView, btnUpdate, clFields,
          container, etContactLine, header, tilContactLine, toolbar, tvNewContactLine);
    }
    // Reached only by a break, with id left at the failing lookup; for example, a missing toolbar
    // leaves id equal to R.id.toolbar after six successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
