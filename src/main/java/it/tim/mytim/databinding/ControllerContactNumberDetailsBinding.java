/*
 * Binds the contact number details screen, a toolbar header over a scrollable form with a text
 * input and a confirm button, to typed fields. inflate builds the tree detached, optionally adds
 * it to the parent and passes it to bind. bind resolves eleven children in a fixed order and
 * throws at the first missing one, naming its id. It builds the binding only from a full set. Two
 * ids, container and spacer, are read from other packages' R classes rather than the app's.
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

public final class ControllerContactNumberDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clFields;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialTextView labelTv;

  @NonNull
  public final MaterialTextView messageTv;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialTextView titleTv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * valueEt and valueTip are bound through separate ids, so each must exist in the layout on its
   * own.
   */
  @NonNull
  public final TextInputEditText valueEt;

  @NonNull
  public final TextInputLayout valueTip;

  public ControllerContactNumberDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ConstraintLayout clFields,
      @NonNull NestedScrollView container, @NonNull AppBarLayout header,
      @NonNull MaterialTextView labelTv, @NonNull MaterialTextView messageTv, @NonNull Space spacer,
      @NonNull MaterialTextView titleTv, @NonNull MaterialToolbar toolbar,
      @NonNull TextInputEditText valueEt, @NonNull TextInputLayout valueTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clFields = clFields;
    this.container = container;
    this.header = header;
    this.labelTv = labelTv;
    this.messageTv = messageTv;
    this.spacer = spacer;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.valueEt = valueEt;
    this.valueTip = valueTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, so the parent supplies layout parameters only. With attachToParent true the
   * root is then added, which needs a non-null parent.
   */
  @NonNull
  public static ControllerContactNumberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__contact_number_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerContactNumberDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below with id unchanged. For example, if value_tip is
    // absent, ten views were found yet the message names R.id.value_tip.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_fields;
      ConstraintLayout clFields = ViewBindings.findChildViewById(rootView, id);
      if (clFields == null) {
        break missingId;
      }

      // This id comes from the com.flyco.tablayout R class. The layout's scroll container must
      // have that same numeric id for the lookup to succeed.
      id = com.flyco.tablayout.R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.label_tv;
      MaterialTextView labelTv = ViewBindings.findChildViewById(rootView, id);
      if (labelTv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      MaterialTextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      // This id is likewise read from the org.apache.cordova R class, and the Space in the layout
      // must match it.
      id = org.apache.cordova.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.value_et;
      TextInputEditText valueEt = ViewBindings.findChildViewById(rootView, id);
      if (valueEt == null) {
        break missingId;
      }

      id = R.id.value_tip;
      TextInputLayout valueTip = ViewBindings.findChildViewById(rootView, id);
      if (valueTip == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new ControllerContactNumberDetailsBinding((ConstraintLayout) rootView, btnConfirm,
          clFields, container, header, labelTv, messageTv, spacer, titleTv, toolbar, valueEt,
          valueTip);
    }
    // Resolves the failed id to its resource name, including the package it belongs to, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
