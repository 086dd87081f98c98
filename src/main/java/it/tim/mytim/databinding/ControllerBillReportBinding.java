/*
 * Binds the bill report form. It covers text views for a bill's title, number, period and cost
 * with their labels and containers; a date input inside a TextInputLayout; a RadioGroup with two
 * channel radio buttons; a report button; and the scroll, toolbar and divider views around them.
 * inflate creates R.layout.controller__bill_report and passes the result to bind, which looks up
 * twenty-seven children by id in a fixed order and throws on the first absent one. The constructor
 * copies each argument into a field whose name is often shorter than the id-based parameter name,
 * so bind's argument order and the constructor's parameter order must match exactly.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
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

public final class ControllerBillReportBinding implements ViewBinding {
  /**
   * Root ConstraintLayout. It is a different field from content, which bind finds as a child under
   * a separate id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout billContainer;

  /**
   * Found under R.id.bill_cost_tv. The separate costLabel field comes from R.id.label_bill_cost,
   * so both ids must be present.
   */
  @NonNull
  public final MaterialTextView billCostText;

  @NonNull
  public final MaterialTextView billNumberText;

  @NonNull
  public final MaterialTextView billPeriodText;

  /**
   * The TextInputLayout under R.id.billReportDate. billReportDateInput is looked up on its own, so
   * both ids must exist for bind to succeed.
   */
  @NonNull
  public final TextInputLayout billReportDateLayout;

  @NonNull
  public final TextInputEditText billReportDateInput;

  /**
   * Taken from R.id.bill_select_payment_channel_label_tv.
   */
  @NonNull
  public final MaterialTextView paymentChannelLabel;

  /**
   * RadioGroup from R.id.bill_select_radiogroup_payment_channel. channelRadio1 and channelRadio2
   * are bound as separate fields, so callers can reach the buttons without going through the
   * group.
   */
  @NonNull
  public final RadioGroup paymentChannelGroup;

  @NonNull
  public final MaterialTextView billTitleText;

  @NonNull
  public final LinearLayout costContainer;

  @NonNull
  public final LinearLayout numberContainer;

  @NonNull
  public final LinearLayout periodContainer;

  /**
   * A FrameLayout from R.id.container_label_radio_group, while radioGroupContainer from
   * R.id.container_radio_group is a ConstraintLayout. A view of the wrong class at either id fails
   * at the typed assignment with ClassCastException.
   */
  @NonNull
  public final FrameLayout labelRadioGroupContainer;

  @NonNull
  public final ConstraintLayout radioGroupContainer;

  /**
   * Found through org.apache.cordova.R.id.content rather than the app's R, and spacer is found the
   * same way.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialTextView costLabel;

  @NonNull
  public final MaterialTextView numberLabel;

  @NonNull
  public final MaterialTextView periodLabel;

  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final AppCompatRadioButton channelRadio1;

  @NonNull
  public final AppCompatRadioButton channelRadio2;

  @NonNull
  public final MaterialButton reportButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed only as View, so any view class at R.id.view_divider_bottom satisfies the lookup;
   * dividerTop works the same way.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  /**
   * Twenty-eight arguments are assigned by position. Several neighbours share a type, such as the
   * MaterialTextView values and labels or the two radio buttons. An order slip in bind would
   * therefore compile and silently put views in the wrong fields.
   */
  public ControllerBillReportBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayout billContainer, @NonNull final MaterialTextView billCostTv,
      @NonNull final MaterialTextView billNumberTv, @NonNull final MaterialTextView billPeriodTv,
      @NonNull final TextInputLayout billReportDate,
      @NonNull final TextInputEditText billReportDateInput,
      @NonNull final MaterialTextView billSelectPaymentChannelLabelTv,
      @NonNull final RadioGroup billSelectRadiogroupPaymentChannel,
      @NonNull final MaterialTextView billTitleTv, @NonNull final LinearLayout containerBillCost,
      @NonNull final LinearLayout containerBillNumber,
      @NonNull final LinearLayout containerBillPeriod,
      @NonNull final FrameLayout containerLabelRadioGroup,
      @NonNull final ConstraintLayout containerRadioGroup, @NonNull final ConstraintLayout content,
      @NonNull final AppBarLayout header, @NonNull final MaterialTextView labelBillCost,
      @NonNull final MaterialTextView labelBillNumberTv,
      @NonNull final MaterialTextView labelBillPeriod,
      @NonNull final NestedScrollView mainContainer,
      @NonNull final AppCompatRadioButton radioChannel1,
      @NonNull final AppCompatRadioButton radioChannel2, @NonNull final MaterialButton reportBtn,
      @NonNull final Space spacer, @NonNull final MaterialToolbar toolbar,
      @NonNull final View viewDividerBottom, @NonNull final View viewDividerTop) {
    this.rootView = rootView;
    this.billContainer = billContainer;
    // Parameter names keep the id spelling, such as billCostTv, while fields use the shorter one,
    // such as billCostText. The mapping between them exists only in this list of assignments.
    this.billCostText = billCostTv;
    this.billNumberText = billNumberTv;
    this.billPeriodText = billPeriodTv;
    this.billReportDateLayout = billReportDate;
    this.billReportDateInput = billReportDateInput;
    this.paymentChannelLabel = billSelectPaymentChannelLabelTv;
    this.paymentChannelGroup = billSelectRadiogroupPaymentChannel;
    this.billTitleText = billTitleTv;
    this.costContainer = containerBillCost;
    this.numberContainer = containerBillNumber;
    this.periodContainer = containerBillPeriod;
    this.labelRadioGroupContainer = containerLabelRadioGroup;
    this.radioGroupContainer = containerRadioGroup;
    this.content = content;
    this.header = header;
    this.costLabel = labelBillCost;
    this.numberLabel = labelBillNumberTv;
    this.periodLabel = labelBillPeriod;
    this.mainContainer = mainContainer;
    this.channelRadio1 = radioChannel1;
    this.channelRadio2 = radioChannel2;
    this.reportButton = reportBtn;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.dividerBottom = viewDividerBottom;
    this.dividerTop = viewDividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerBillReportBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation leaves attachment off, so the returned root is the new view. A true attachToParent
    // with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.controller__bill_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ControllerBillReportBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow the same order as the constructor's arguments after rootView. The first of
    // the twenty-seven that returns null stops the block and leaves its id for the message below.
    missingId: {
      id = R.id.bill_container;
      final LinearLayout billContainer = ViewBindings.findChildViewById(rootView, id);
      if (billContainer == null) {
        break missingId;
      }

      id = R.id.bill_cost_tv;
      final MaterialTextView billCostTv = ViewBindings.findChildViewById(rootView, id);
      if (billCostTv == null) {
        break missingId;
      }

      id = R.id.bill_number_tv;
      final MaterialTextView billNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (billNumberTv == null) {
        break missingId;
      }

      id = R.id.bill_period_tv;
      final MaterialTextView billPeriodTv = ViewBindings.findChildViewById(rootView, id);
      if (billPeriodTv == null) {
        break missingId;
      }

      id = R.id.billReportDate;
      final TextInputLayout billReportDate = ViewBindings.findChildViewById(rootView, id);
      if (billReportDate == null) {
        break missingId;
      }

      // If the layout has the date TextInputLayout but not the inner input, the previous check
      // passes and this one breaks with id set to R.id.billReportDateInput.
      id = R.id.billReportDateInput;
      final TextInputEditText billReportDateInput = ViewBindings.findChildViewById(rootView, id);
      if (billReportDateInput == null) {
        break missingId;
      }

      id = R.id.bill_select_payment_channel_label_tv;
      final MaterialTextView billSelectPaymentChannelLabelTv =
          ViewBindings.findChildViewById(rootView, id);
      if (billSelectPaymentChannelLabelTv == null) {
        break missingId;
      }

      // Typed as RadioGroup, and the returned view is cast on assignment. A different class at
      // this id throws ClassCastException instead of breaking out.
      id = R.id.bill_select_radiogroup_payment_channel;
      final RadioGroup billSelectRadiogroupPaymentChannel =
          ViewBindings.findChildViewById(rootView, id);
      if (billSelectRadiogroupPaymentChannel == null) {
        break missingId;
      }

      id = R.id.bill_title_tv;
      final MaterialTextView billTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (billTitleTv == null) {
        break missingId;
      }

      id = R.id.container_bill_cost;
      final LinearLayout containerBillCost = ViewBindings.findChildViewById(rootView, id);
      if (containerBillCost == null) {
        break missingId;
      }

      id = R.id.container_bill_number;
      final LinearLayout containerBillNumber = ViewBindings.findChildViewById(rootView, id);
      if (containerBillNumber == null) {
        break missingId;
      }

      id = R.id.container_bill_period;
      final LinearLayout containerBillPeriod = ViewBindings.findChildViewById(rootView, id);
      if (containerBillPeriod == null) {
        break missingId;
      }

      id = R.id.container_label_radio_group;
      final FrameLayout containerLabelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerLabelRadioGroup == null) {
        break missingId;
      }

      id = R.id.container_radio_group;
      final ConstraintLayout containerRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerRadioGroup == null) {
        break missingId;
      }

      // Resolved through org.apache.cordova.R, not the app's R class, so the lookup matches any
      // child with that numeric id.
      id = org.apache.cordova.R.id.content;
      final ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      final AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.label_bill_cost;
      final MaterialTextView labelBillCost = ViewBindings.findChildViewById(rootView, id);
      if (labelBillCost == null) {
        break missingId;
      }

      id = R.id.label_bill_number_tv;
      final MaterialTextView labelBillNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (labelBillNumberTv == null) {
        break missingId;
      }

      id = R.id.label_bill_period;
      final MaterialTextView labelBillPeriod = ViewBindings.findChildViewById(rootView, id);
      if (labelBillPeriod == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      final NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.radio_channel1;
      final AppCompatRadioButton radioChannel1 = ViewBindings.findChildViewById(rootView, id);
      if (radioChannel1 == null) {
        break missingId;
      }

      id = R.id.radio_channel2;
      final AppCompatRadioButton radioChannel2 = ViewBindings.findChildViewById(rootView, id);
      if (radioChannel2 == null) {
        break missingId;
      }

      id = R.id.report_btn;
      final MaterialButton reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      // Also taken from org.apache.cordova.R, like content above.
      id = org.apache.cordova.R.id.spacer;
      final Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_divider_bottom;
      final View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBottom == null) {
        break missingId;
      }

      id = R.id.view_divider_top;
      final View viewDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTop == null) {
        break missingId;
      }

      // Reached only after all twenty-seven checks pass. The root cast requires the root to be a
      // ConstraintLayout.
      return new ControllerBillReportBinding((ConstraintLayout) rootView, billContainer, billCostTv,
          billNumberTv, billPeriodTv, billReportDate, billReportDateInput,
          billSelectPaymentChannelLabelTv, billSelectRadiogroupPaymentChannel, billTitleTv,
          containerBillCost, containerBillNumber, containerBillPeriod, containerLabelRadioGroup,
          containerRadioGroup, content, header, labelBillCost, labelBillNumberTv, labelBillPeriod,
          mainContainer, radioChannel1, radioChannel2, reportBtn, spacer, toolbar, viewDividerBottom,
          viewDividerTop);
    }
    // The resource name of the id that triggered the break, in the package:type/entry form that
    // getResourceName returns.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
