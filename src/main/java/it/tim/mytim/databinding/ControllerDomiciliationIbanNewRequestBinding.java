/*
 * Holds typed references to the views of one screen layout: a scrolling form with two text input
 * fields, each inside its own input layout, a next button, a toolbar inside an app bar, two text
 * views and a spacer. Callers get an instance from inflate, which builds the view tree from
 * R.layout.controller__domiciliation_iban_new_request and then calls bind, or from bind directly
 * on a tree they already have. bind finds every child by id and throws a NullPointerException
 * naming the first id it cannot find, so a returned instance never holds a null field. The root
 * view must be a ConstraintLayout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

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

public final class ControllerDomiciliationIbanNewRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final NestedScrollView containerIbanNewRequest;

  @NonNull
  public final TextInputEditText etBic;

  @NonNull
  public final TextInputEditText etIban;

  @NonNull
  public final AppBarLayout header;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child id.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextInputLayout tilBic;

  @NonNull
  public final TextInputLayout tilIban;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txtIbanExplenation;

  @NonNull
  public final MaterialTextView txtInfoLink;

  /**
   * Stores the given views as they are, with no lookup or check; bind is the path that verifies
   * each view exists before calling this.
   */
  public ControllerDomiciliationIbanNewRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull NestedScrollView containerIbanNewRequest,
      @NonNull TextInputEditText etBic, @NonNull TextInputEditText etIban,
      @NonNull AppBarLayout header, @NonNull ConstraintLayout mainLayout, @NonNull Space spacer,
      @NonNull TextInputLayout tilBic, @NonNull TextInputLayout tilIban,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView txtIbanExplenation,
      @NonNull MaterialTextView txtInfoLink) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.containerIbanNewRequest = containerIbanNewRequest;
    this.etBic = etBic;
    this.etIban = etIban;
    this.header = header;
    this.mainLayout = mainLayout;
    this.spacer = spacer;
    this.tilBic = tilBic;
    this.tilIban = tilIban;
    this.toolbar = toolbar;
    this.txtIbanExplenation = txtIbanExplenation;
    this.txtInfoLink = txtInfoLink;
  }

  /**
   * Returns the ConstraintLayout at the top of the layout, the view a caller places on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDomiciliationIbanNewRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params but attaching is left to the next step; this way the layout is added at most
    // once.
    View root = inflater.inflate(R.layout.controller__domiciliation_iban_new_request, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups search the same tree either way.
    return bind(root);
  }

  @NonNull
  public static ControllerDomiciliationIbanNewRequestBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // Each lookup first writes its id into id, so a break leaves id holding the one that failed;
    // for example, if et_iban is absent, the lookups for btn_next, container_iban_new_request and
    // et_bic succeed and the message names et_iban.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the id.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.container_iban_new_request;
      NestedScrollView containerIbanNewRequest = ViewBindings.findChildViewById(rootView, id);
      if (containerIbanNewRequest == null) {
        break missingId;
      }

      id = R.id.et_bic;
      TextInputEditText etBic = ViewBindings.findChildViewById(rootView, id);
      if (etBic == null) {
        break missingId;
      }

      id = R.id.et_iban;
      TextInputEditText etIban = ViewBindings.findChildViewById(rootView, id);
      if (etIban == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // If the first five lookups succeed but the root is not a ConstraintLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // This id constant is read from another package's R class; the lookup only compares its int
      // value with the ids in this tree.
      id = org.apache.cordova.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.til_bic;
      TextInputLayout tilBic = ViewBindings.findChildViewById(rootView, id);
      if (tilBic == null) {
        break missingId;
      }

      id = R.id.til_iban;
      TextInputLayout tilIban = ViewBindings.findChildViewById(rootView, id);
      if (tilIban == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_iban_explenation;
      MaterialTextView txtIbanExplenation = ViewBindings.findChildViewById(rootView, id);
      if (txtIbanExplenation == null) {
        break missingId;
      }

      id = R.id.txt_info_link;
      MaterialTextView txtInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoLink == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no argument here is null.
      return new ControllerDomiciliationIbanNewRequestBinding((ConstraintLayout) rootView, btnNext,
          containerIbanNewRequest, etBic, etIban, header, mainLayout, spacer, tilBic, tilIban,
          toolbar, txtIbanExplenation, txtInfoLink);
    }
    // getResourceName turns the failing int id into its full resource name, in the form
    // package:type/entry, so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
