/*
 * Holds typed references to the views of a form screen with two text input fields, each in its own
 * input layout, a button, a RecyclerView with a title text above it, nested containers and a
 * toolbar inside an app bar. inflate builds the tree from R.layout.controller__edit_password and
 * passes it to bind, which finds twelve children by id in a fixed order. The first id that is
 * absent stops the search and raises a NullPointerException naming it, so a returned instance has
 * every field set. The root must be a ConstraintLayout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerEditPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpdatePwd;

  @NonNull
  public final ConstraintLayout clFields;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextInputEditText etCurrentPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final AppBarLayout header;

  /**
   * Bound as a bare RecyclerView; nothing in this class sets its adapter.
   */
  @NonNull
  public final RecyclerView rulesPasswordRv;

  @NonNull
  public final TextInputLayout tilCurrentPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final MaterialTextView titleRulesPasswordTv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the views as given without any check; bind is the path that confirms each one exists
   * first.
   */
  public ControllerEditPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpdatePwd, @NonNull ConstraintLayout clFields,
      @NonNull NestedScrollView container, @NonNull LinearLayout content,
      @NonNull TextInputEditText etCurrentPassword, @NonNull TextInputEditText etNewPassword,
      @NonNull AppBarLayout header, @NonNull RecyclerView rulesPasswordRv,
      @NonNull TextInputLayout tilCurrentPassword, @NonNull TextInputLayout tilNewPassword,
      @NonNull MaterialTextView titleRulesPasswordTv, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnUpdatePwd = btnUpdatePwd;
    this.clFields = clFields;
    this.container = container;
    this.content = content;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.header = header;
    this.rulesPasswordRv = rulesPasswordRv;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilNewPassword = tilNewPassword;
    this.titleRulesPasswordTv = titleRulesPasswordTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the attach
    // itself is left to attachToParent below.
    View root = inflater.inflate(R.layout.controller__edit_password, parent, false);
    // Passing true here requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerEditPasswordBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // If et_new_password is absent, the four lookups before it succeed, the break leaves id at
    // R.id.et_new_password, and that is the name the exception reports.
    missingId: {
      id = R.id.btn_update_pwd;
      MaterialButton btnUpdatePwd = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePwd == null) {
        break missingId;
      }

      id = R.id.cl_fields;
      ConstraintLayout clFields = ViewBindings.findChildViewById(rootView, id);
      if (clFields == null) {
        break missingId;
      }

      // Two ids in this method, container and content, are read from other packages' R classes;
      // the lookup uses only their int values.
      id = com.flyco.tablayout.R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      // The found view is cast to LinearLayout at this assignment, so a view of another type under
      // this id throws ClassCastException rather than the missing-view error.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      TextInputEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The view is cast to RecyclerView here, so the id must belong to a RecyclerView in this
      // layout.
      id = R.id.rules_password_rv;
      RecyclerView rulesPasswordRv = ViewBindings.findChildViewById(rootView, id);
      if (rulesPasswordRv == null) {
        break missingId;
      }

      id = R.id.til_current_password;
      TextInputLayout tilCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPassword == null) {
        break missingId;
      }

      id = R.id.til_new_password;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.title_rules_password_tv;
      MaterialTextView titleRulesPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (titleRulesPasswordTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout; clFields is
      // a separate ConstraintLayout nested inside it.
      return new ControllerEditPasswordBinding((ConstraintLayout) rootView, btnUpdatePwd, clFields,
          container, content, etCurrentPassword, etNewPassword, header, rulesPasswordRv,
          tilCurrentPassword, tilNewPassword, titleRulesPasswordTv, toolbar);
    }
    // getResourceName gives the full name of the failing id, in the form package:type/entry, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
