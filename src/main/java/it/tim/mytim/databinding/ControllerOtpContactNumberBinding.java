/*
 * Gives typed access to the child views of one layout, so callers can reach them without repeated
 * lookups. Callers either call inflate, which inflates the layout and passes its root to bind, or
 * call bind on a root that is already inflated. bind finds nine child views by id, one after
 * another, and stops at the first one that is absent. Otherwise it hands the views and the root to
 * the constructor, and getRoot later returns that same root.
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

/**
 * Every field is public, final and set once by the constructor, and bind builds an instance only
 * after each lookup has found its view.
 */
public final class ControllerOtpContactNumberBinding implements ViewBinding {
  /**
   * This is the view passed to bind, narrowed to ConstraintLayout; it is the layout's root, not
   * one of the children found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ConstraintLayout clFields;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final TextInputEditText etOtp;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final TextInputLayout tilOtp;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvOtpMessage;

  @NonNull
  public final MaterialTextView tvSendNewCode;

  public ControllerOtpContactNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull ConstraintLayout clFields,
      @NonNull NestedScrollView container, @NonNull TextInputEditText etOtp,
      @NonNull AppBarLayout header, @NonNull TextInputLayout tilOtp,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvOtpMessage,
      @NonNull MaterialTextView tvSendNewCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clFields = clFields;
    this.container = container;
    this.etOtp = etOtp;
    this.header = header;
    this.tilOtp = tilOtp;
    this.toolbar = toolbar;
    this.tvOtpMessage = tvOtpMessage;
    this.tvSendNewCode = tvSendNewCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerOtpContactNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies layout params, but the returned view is the
    // inflated root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.controller__otp_contact_number, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerOtpContactNumberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path below when its view is missing.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the first
    // missing view. For example, if btn_next, cl_fields and container are found but et_otp is not,
    // the message names et_otp and the later lookups never run.
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cl_fields;
      ConstraintLayout clFields = ViewBindings.findChildViewById(rootView, id);
      if (clFields == null) {
        break missingId;
      }

      // Unlike the other lookups, this id constant comes from another package's R class; the
      // search still covers this root's descendants.
      id = com.flyco.tablayout.R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_otp;
      TextInputEditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.til_otp;
      TextInputLayout tilOtp = ViewBindings.findChildViewById(rootView, id);
      if (tilOtp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_otp_message;
      MaterialTextView tvOtpMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpMessage == null) {
        break missingId;
      }

      id = R.id.tv_send_new_code;
      MaterialTextView tvSendNewCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendNewCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ControllerOtpContactNumberBinding((ConstraintLayout) rootView, btnNext, clFields,
          container, etOtp, header, tilOtp, toolbar, tvOtpMessage, tvSendNewCode);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
