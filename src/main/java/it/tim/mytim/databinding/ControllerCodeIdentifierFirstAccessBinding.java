/*
 * Holds typed references to the views of the controller__code_identifier_first_access layout. That
 * layout has an app bar with a toolbar, a header title and message, a new-code input with its
 * TextInputLayout, a criteria title with two criteria lines, and a confirm button. inflate builds
 * the tree from that layout and passes its root to bind. bind looks up the eleven child views in
 * the same order as the fields and constructs the object only if all are present; otherwise it
 * throws, naming the first absent id.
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

public final class ControllerCodeIdentifierFirstAccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final NestedScrollView content;

  /**
   * The input is bound as two separate views: this TextInputEditText holds the typed text, and
   * tilNewCode is the TextInputLayout. Reading or changing the entered code goes through this
   * field.
   */
  @NonNull
  public final TextInputEditText etNewCode;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final TextInputLayout tilNewCode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvCriteria1;

  @NonNull
  public final MaterialTextView tvCriteria2;

  @NonNull
  public final MaterialTextView tvCriteriaTitle;

  @NonNull
  public final MaterialTextView tvHeaderMessage;

  @NonNull
  public final MaterialTextView tvHeaderTitle;

  public ControllerCodeIdentifierFirstAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull NestedScrollView content,
      @NonNull TextInputEditText etNewCode, @NonNull AppBarLayout header,
      @NonNull TextInputLayout tilNewCode, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView tvCriteria1, @NonNull MaterialTextView tvCriteria2,
      @NonNull MaterialTextView tvCriteriaTitle, @NonNull MaterialTextView tvHeaderMessage,
      @NonNull MaterialTextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.content = content;
    this.etNewCode = etNewCode;
    this.header = header;
    this.tilNewCode = tilNewCode;
    this.toolbar = toolbar;
    this.tvCriteria1 = tvCriteria1;
    this.tvCriteria2 = tvCriteria2;
    this.tvCriteriaTitle = tvCriteriaTitle;
    this.tvHeaderMessage = tvHeaderMessage;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot set to false, so parent only supplies layout
   * parameters. The returned root is the layout's own ConstraintLayout rather than parent, and it
   * is then attached manually if requested.
   */
  @NonNull
  public static ControllerCodeIdentifierFirstAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__code_identifier_first_access, parent, false);
    // A null parent combined with attachToParent set to true fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerCodeIdentifierFirstAccessBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out with its id.
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id names the
    // failing view. If both et_new_code and tv_header_title are missing, et_new_code is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_new_code;
      TextInputEditText etNewCode = ViewBindings.findChildViewById(rootView, id);
      if (etNewCode == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.til_new_code;
      TextInputLayout tilNewCode = ViewBindings.findChildViewById(rootView, id);
      if (tilNewCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_criteria_1;
      MaterialTextView tvCriteria1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCriteria1 == null) {
        break missingId;
      }

      id = R.id.tv_criteria_2;
      MaterialTextView tvCriteria2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCriteria2 == null) {
        break missingId;
      }

      id = R.id.tv_criteria_title;
      MaterialTextView tvCriteriaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCriteriaTitle == null) {
        break missingId;
      }

      id = R.id.tv_header_message;
      MaterialTextView tvHeaderMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMessage == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      MaterialTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast throws ClassCastException if the
      // tree's root is not a ConstraintLayout.
      return new ControllerCodeIdentifierFirstAccessBinding((ConstraintLayout) rootView, btnConfirm,
          content, etNewCode, header, tilNewCode, toolbar, tvCriteria1, tvCriteria2,
          tvCriteriaTitle, tvHeaderMessage, tvHeaderTitle);
    }
    // The id is turned into its package:id/name text for the message. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead of producing the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
