/*
 * Holds the views of a thank-you screen built on a constraint root. The screen has a header with a
 * close icon, a done image, centred title, subtitle and link texts, a banner group with its own
 * title, image and description, and a container of homepage and survey buttons with a survey
 * message. inflate creates the tree, and bind looks up all fifteen children by id in a fixed order
 * before building the holder. None of the fields alias the root, so every one of them must exist
 * below it.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerDisableEditThankYouBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout grouping the bannerTitle, bannerImage and bannerDescription views by name.
   * bind still searches each of them from the root, so none depends on being inside banner.
   */
  @NonNull
  public final ConstraintLayout banner;

  @NonNull
  public final MaterialTextView bannerDescription;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final MaterialTextView bannerTitle;

  /**
   * Typed as LinearLayout while both buttons are MaterialButton. bind looks them up independently
   * of this container.
   */
  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final MaterialButton btnHomepage;

  @NonNull
  public final MaterialButton btnSurvey;

  /**
   * Typed ConstraintLayout. If the layout declares a view of another type under this id, the
   * generic lookup's implicit cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final AppCompatImageView ivDoneTyp;

  @NonNull
  public final MaterialTextView linkCenter;

  @NonNull
  public final MaterialTextView msgSurvey;

  @NonNull
  public final MaterialTextView subtitleCenter;

  @NonNull
  public final MaterialTextView txtCenter;

  public ControllerDisableEditThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout banner, @NonNull MaterialTextView bannerDescription,
      @NonNull AppCompatImageView bannerImage, @NonNull MaterialTextView bannerTitle,
      @NonNull LinearLayout btnContainer, @NonNull MaterialButton btnHomepage,
      @NonNull MaterialButton btnSurvey, @NonNull ConstraintLayout container,
      @NonNull LinearLayout header, @NonNull AppCompatImageView icClose,
      @NonNull AppCompatImageView ivDoneTyp, @NonNull MaterialTextView linkCenter,
      @NonNull MaterialTextView msgSurvey, @NonNull MaterialTextView subtitleCenter,
      @NonNull MaterialTextView txtCenter) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerDescription = bannerDescription;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
    this.btnContainer = btnContainer;
    this.btnHomepage = btnHomepage;
    this.btnSurvey = btnSurvey;
    this.container = container;
    this.header = header;
    this.icClose = icClose;
    this.ivDoneTyp = ivDoneTyp;
    this.linkCenter = linkCenter;
    this.msgSurvey = msgSurvey;
    this.subtitleCenter = subtitleCenter;
    this.txtCenter = txtCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDisableEditThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps control of when the view joins parent. Attaching is done
    // just below only when asked.
    View root = inflater.inflate(R.layout.controller__disable_edit_thank_you, parent, false);
    // Requires a non-null parent when true, otherwise addView throws before the binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDisableEditThankYouBinding bind(@NonNull View rootView) {
    // Holds the id being searched at each step. After a break, it identifies the first missing
    // view.
    int id;
    // The checks run banner first and txt_center last. If both btn_survey and header are absent,
    // the error names btn_survey, because it is checked earlier.
    missingId: {
      id = R.id.banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerDescription;
      MaterialTextView bannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (bannerDescription == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      AppCompatImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      MaterialTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.btnContainer;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btn_homepage;
      MaterialButton btnHomepage = ViewBindings.findChildViewById(rootView, id);
      if (btnHomepage == null) {
        break missingId;
      }

      id = R.id.btn_survey;
      MaterialButton btnSurvey = ViewBindings.findChildViewById(rootView, id);
      if (btnSurvey == null) {
        break missingId;
      }

      id = com.flyco.tablayout.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The close icon is mandatory here like every other view. A layout variant without it makes
      // bind throw even if all later views exist.
      id = R.id.ic_close;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.iv_done_typ;
      AppCompatImageView ivDoneTyp = ViewBindings.findChildViewById(rootView, id);
      if (ivDoneTyp == null) {
        break missingId;
      }

      id = R.id.link_center;
      MaterialTextView linkCenter = ViewBindings.findChildViewById(rootView, id);
      if (linkCenter == null) {
        break missingId;
      }

      id = R.id.msg_survey;
      MaterialTextView msgSurvey = ViewBindings.findChildViewById(rootView, id);
      if (msgSurvey == null) {
        break missingId;
      }

      id = R.id.subtitle_center;
      MaterialTextView subtitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCenter == null) {
        break missingId;
      }

      id = R.id.txt_center;
      MaterialTextView txtCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtCenter == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds. A root that is not a
      // ConstraintLayout therefore throws ClassCastException, not the missing-view
      // NullPointerException.
      return new ControllerDisableEditThankYouBinding((ConstraintLayout) rootView, banner,
          bannerDescription, bannerImage, bannerTitle, btnContainer, btnHomepage, btnSurvey,
          container, header, icClose, ivDoneTyp, linkCenter, msgSurvey, subtitleCenter, txtCenter);
    }
    // For example, if ic_close is absent, id still holds R.id.ic_close, and getResourceName yields
    // a name ending in id/ic_close for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
