/*
 * Holds typed references to the child views of the controller__main_ticketing layout, for both its
 * anonymous and its authenticated toolbar areas. inflate inflates the layout and passes the result
 * to bind. bind can also be called on a view that is already inflated. bind looks up each child by
 * id in a fixed order and builds the binding only when all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. Callers then read the
 * public fields and use getRoot for the top-level view.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.ticketing.custom_components_ticketing.TicketingMainItemView;

/**
 * Fields are public and final, so callers read the views directly; none of them is null once bind
 * has returned a binding.
 */
public final class ControllerMainTicketingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anonymousToolbar;

  @NonNull
  public final AppBarLayout authenticatedHeader;

  @NonNull
  public final MaterialToolbar authenticatedToolbar;

  /**
   * Typed as plain View, so only View methods are reachable through this field without a cast; the
   * same holds for middleDivider and topDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final LinearLayout linearInfo;

  @NonNull
  public final LinearLayout llSectionDescription;

  /**
   * A ConstraintLayout Group applies visibility changes to all the views it references together,
   * so changing it here affects several views at once.
   */
  @NonNull
  public final Group loginGroup;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final MaterialTextView prospectLogin;

  @NonNull
  public final AppCompatImageView prospectLoginLogo;

  @NonNull
  public final AppCompatImageView prospectLogo;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TicketingMainItemView tabBusMetro;

  @NonNull
  public final TicketingMainItemView tabSostaZtl;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final View topDivider;

  @NonNull
  public final MaterialTextView tvInfo;

  @NonNull
  public final MaterialTextView tvSubtitle;

  /**
   * Assigns each argument to its matching field; the parameter order must stay in step with the
   * constructor call at the end of bind, since several arguments share a type and a swap would
   * still compile.
   */
  public ControllerMainTicketingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anonymousToolbar, @NonNull AppBarLayout authenticatedHeader,
      @NonNull MaterialToolbar authenticatedToolbar, @NonNull View bottomDivider,
      @NonNull ConstraintLayout content, @NonNull FrameLayout header,
      @NonNull LinearLayout linearInfo, @NonNull LinearLayout llSectionDescription,
      @NonNull Group loginGroup, @NonNull View middleDivider,
      @NonNull MaterialTextView prospectLogin, @NonNull AppCompatImageView prospectLoginLogo,
      @NonNull AppCompatImageView prospectLogo, @NonNull Space spacer,
      @NonNull TicketingMainItemView tabBusMetro, @NonNull TicketingMainItemView tabSostaZtl,
      @NonNull MaterialTextView title, @NonNull View topDivider, @NonNull MaterialTextView tvInfo,
      @NonNull MaterialTextView tvSubtitle) {
    this.rootView = rootView;
    this.anonymousToolbar = anonymousToolbar;
    this.authenticatedHeader = authenticatedHeader;
    this.authenticatedToolbar = authenticatedToolbar;
    this.bottomDivider = bottomDivider;
    this.content = content;
    this.header = header;
    this.linearInfo = linearInfo;
    this.llSectionDescription = llSectionDescription;
    this.loginGroup = loginGroup;
    this.middleDivider = middleDivider;
    this.prospectLogin = prospectLogin;
    this.prospectLoginLogo = prospectLoginLogo;
    this.prospectLogo = prospectLogo;
    this.spacer = spacer;
    this.tabBusMetro = tabBusMetro;
    this.tabSostaZtl = tabSostaZtl;
    this.title = title;
    this.topDivider = topDivider;
    this.tvInfo = tvInfo;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerMainTicketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout parameters can be built for it, while attach stays false so
    // the inflater returns the inflated root, which bind requires, instead of the parent.
    View root = inflater.inflate(R.layout.controller__main_ticketing, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMainTicketingBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block sends every failed lookup to the shared error path after it; only a
    // complete set of views reaches the return inside.
    missingId: {
      // Setting id before each lookup keeps the failing identifier available after the break; the
      // search covers rootView's descendants only.
      id = R.id.anonymousToolbar;
      ConstraintLayout anonymousToolbar = ViewBindings.findChildViewById(rootView, id);
      if (anonymousToolbar == null) {
        break missingId;
      }

      id = R.id.authenticatedHeader;
      AppBarLayout authenticatedHeader = ViewBindings.findChildViewById(rootView, id);
      if (authenticatedHeader == null) {
        break missingId;
      }

      id = R.id.authenticatedToolbar;
      MaterialToolbar authenticatedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (authenticatedToolbar == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Three ids here (content, spacer and title) come from another library's R class; the lookup
      // compares only the integer value, so each must match the id this layout assigns.
      id = org.apache.cordova.R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.linear_info;
      LinearLayout linearInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearInfo == null) {
        break missingId;
      }

      id = R.id.ll_section_description;
      LinearLayout llSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (llSectionDescription == null) {
        break missingId;
      }

      id = R.id.loginGroup;
      Group loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.middleDivider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.prospectLogin;
      MaterialTextView prospectLogin = ViewBindings.findChildViewById(rootView, id);
      if (prospectLogin == null) {
        break missingId;
      }

      id = R.id.prospectLoginLogo;
      AppCompatImageView prospectLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (prospectLoginLogo == null) {
        break missingId;
      }

      id = R.id.prospectLogo;
      AppCompatImageView prospectLogo = ViewBindings.findChildViewById(rootView, id);
      if (prospectLogo == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tab_bus_metro;
      TicketingMainItemView tabBusMetro = ViewBindings.findChildViewById(rootView, id);
      if (tabBusMetro == null) {
        break missingId;
      }

      id = R.id.tab_sosta_ztl;
      TicketingMainItemView tabSostaZtl = ViewBindings.findChildViewById(rootView, id);
      if (tabSostaZtl == null) {
        break missingId;
      }

      // The search is confined to rootView's descendants, so a view with this id elsewhere in the
      // window cannot match; within this layout the first match found is returned.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_info;
      MaterialTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown even when all children were found.
      return new ControllerMainTicketingBinding((ConstraintLayout) rootView, anonymousToolbar,
          authenticatedHeader, authenticatedToolbar, bottomDivider, content, header, linearInfo,
          llSectionDescription, loginGroup, middleDivider, prospectLogin, prospectLoginLogo,
          prospectLogo, spacer, tabBusMetro, tabSostaZtl, title, topDivider, tvInfo, tvSubtitle);
    }
    // For example, if every view up to tv_info is found but tv_subtitle is absent, id holds
    // tv_subtitle's value and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
