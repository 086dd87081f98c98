/*
 * Shows one bill as labelled rows for title, number, expiration, amount, amount to pay and state,
 * and builds a single spoken description on the row container. setupViews() inflates the layout,
 * finds every text view and fills the fixed labels from StringsManager. The value setters then
 * show or hide each value together with its label, depending on whether the input is empty.
 * updateContentDescription() reads the texts and visibilities those setters leave behind, so it
 * must run after them; the model class calls it after every bind.
 */
package it.tim.mytim.features.bills.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class BillPaymentItemView extends BaseComponent {

    public MaterialTextView billTitleTv;
    public MaterialTextView billNumberLabelTv;
    public MaterialTextView billNumberTv;
    public MaterialTextView billExpirationTv;
    public MaterialTextView billExpirationLabelTv;
    public MaterialTextView billCostTv;
    public MaterialTextView billCostLabelTv;
    public MaterialTextView billCostToPayLabelTv;
    public MaterialTextView billCostToPayTv;
    public MaterialTextView billStateTv;
    public MaterialTextView billStateLabelTv;
    public View billContainer;


    public BillPaymentItemView(Context context) {
        super(context);
    }

    public BillPaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillPaymentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__bill_payment_item_view, this);
        this.billTitleTv = view.findViewById(R.id.bill_title_tv);
        this.billNumberLabelTv = view.findViewById(R.id.label_bill_number_tv);
        this.billNumberTv = view.findViewById(R.id.bill_number_tv);
        this.billExpirationTv = view.findViewById(R.id.bill_expiration_date_tv);
        this.billExpirationLabelTv = view.findViewById(R.id.label_bill_date_expiration);
        this.billCostTv = view.findViewById(R.id.bill_cost_tv);
        this.billCostLabelTv = view.findViewById(R.id.label_bill_cost);
        this.billCostToPayLabelTv = view.findViewById(R.id.label_bill_cost_to_pay);
        this.billCostToPayTv = view.findViewById(R.id.bill_cost_to_pay_tv);
        this.billStateTv = view.findViewById(R.id.bill_state_tv);
        this.billStateLabelTv = view.findViewById(R.id.label_bill_state);
        this.billContainer = view.findViewById(R.id.bill_container);
        // Labels are filled once at setup and do not depend on the bill being bound.
        this.updateLabels();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void updateLabels() {
        this.billNumberLabelTv.setText(StringsManager.get("Bill_payDetail_InvoiceNumber"));
        this.billExpirationLabelTv.setText(StringsManager.get("Bill_billExpirationDate_label"));
        this.billCostLabelTv.setText(StringsManager.get("Bill_payDetail_Amount"));
        this.billStateLabelTv.setText(StringsManager.get("Bill_billState_label"));
        this.billCostToPayLabelTv.setText(StringsManager.get("Bill_billCostToPay_label"));
    }

    /**
     * Builds one spoken description for billContainer from the label plus value of each field.
     * Skipped parts are passed as empty strings. Title, number, cost, cost-to-pay and state require
     * their view to be VISIBLE. Expiration is read whatever its visibility.
     */
    public void updateContentDescription() {
        String title = "";
        String number = "";
        String expiration = "";
        String cost = "";
        String toPay = "";
        String state = "";

        // For title and number, the manager's text is tried first. A null result falls back to the
        // string resource formatted with the value.
        AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();
        CharSequence contentText = billTitleTv.getText();

        if (billTitleTv.getVisibility() == View.VISIBLE &&
                contentText != null &&
                !TextUtils.isEmpty(contentText)) {
            title = accessibilityManager.getString("bill_title", contentText);
            if (title == null)
                title = getContext().getString(R.string.bill_title_description, contentText);
        }

        contentText = billNumberTv.getText();

        if (billNumberTv.getVisibility() == View.VISIBLE &&
                contentText != null &&
                !TextUtils.isEmpty(contentText)) {
            number = accessibilityManager.getString("bill_number", contentText);
            if (number == null)
                number = getContext().getString(R.string.bill_number_description, contentText);
        }

        contentText = billExpirationTv.getText();

        if (contentText != null &&
                !TextUtils.isEmpty(contentText)) {
            // Label and value are joined with no separator. A label "Amount" and a value "10,00"
            // give "Amount10,00", so any spacing has to come from the label text.
            expiration = billExpirationLabelTv.getText().toString() + contentText;
        }

        contentText = billCostTv.getText();

        if (billCostTv.getVisibility() == View.VISIBLE &&
                contentText != null &&
                !TextUtils.isEmpty(contentText)) {
            cost = billCostLabelTv.getText().toString() + contentText;
        }

        contentText = billCostToPayTv.getText();

        if (billCostToPayTv.getVisibility() == View.VISIBLE &&
                contentText != null &&
                !TextUtils.isEmpty(contentText)) {
            toPay = billCostToPayLabelTv.getText().toString() + contentText;
        }

        contentText = billStateTv.getText();

        if (billStateTv.getVisibility() == View.VISIBLE &&
                contentText != null &&
                !TextUtils.isEmpty(contentText)) {
            state = billStateLabelTv.getText().toString() + contentText;
        }

        // The description goes on billContainer, not on this view. The order of the arguments sets
        // the order in which a screen reader hears the fields.
        this.billContainer.setContentDescription(
                CharSequenceExKt.joinNonBlank(
                        title,
                        number,
                        expiration,
                        cost,
                        toPay,
                        state
                )
        );
    }

    public void setBillCostToPayTv(CharSequence costToPay) {
        // A null or empty value hides both the value and its label and leaves the old text in
        // place, which updateContentDescription skips because the view is GONE.
        if (costToPay == null || costToPay.length() == 0) {
            billCostToPayTv.setVisibility(View.GONE);
            billCostToPayLabelTv.setVisibility(View.GONE);
            return;
        }
        // Requires a String: the cast throws ClassCastException for any other CharSequence type.
        billCostToPayTv.setText(FormatUtils.formatAmount((String) costToPay));
        billCostToPayTv.setVisibility(View.VISIBLE);
        billCostToPayLabelTv.setVisibility(View.VISIBLE);
    }

    public void setBillCostTv(CharSequence cost) {
        // Emptiness here is decided by ValidationUtils.isNotEmptyValue rather than a length check.
        // Any value it accepts must still be a String for the cast below.
        if (ValidationUtils.isNotEmptyValue(cost)) {
            billCostTv.setText(FormatUtils.formatAmount((String) cost));
            billCostTv.setVisibility(View.VISIBLE);
            billCostLabelTv.setVisibility(View.VISIBLE);
        } else {
            billCostTv.setVisibility(View.GONE);
            billCostLabelTv.setVisibility(View.GONE);
        }
    }

    public void setBillExpirationTv(CharSequence expiration) {
        // There is no hide branch. An empty expiration leaves the view and its label visible with
        // empty text, and updateContentDescription then leaves that part out.
        billExpirationTv.setText(expiration);
    }

    public void setBillNumberTv(CharSequence number) {
        // The number must not be null, since length() is called without a check. An empty number
        // hides both the value and its label.
        if (number.length() == 0) {
            billNumberTv.setVisibility(View.GONE);
            billNumberLabelTv.setVisibility(View.GONE);
        } else {
            billNumberTv.setText(number);
            billNumberTv.setVisibility(View.VISIBLE);
            billNumberLabelTv.setVisibility(View.VISIBLE);
        }
    }

    public void setBillStateTv(CharSequence state) {
        if (ValidationUtils.isNotEmptyValue(state)) {
            billStateTv.setText(state);
            billStateTv.setVisibility(View.VISIBLE);
            billStateLabelTv.setVisibility(View.VISIBLE);
        } else {
            billStateTv.setVisibility(View.GONE);
            billStateLabelTv.setVisibility(View.GONE);
        }
    }

    public void setBillTitleTv(CharSequence title) {
        // The title must not be null. An empty title hides only the title view, because the title
        // has no label.
        if (title.length() == 0) {
            billTitleTv.setVisibility(View.GONE);
        } else {
            billTitleTv.setText(title);
            billTitleTv.setVisibility(View.VISIBLE);
        }
    }

}
