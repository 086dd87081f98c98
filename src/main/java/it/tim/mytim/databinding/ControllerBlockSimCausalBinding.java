/*
 * Binds the controller__block_sim_causal layout, where the user picks a reason (loss or theft)
 * from a radio group and confirms with a button. inflate builds the view tree and delegates to
 * bind. bind resolves eleven children by ID in a fixed order and stops at the first missing one.
 * It reports that ID in a NullPointerException, so any binding it returns has every field
 * non-null.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Holds the views as public final fields; callers read the chosen reason through reasonRadioGroup
 * or the two RadioButtons directly.
 */
public final class ControllerBlockSimCausalBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton acceptButton;

  public final LinearLayout content;

  public final MaterialTextView description;

  public final AppBarLayout header;

  public final RadioButton reasonLoss;

  public final RadioGroup reasonRadioGroup;

  public final RadioButton reasonTheft;

  /**
   * This is an androidx NestedScrollView, not the platform ScrollView, so code that casts or
   * scrolls it must use that type.
   */
  public final NestedScrollView scroller;

  public final Space spacer;

  public final MaterialTextView title;

  public final MaterialToolbar toolbar;

  /**
   * Takes the root plus eleven child views and keeps them without validation; the non-null
   * guarantee comes only from bind.
   */
  public ControllerBlockSimCausalBinding(ConstraintLayout rootView,
      MaterialButton acceptButton, LinearLayout content,
      MaterialTextView description, AppBarLayout header,
      RadioButton reasonLoss, RadioGroup reasonRadioGroup,
      RadioButton reasonTheft, NestedScrollView scroller, Space spacer,
      MaterialTextView title, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.content = content;
    this.description = description;
    this.header = header;
    this.reasonLoss = reasonLoss;
    this.reasonRadioGroup = reasonRadioGroup;
    this.reasonTheft = reasonTheft;
    this.scroller = scroller;
    this.spacer = spacer;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached and added by hand, so it joins the parent only when
   * attachToParent is true, and bind then runs on it either way.
   */
  public static ControllerBlockSimCausalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__block_sim_causal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before every lookup, so after a break it still names the view that was not
   * found. The lookups search beneath rootView, so reasonLoss and reasonTheft are found wherever
   * they sit under the root, including inside reasonRadioGroup.
   */
  public static ControllerBlockSimCausalBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_accept;
      MaterialButton acceptButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // This ID and those for spacer and title come from the org.apache.cordova R class rather
      // than the app's own R; the layout must use those same IDs or the lookup fails.
      id = org.apache.cordova.R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.reason_loss;
      RadioButton reasonLoss = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (reasonLoss == null) {
        break missingId;
      }

      id = R.id.reason_radio_group;
      RadioGroup reasonRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioGroup == null) {
        break missingId;
      }

      id = R.id.reason_theft;
      RadioButton reasonTheft = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (reasonTheft == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.spacer;
      // The cast to Space means the layout element with this ID must be an android.widget.Space,
      // or bind throws ClassCastException instead of the missing-ID error.
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.title;
      MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reachable after all eleven checks pass; the cast of rootView assumes the layout root
      // is a ConstraintLayout.
      return new ControllerBlockSimCausalBinding((ConstraintLayout) rootView, acceptButton, content,
          description, header, reasonLoss, reasonRadioGroup, reasonTheft, scroller, spacer, title,
          toolbar);
    }
    // Builds the error text from the last value of id, such as the btn_accept name if the first
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
