/*
 * Binds a scrolling screen with three parallel card groups (call, email and wifi), each with a
 * card, an inner container, title, description and action texts, a right-arrow image and a text
 * barrier, plus an app bar with a toolbar and two label texts. Callers get an instance from
 * inflate, which builds the view tree from the layout resource and hands its root to bind, or they
 * call bind on a tree that already exists. bind resolves every child by ID before the constructor
 * runs, so an instance returned by bind holds no null field. All fields are final and refer to
 * views inside the tree topped by rootView.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Each field refers to one view of a single inflated tree, and the instance keeps no other state.
 */
public final class ControllerPaperNoCli2ipLessNewBinding implements ViewBinding {
  /**
   * Top of the tree, which getRoot returns; bind fills it by casting the view it is given, so the
   * layout's outermost element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView callCardView;

  @NonNull
  public final ConstraintLayout callContainer;

  @NonNull
  public final AppCompatImageView callRightArrowIv;

  /**
   * A ConstraintLayout Barrier places itself at the outer edge of the views it references and
   * draws nothing, yet bind still treats it as required.
   */
  @NonNull
  public final Barrier callTextBarrier;

  /**
   * Scrolling wrapper whose ID constant is read from another package's R class; see the lookup in
   * bind.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final MaterialCardView emailCardView;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final AppCompatImageView emailRightArrowIv;

  @NonNull
  public final Barrier emailTextBarrier;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialTextView labelActionNoIp2cliTv;

  @NonNull
  public final MaterialTextView labelDescriptionNoIp2cliTv;

  @NonNull
  public final MaterialTextView noIp2cliCallCta;

  @NonNull
  public final MaterialTextView noIp2cliCallDescriptionTv;

  @NonNull
  public final MaterialTextView noIp2cliCallTitleTv;

  @NonNull
  public final MaterialTextView noIp2cliEmailCta;

  @NonNull
  public final MaterialTextView noIp2cliEmailDescriptionTv;

  @NonNull
  public final MaterialTextView noIp2cliEmailTitleTv;

  @NonNull
  public final MaterialTextView noIp2cliWifiCta;

  @NonNull
  public final MaterialTextView noIp2cliWifiDescriptionTv;

  @NonNull
  public final AppCompatImageView noIp2cliWifiRightArrowIv;

  @NonNull
  public final MaterialTextView noIp2cliWifiTitleTv;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialCardView wifiCardView;

  @NonNull
  public final ConstraintLayout wifiContainer;

  @NonNull
  public final Barrier wifiTextBarrier;

  /**
   * Stores each view as given, with no null checks; only bind guarantees that every argument was
   * found, so code calling this constructor directly takes on that guarantee itself.
   */
  public ControllerPaperNoCli2ipLessNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView callCardView, @NonNull ConstraintLayout callContainer,
      @NonNull AppCompatImageView callRightArrowIv, @NonNull Barrier callTextBarrier,
      @NonNull NestedScrollView container, @NonNull MaterialCardView emailCardView,
      @NonNull ConstraintLayout emailContainer, @NonNull AppCompatImageView emailRightArrowIv,
      @NonNull Barrier emailTextBarrier, @NonNull AppBarLayout header,
      @NonNull MaterialTextView labelActionNoIp2cliTv,
      @NonNull MaterialTextView labelDescriptionNoIp2cliTv,
      @NonNull MaterialTextView noIp2cliCallCta,
      @NonNull MaterialTextView noIp2cliCallDescriptionTv,
      @NonNull MaterialTextView noIp2cliCallTitleTv, @NonNull MaterialTextView noIp2cliEmailCta,
      @NonNull MaterialTextView noIp2cliEmailDescriptionTv,
      @NonNull MaterialTextView noIp2cliEmailTitleTv, @NonNull MaterialTextView noIp2cliWifiCta,
      @NonNull MaterialTextView noIp2cliWifiDescriptionTv,
      @NonNull AppCompatImageView noIp2cliWifiRightArrowIv,
      @NonNull MaterialTextView noIp2cliWifiTitleTv, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialCardView wifiCardView, @NonNull ConstraintLayout wifiContainer,
      @NonNull Barrier wifiTextBarrier) {
    this.rootView = rootView;
    this.callCardView = callCardView;
    this.callContainer = callContainer;
    this.callRightArrowIv = callRightArrowIv;
    this.callTextBarrier = callTextBarrier;
    this.container = container;
    this.emailCardView = emailCardView;
    this.emailContainer = emailContainer;
    this.emailRightArrowIv = emailRightArrowIv;
    this.emailTextBarrier = emailTextBarrier;
    this.header = header;
    this.labelActionNoIp2cliTv = labelActionNoIp2cliTv;
    this.labelDescriptionNoIp2cliTv = labelDescriptionNoIp2cliTv;
    this.noIp2cliCallCta = noIp2cliCallCta;
    this.noIp2cliCallDescriptionTv = noIp2cliCallDescriptionTv;
    this.noIp2cliCallTitleTv = noIp2cliCallTitleTv;
    this.noIp2cliEmailCta = noIp2cliEmailCta;
    this.noIp2cliEmailDescriptionTv = noIp2cliEmailDescriptionTv;
    this.noIp2cliEmailTitleTv = noIp2cliEmailTitleTv;
    this.noIp2cliWifiCta = noIp2cliWifiCta;
    this.noIp2cliWifiDescriptionTv = noIp2cliWifiDescriptionTv;
    this.noIp2cliWifiRightArrowIv = noIp2cliWifiRightArrowIv;
    this.noIp2cliWifiTitleTv = noIp2cliWifiTitleTv;
    this.toolbar = toolbar;
    this.wifiCardView = wifiCardView;
    this.wifiContainer = wifiContainer;
    this.wifiTextBarrier = wifiTextBarrier;
  }

  /**
   * Satisfies ViewBinding by returning the same root the binding was made from, typed as
   * ConstraintLayout instead of plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerPaperNoCli2ipLessNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater build layout params from parent
    // without adding the view; any adding happens just below.
    View root = inflater.inflate(R.layout.controller__paper_no_cli2ip_less_new, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly;
    // with false, parent may be null and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required child is missing the exception is
    // thrown while root is already inside parent.
    return bind(root);
  }

  /**
   * Fails fast instead of returning a partly filled binding, and a view of any class is accepted
   * until the final cast, which throws ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static ControllerPaperNoCli2ipLessNewBinding bind(@NonNull View rootView) {
    // Look up every required child; on the first missing one, break out with its ID.
    int id;
    // The labelled block ends only by return or by break, so the code after it runs only when a
    // lookup failed, and id then holds the ID being sought. Lookups run in field order, so the
    // earliest missing one is reported: if toolbar and wifi_card_view are both absent, id stops at
    // R.id.toolbar and wifi_card_view is never checked.
    missingId: {
      id = R.id.call_card_view;
      // findChildViewById searches the root's descendants but not rootView itself, and it yields
      // null when nothing matches or when the root is not a ViewGroup; a match of another class
      // makes this assignment throw ClassCastException.
      MaterialCardView callCardView = ViewBindings.findChildViewById(rootView, id);
      if (callCardView == null) {
        break missingId;
      }

      id = R.id.call_container;
      ConstraintLayout callContainer = ViewBindings.findChildViewById(rootView, id);
      if (callContainer == null) {
        break missingId;
      }

      id = R.id.call_right_arrow_iv;
      AppCompatImageView callRightArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (callRightArrowIv == null) {
        break missingId;
      }

      id = R.id.call_text_barrier;
      Barrier callTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (callTextBarrier == null) {
        break missingId;
      }

      // The constant here comes from a different package's R class; the search uses whatever
      // integer it holds, exactly as it does for the other IDs.
      id = com.flyco.tablayout.R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.email_card_view;
      MaterialCardView emailCardView = ViewBindings.findChildViewById(rootView, id);
      if (emailCardView == null) {
        break missingId;
      }

      id = R.id.email_container;
      ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_right_arrow_iv;
      AppCompatImageView emailRightArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (emailRightArrowIv == null) {
        break missingId;
      }

      id = R.id.email_text_barrier;
      Barrier emailTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (emailTextBarrier == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.label_action_no_ip2cli_tv;
      MaterialTextView labelActionNoIp2cliTv = ViewBindings.findChildViewById(rootView, id);
      if (labelActionNoIp2cliTv == null) {
        break missingId;
      }

      id = R.id.label_description_no_ip2cli_tv;
      MaterialTextView labelDescriptionNoIp2cliTv = ViewBindings.findChildViewById(rootView, id);
      if (labelDescriptionNoIp2cliTv == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_call_cta;
      MaterialTextView noIp2cliCallCta = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliCallCta == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_call_description_tv;
      MaterialTextView noIp2cliCallDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliCallDescriptionTv == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_call_title_tv;
      MaterialTextView noIp2cliCallTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliCallTitleTv == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_email_cta;
      MaterialTextView noIp2cliEmailCta = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliEmailCta == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_email_description_tv;
      MaterialTextView noIp2cliEmailDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliEmailDescriptionTv == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_email_title_tv;
      MaterialTextView noIp2cliEmailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliEmailTitleTv == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_wifi_cta;
      MaterialTextView noIp2cliWifiCta = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliWifiCta == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_wifi_description_tv;
      MaterialTextView noIp2cliWifiDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliWifiDescriptionTv == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_wifi_right_arrow_iv;
      AppCompatImageView noIp2cliWifiRightArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliWifiRightArrowIv == null) {
        break missingId;
      }

      id = R.id.no_ip2cli_wifi_title_tv;
      MaterialTextView noIp2cliWifiTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noIp2cliWifiTitleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wifi_card_view;
      MaterialCardView wifiCardView = ViewBindings.findChildViewById(rootView, id);
      if (wifiCardView == null) {
        break missingId;
      }

      id = R.id.wifi_container;
      ConstraintLayout wifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainer == null) {
        break missingId;
      }

      id = R.id.wifi_text_barrier;
      Barrier wifiTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextBarrier == null) {
        break missingId;
      }

      // Reached only when all lookups found a view; casting rootView here is the only type check
      // made on the root.
      return new ControllerPaperNoCli2ipLessNewBinding((ConstraintLayout) rootView, callCardView,
          callContainer, callRightArrowIv, callTextBarrier, container, emailCardView, emailContainer,
          emailRightArrowIv, emailTextBarrier, header, labelActionNoIp2cliTv,
          labelDescriptionNoIp2cliTv, noIp2cliCallCta, noIp2cliCallDescriptionTv, noIp2cliCallTitleTv,
          noIp2cliEmailCta, noIp2cliEmailDescriptionTv, noIp2cliEmailTitleTv, noIp2cliWifiCta,
          noIp2cliWifiDescriptionTv, noIp2cliWifiRightArrowIv, noIp2cliWifiTitleTv, toolbar,
          wifiCardView, wifiContainer, wifiTextBarrier);
    }
    // getResourceName returns the full package:type/entry name, so the message points at the exact
    // ID that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, even if several are absent, so fixing a layout can
    // take more than one run to reveal every gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
