/*
 * Binds the bill detail layout: an AppBarLayout header, a MaterialToolbar, an icon, a
 * PdfScrollView, a LinearLayout action container and two MaterialButtons. inflate creates
 * R.layout.controller__bill_detail and delegates to bind. bind resolves seven children by id in a
 * fixed order and throws on the first one that is absent. The constructor's parameter names follow
 * the ids used in bind, while the public fields carry shorter names, so both lists must stay in
 * the same order.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.common.recyclerviews.PdfScrollView;

public final class ControllerBillDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  /**
   * Filled from the llActionContainer argument, which bind finds under R.id.ll_actionContainer.
   */
  @NonNull
  public final LinearLayout actionContainer;

  /**
   * Found under R.id.pay_btn. reportButton likewise comes from R.id.report_btn.
   */
  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final PdfScrollView pdfContainer;

  @NonNull
  public final MaterialButton reportButton;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments are assigned by position, so the call in bind must list them in this order. Swapping
   * payBtn and reportBtn would still compile, yet each button would land in the other's field.
   */
  public ControllerBillDetailBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBarLayout header, @NonNull final LinearLayout llActionContainer,
      @NonNull final MaterialButton payBtn, @NonNull final PdfScrollView pdfContainer,
      @NonNull final MaterialButton reportBtn, @NonNull final AppCompatImageView rightIcon,
      @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.actionContainer = llActionContainer;
    this.payButton = payBtn;
    this.pdfContainer = pdfContainer;
    this.reportButton = reportBtn;
    this.rightIcon = rightIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerBillDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attachment is off here, so inflate returns the new view rather than parent. When
    // attachToParent is true, the view is added to parent afterwards, and parent must then be
    // non-null.
    final View root = inflater.inflate(R.layout.controller__bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ControllerBillDetailBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      final AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_actionContainer;
      final LinearLayout llActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionContainer == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      final MaterialButton payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pdfContainer;
      final PdfScrollView pdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.report_btn;
      final MaterialButton reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      // This id is read from org.apache.cordova.R rather than the app's R, so the lookup matches
      // whatever child carries that id value.
      id = org.apache.cordova.R.id.right_icon;
      final AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all seven lookups found a view. The root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ControllerBillDetailBinding((ConstraintLayout) rootView, header, llActionContainer,
          payBtn, pdfContainer, reportBtn, rightIcon, toolbar);
    }
    // Converts the id that caused the break into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
