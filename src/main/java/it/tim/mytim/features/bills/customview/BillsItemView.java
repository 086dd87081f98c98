/*
 * Card that shows one bill as label/value rows plus pay, report and more-info actions, and builds
 * a single spoken description of the bill. setupViews inflates the layout, caches every child
 * view, and fills the static labels from StringsManager keys. The setters then fill values, hide
 * rows or buttons whose input is empty or null, and repaint row backgrounds so grey and white keep
 * alternating when the cost-to-pay row is absent. updateAccessibilityDescription reads back the
 * texts the setters left on the views, so it has to run after them. It also has to run after
 * setItemClickListener if the header should be announced as a button.
 */
package it.tim.mytim.features.bills.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.extensions.ContextExKt;
import it.tim.mytim.extensions.StringExKt;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class BillsItemView extends BaseComponent {

    /**
     * These references stay null until setupViews runs; every setter below dereferences them
     * without a check.
     */
    public AppCompatImageView rightArrowIv;
    public MaterialTextView titleTv;
    public MaterialTextView billNumberTv;
    public MaterialTextView billNumberLabel;
    public MaterialTextView msisdnTv;
    public MaterialTextView msisdnLabel;
    /**
     * The constraint views and paymentContainer are the row backgrounds that the setters repaint
     * to keep the grey/white striping.
     */
    public View msisdnConstraint;
    public MaterialTextView expirationDateTv;
    public MaterialTextView expirationDateLabel;
    public View expirationConstraint;
    public MaterialTextView costTv;
    public MaterialTextView costLabel;
    public View costConstraint;
    public MaterialTextView costToPayTv;
    public MaterialTextView costToPayLabel;
    public View costToPayConstraint;
    public MaterialTextView stateTv;
    public MaterialTextView stateLabel;
    public MaterialTextView paymentMethodTv;
    public MaterialTextView paymentMethodLabel;
    public MaterialButton payBtn;
    public MaterialTextView moreInfoTv;
    public View cardView;
    public MaterialButton reportBtn;
    public View billContainer;
    public View actionsContainer;
    public View billHeader;
    public View stateConstraint;
    public View paymentContainer;

    public BillsItemView(Context context) {
        super(context);
    }

    public BillsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {
    }

    @Override
    public void setupViews() {
        View root = inflate(getContext(), R.layout.component__bill_item_view, this);
        titleTv = root.findViewById(R.id.bill_title_tv);
        rightArrowIv = root.findViewById(R.id.right_arrow_iv);
        billNumberLabel = root.findViewById(R.id.label_bill_number_tv);
        billNumberTv = root.findViewById(R.id.bill_number_tv);
        msisdnLabel = root.findViewById(R.id.label_bill_msisdn);
        msisdnTv = root.findViewById(R.id.bill_msisdn_tv);
        expirationDateTv = root.findViewById(R.id.bill_expiration_date_tv);
        expirationDateLabel = root.findViewById(R.id.label_bill_date_expiration);
        costTv = root.findViewById(R.id.bill_cost_tv);
        costLabel = root.findViewById(R.id.label_bill_cost);
        costToPayLabel = root.findViewById(R.id.label_bill_cost_to_pay);
        costToPayTv = root.findViewById(R.id.bill_cost_to_pay_tv);
        stateTv = root.findViewById(R.id.bill_state_tv);
        stateLabel = root.findViewById(R.id.label_bill_state);
        paymentMethodTv = root.findViewById(R.id.bill_payment_method_tv);
        paymentMethodLabel = root.findViewById(R.id.label_bill_payment_method);
        payBtn = root.findViewById(R.id.pay_btn);
        moreInfoTv = root.findViewById(R.id.tv_moreInfo);
        actionsContainer = root.findViewById(R.id.rl_actionsContainer);
        billContainer = root.findViewById(R.id.bill_container);
        cardView = root.findViewById(R.id.card_view);
        reportBtn = root.findViewById(R.id.report_btn);
        msisdnConstraint = root.findViewById(R.id.constraint_lay_bill_msisdn);
        expirationConstraint = root.findViewById(R.id.constraint_lay_bill_expiration);
        costConstraint = root.findViewById(R.id.constraint_lay_bill_cost);
        costToPayConstraint = root.findViewById(R.id.constraint_lay_bill_cost_to_pay);
        stateConstraint = root.findViewById(R.id.constraint_lay_bill_state);
        paymentContainer = root.findViewById(R.id.bill_payment_container);
        billHeader = root.findViewById(R.id.billHeader);
        // Labels are set once at inflation, so they keep the texts StringsManager returned then;
        // the value setters never touch them.
        setLabels();
    }

    private void setLabels() {
        billNumberLabel.setText(StringsManager.getString("Bill_billNumber_label"));
        msisdnLabel.setText(StringsManager.getString("Bill_line_label"));
        expirationDateLabel.setText(StringsManager.getString("Bill_billExpirationDate_label"));
        costLabel.setText(StringsManager.getString("Bill_billCost_label"));
        costToPayLabel.setText(StringsManager.getString("Bill_billCostToPay_label"));
        stateLabel.setText(StringsManager.getString("Bill_billState_label"));
        paymentMethodLabel.setText(StringsManager.getString("Bill_billPaymentMethod_label"));
        moreInfoTv.setText(StringsManager.getString("Invoice_moreInfoBtn"));
    }

    public void setBillTitleTv(CharSequence titleString) {
        titleTv.setText(titleString);
    }

    public void setBillNumberTv(CharSequence billNumberString) {
        billNumberTv.setText(billNumberString);
    }

    public void setBillMsisdn(CharSequence msisdn) {
        // Rows alternate grey, white, grey from msisdn through cost; setBillCostToPay decides the
        // colours of the rows after that.
        msisdnConstraint.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_item));
        // An empty value leaves whatever text msisdnTv already had, and the row stays visible
        // either way.
        if (ValidationUtils.isNotEmptyValue(msisdn)) {
            msisdnTv.setText(msisdn);
        }
    }

    public void setBillExpirationDateTv(CharSequence expirationDate) {
        expirationConstraint.setBackgroundColor(ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white));
        expirationDateTv.setText(expirationDate);
    }

    public void setBillCostTv(CharSequence billCost) {
        costConstraint.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_item));
        costTv.setText(billCost);
    }

    public void setBillCostToPay(CharSequence billCostToPay) {
        // Striping example: with an amount, cost-to-pay is white, state grey and payment white;
        // without one, the row is hidden, state turns white and payment grey, so the visible rows
        // still alternate after the grey cost row.
        if (ValidationUtils.isNotEmptyValue(billCostToPay)) {
            costToPayLabel.setVisibility(VISIBLE);
            costToPayTv.setVisibility(VISIBLE);
            // The cast requires the value to be a String; any other CharSequence throws
            // ClassCastException here.
            costToPayTv.setText(FormatUtils.formatAmount((String) billCostToPay));
            costToPayConstraint.setBackgroundColor(ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white));
            stateConstraint.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_item));
            paymentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white));
        } else {
            costToPayLabel.setVisibility(GONE);
            costToPayTv.setVisibility(GONE);
            // Clearing the text matters because updateAccessibilityDescription skips an empty
            // costToPayTv; otherwise an earlier amount on this view would still be read out.
            costToPayTv.setText("");
            stateConstraint.setBackgroundColor(ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white));
            paymentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_item));
        }
    }

    public void setBillStateTv(CharSequence billState) {
        // Null leaves the previous state text in place, while an empty string is still set.
        if (billState != null) {
            stateTv.setText(billState);
        }
    }

    public void setBillPaymentMethodTv(CharSequence billPaymentMethod) {
        if (ValidationUtils.isNotEmptyValue(billPaymentMethod)) {
            paymentMethodTv.setVisibility(VISIBLE);
            paymentMethodLabel.setVisibility(VISIBLE);
            paymentMethodTv.setText(billPaymentMethod);
        } else {
            paymentMethodTv.setVisibility(GONE);
            paymentMethodLabel.setVisibility(GONE);
            // Cleared for the same reason as the cost-to-pay text: an empty view drops the payment
            // method from the spoken description.
            paymentMethodTv.setText("");
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        if (listener != null) {
            // With an accessibility service on, only the header gets the listener, which is what
            // lets updateAccessibilityDescription mark it as a button; otherwise the whole
            // container is clickable. A null listener changes nothing.
            if (ContextExKt.isAccessibilityServiceEnabled(billContainer.getContext()))
                billHeader.setOnClickListener(listener);
            else
                billContainer.setOnClickListener(listener);
        }
    }

    public void setPayBtnText(String text) {
        // Null keeps the current button text; the same holds for setReportBtnText.
        if (text != null)
            payBtn.setText(text);
    }

    public void setPayBtnClickListener(View.OnClickListener listener) {
        // Visibility follows the listener: with no listener the pay button is hidden, and the
        // report button below works the same way.
        if (listener != null) {
            payBtn.setVisibility(VISIBLE);
            payBtn.setOnClickListener(listener);
        } else {
            payBtn.setVisibility(GONE);
        }
    }

    public void setMoreInfoBtnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            moreInfoTv.setVisibility(VISIBLE);
            moreInfoTv.setOnClickListener(listener);
            // set as a button
            ViewCompat.setAccessibilityDelegate(moreInfoTv, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);
                    event.setClassName(MaterialButton.class.getName());
                }

                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClickable(true);
                    info.setClassName(MaterialButton.class.getName());
                }
            });
        } else {
            moreInfoTv.setVisibility(GONE);
        }
    }

    public void setReportBtnText(String text) {
        if (text != null)
            reportBtn.setText(text);
    }

    public void setReportBtnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            reportBtn.setVisibility(VISIBLE);
            reportBtn.setOnClickListener(listener);
        } else {
            reportBtn.setVisibility(GONE);
        }
    }

    public void updateAccessibilityDescription() {

        // Each row below yields an empty string when its text view is empty, so hidden or cleared
        // rows drop out of the description.
        AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();

        String titleDescription = "";
        CharSequence billTitle = titleTv.getText();
        if (billTitle != null && !TextUtils.isEmpty(billTitle)) {
            // Title and bill number go through the accessibility manager's keyed templates with
            // the value as argument, falling back to local string resources when the manager
            // returns null.
            titleDescription = accessibilityManager.getString("bill_title", billTitle);
            if (titleDescription == null) {
                titleDescription = getContext().getString(R.string.bill_title_description, billTitle);
            }
        }

        String billNumberDescription = "";
        CharSequence billNumber = billNumberTv.getText();
        if (billNumber != null && !TextUtils.isEmpty(billNumber)) {
            billNumberDescription = accessibilityManager.getString("bill_number", billNumber);
            if (billNumberDescription == null) {
                billNumberDescription = getContext().getString(R.string.bill_number_description, billNumber);
            }
        }

        String billMsisdnDescription = "";
        CharSequence billMsisdn = msisdnTv.getText();
        if (billMsisdn != null && !TextUtils.isEmpty(billMsisdn)) {
            // The remaining rows join label text and value with no separator in between; only the
            // msisdn value is passed through normalizeSpaces first.
            billMsisdnDescription = msisdnLabel.getText().toString() + StringExKt.normalizeSpaces(billMsisdn.toString());
        }


        String billExpirationDateDescription = "";
        CharSequence billExpirationDate = expirationDateTv.getText();
        if (billExpirationDate != null && !TextUtils.isEmpty(billExpirationDate)) {
            billExpirationDateDescription = expirationDateLabel.getText().toString() + billExpirationDate.toString();
        }

        String billCostDescription = "";
        CharSequence billCost = costTv.getText();
        if (billCost != null && !TextUtils.isEmpty(billCost)) {
            billCostDescription = costLabel.getText().toString() + billCost.toString();
        }

        String billToPayDescription = "";
        CharSequence billCostToPay = costToPayTv.getText();
        if (billCostToPay != null && !TextUtils.isEmpty(billCostToPay)) {
            billToPayDescription = costToPayLabel.getText().toString() + billCostToPay.toString();
        }

        String billStateDescription = "";
        CharSequence billState = stateTv.getText();
        if (billState != null && !TextUtils.isEmpty(billState)) {
            billStateDescription = stateLabel.getText().toString() + billState.toString();
        }

        String billPaymentMethodDescription = "";
        CharSequence billPaymentMethod = paymentMethodTv.getText();
        if (billPaymentMethod != null && !TextUtils.isEmpty(billPaymentMethod)) {
            billPaymentMethodDescription = paymentMethodLabel.getText().toString() + billPaymentMethod.toString();
        }

        // The trailing action hint uses the raw keyed string, with the same resource fallback when
        // it is null.
        String expansionViewDescription = accessibilityManager.getRawString("bill_details_action");
        if (expansionViewDescription == null) {
            expansionViewDescription = billHeader.getContext().getString(R.string.bill_details_action_description);
        }

        // All nine parts go to joinDescriptions in display order, ending with the action hint, and
        // the result replaces the header's description on each call.
        billHeader.setContentDescription(
                CharSequenceExKt.joinDescriptions(
                        titleDescription,
                        billNumberDescription,
                        billMsisdnDescription,
                        billExpirationDateDescription,
                        billCostDescription,
                        billToPayDescription,
                        billStateDescription,
                        billPaymentMethodDescription,
                        expansionViewDescription
                )
        );

        // The button role is added only when setItemClickListener put the listener on billHeader,
        // which happens when an accessibility service was reported enabled; otherwise the header
        // keeps any delegate it already had.
        if (billHeader.hasOnClickListeners()) {

            ViewCompat.setAccessibilityDelegate(billHeader, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);
                    event.setClassName(MaterialButton.class.getName());
                }

                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(MaterialButton.class.getName());
                }
            });
        }
    }
}
