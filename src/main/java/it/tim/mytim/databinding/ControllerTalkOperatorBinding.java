/*
 * Holds typed references to the views of the talk-operator layout: a confirm button, a header with
 * toolbar, title and subtitle texts, a number input field with its layout, a spacer and a
 * container. There are two ways to build one: inflate creates the layout and hands its root to
 * bind, or bind is called directly on a view that is already inflated. bind looks up each required
 * child by id in a fixed order. It either passes all of them to the constructor or throws, naming
 * the first id it could not find. Every field is final and set only by the constructor.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerTalkOperatorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final TextInputLayout numberInputLayout;

  @NonNull
  public final TextInputEditText numberInput;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters are named after the layout ids but stored under other field names, for example
   * btnConfirm becomes confirmButton, numberTi becomes numberInputLayout and numberTiTxt becomes
   * numberInput. The argument order in bind must match this list.
   */
  public ControllerTalkOperatorBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ConstraintLayout container,
      @NonNull AppBarLayout header, @NonNull TextInputLayout numberTi,
      @NonNull TextInputEditText numberTiTxt, @NonNull Space spacer,
      @NonNull MaterialTextView subtitleTv, @NonNull MaterialTextView titleTv,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirmButton = btnConfirm;
    this.container = container;
    this.header = header;
    this.numberInputLayout = numberTi;
    this.numberInput = numberTiTxt;
    this.spacer = spacer;
    this.subtitle = subtitleTv;
    this.title = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTalkOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the root gets layout params from parent
    // but is not added yet. When attachToParent is true, parent must be non-null or the addView
    // call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.controller__talk_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, bind resolves its children and reports any missing
    // one.
    return bind(root);
  }

  @NonNull
  public static ControllerTalkOperatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. If several views are absent, only the first in this order is reported.
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // This id is read from a library's R class instead of the app's; the lookup matches only the
      // integer value it holds.
      id = com.flyco.tablayout.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.number_ti;
      TextInputLayout numberTi = ViewBindings.findChildViewById(rootView, id);
      if (numberTi == null) {
        break missingId;
      }

      id = R.id.number_ti_txt;
      TextInputEditText numberTiTxt = ViewBindings.findChildViewById(rootView, id);
      if (numberTiTxt == null) {
        break missingId;
      }

      // As with container, the spacer id comes from a library's R class, and a missing view here
      // still breaks out like any other required view.
      id = org.apache.cordova.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      MaterialTextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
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

      // The cast throws ClassCastException if the root is not a FrameLayout, for example when bind
      // is given the root of a different layout whose children happen to share these ids.
      return new ControllerTalkOperatorBinding((FrameLayout) rootView, btnConfirm, container,
          header, numberTi, numberTiTxt, spacer, subtitleTv, titleTv, toolbar);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    // The method throws instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
