/*
 * Binds the dashboard order item layout, a LinearLayout root holding twenty-one typed views, to
 * public final fields. inflate creates the layout and passes its root to bind. bind looks up
 * twenty of those views by id, one after another, and the root itself fills the remaining slot. It
 * either builds the binding with every view or throws naming the first id it could not find.
 * Callers then work with the views through the fields and place getRoot on screen.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Every field is final and set once in the constructor. bind builds an instance only after every
 * lookup succeeds, while the public constructor itself does not check its arguments.
 */
public final class DashboardNoLinesOrderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * blueLine and greenLine are typed only as View, so nothing beyond base View behaviour is
   * reachable through them without a cast.
   */
  @NonNull
  public final View blueLine;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * container is not a separate child. bind stores the root LinearLayout here too, so container
   * and rootView are the same object, and a change made through one is seen through the other.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout footerTrackingDetails;

  @NonNull
  public final View greenLine;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivFooterIconTracking;

  @NonNull
  public final AppCompatImageView ivIconFirstStep;

  @NonNull
  public final AppCompatImageView ivIconSecondStep;

  @NonNull
  public final AppCompatImageView ivIconThirdStep;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final MaterialTextView tvSubTitle;

  @NonNull
  public final MaterialTextView tvSubtitleFirstStep;

  @NonNull
  public final MaterialTextView tvSubtitleSecondStep;

  @NonNull
  public final MaterialTextView tvTextFooterTracking;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvTitleFirstStep;

  @NonNull
  public final MaterialTextView tvTitlePage;

  @NonNull
  public final MaterialTextView tvTitleSecondStep;

  @NonNull
  public final MaterialTextView tvTitleThirdStep;

  /**
   * Views are matched by position only. With long runs of same-typed arguments, such as the
   * MaterialTextView parameters, swapping two of them still compiles but wires the wrong views to
   * the fields.
   */
  public DashboardNoLinesOrderItemBinding(@NonNull LinearLayout rootView, @NonNull View blueLine,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout container,
      @NonNull ConstraintLayout footerTrackingDetails, @NonNull View greenLine,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivFooterIconTracking,
      @NonNull AppCompatImageView ivIconFirstStep, @NonNull AppCompatImageView ivIconSecondStep,
      @NonNull AppCompatImageView ivIconThirdStep, @NonNull ConstraintLayout statusContainer,
      @NonNull LinearLayout titleContainer, @NonNull MaterialTextView tvSubTitle,
      @NonNull MaterialTextView tvSubtitleFirstStep,
      @NonNull MaterialTextView tvSubtitleSecondStep,
      @NonNull MaterialTextView tvTextFooterTracking, @NonNull MaterialTextView tvTitle,
      @NonNull MaterialTextView tvTitleFirstStep, @NonNull MaterialTextView tvTitlePage,
      @NonNull MaterialTextView tvTitleSecondStep, @NonNull MaterialTextView tvTitleThirdStep) {
    this.rootView = rootView;
    this.blueLine = blueLine;
    this.cardView = cardView;
    this.container = container;
    this.footerTrackingDetails = footerTrackingDetails;
    this.greenLine = greenLine;
    this.ivArrow = ivArrow;
    this.ivFooterIconTracking = ivFooterIconTracking;
    this.ivIconFirstStep = ivIconFirstStep;
    this.ivIconSecondStep = ivIconSecondStep;
    this.ivIconThirdStep = ivIconThirdStep;
    this.statusContainer = statusContainer;
    this.titleContainer = titleContainer;
    this.tvSubTitle = tvSubTitle;
    this.tvSubtitleFirstStep = tvSubtitleFirstStep;
    this.tvSubtitleSecondStep = tvSubtitleSecondStep;
    this.tvTextFooterTracking = tvTextFooterTracking;
    this.tvTitle = tvTitle;
    this.tvTitleFirstStep = tvTitleFirstStep;
    this.tvTitlePage = tvTitlePage;
    this.tvTitleSecondStep = tvTitleSecondStep;
    this.tvTitleThirdStep = tvTitleThirdStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNoLinesOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind is given this layout's own root rather than parent. A
    // non-null parent only supplies layout params here. When attachToParent is true the view is
    // added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dashboard_no_lines_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardNoLinesOrderItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after any break, it still holds the id
    // whose lookup returned null, which the throw below turns into a name.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first absence. If everything up to
      // tv_title_first_step is found but tv_title_page is not, the exception names
      // id/tv_title_page and the last two ids are never searched.
      id = R.id.blueLine;
      View blueLine = ViewBindings.findChildViewById(rootView, id);
      if (blueLine == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root fills the container slot with no lookup and no null check. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.footer_tracking_details;
      ConstraintLayout footerTrackingDetails = ViewBindings.findChildViewById(rootView, id);
      if (footerTrackingDetails == null) {
        break missingId;
      }

      id = R.id.greenLine;
      View greenLine = ViewBindings.findChildViewById(rootView, id);
      if (greenLine == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_footer_icon_tracking;
      AppCompatImageView ivFooterIconTracking = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterIconTracking == null) {
        break missingId;
      }

      id = R.id.iv_icon_first_step;
      AppCompatImageView ivIconFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFirstStep == null) {
        break missingId;
      }

      id = R.id.iv_icon_second_step;
      AppCompatImageView ivIconSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSecondStep == null) {
        break missingId;
      }

      id = R.id.iv_icon_third_step;
      AppCompatImageView ivIconThirdStep = ViewBindings.findChildViewById(rootView, id);
      if (ivIconThirdStep == null) {
        break missingId;
      }

      id = R.id.status_container;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_subTitle;
      MaterialTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_first_step;
      MaterialTextView tvSubtitleFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleFirstStep == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_second_step;
      MaterialTextView tvSubtitleSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleSecondStep == null) {
        break missingId;
      }

      id = R.id.tv_text_footer_tracking;
      MaterialTextView tvTextFooterTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFooterTracking == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_first_step;
      MaterialTextView tvTitleFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFirstStep == null) {
        break missingId;
      }

      id = R.id.tv_title_page;
      MaterialTextView tvTitlePage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePage == null) {
        break missingId;
      }

      id = R.id.tv_title_second_step;
      MaterialTextView tvTitleSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSecondStep == null) {
        break missingId;
      }

      id = R.id.tv_title_third_step;
      MaterialTextView tvTitleThirdStep = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleThirdStep == null) {
        break missingId;
      }

      // container is passed twice, once as the root and once as the container field.
      return new DashboardNoLinesOrderItemBinding(container, blueLine, cardView,
          container, footerTrackingDetails, greenLine, ivArrow, ivFooterIconTracking,
          ivIconFirstStep, ivIconSecondStep, ivIconThirdStep, statusContainer, titleContainer,
          tvSubTitle, tvSubtitleFirstStep, tvSubtitleSecondStep, tvTextFooterTracking, tvTitle,
          tvTitleFirstStep, tvTitlePage, tvTitleSecondStep, tvTitleThirdStep);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/card_view when the card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
