/*
 * Shows one detail entry of another bill: a title plus number, type, cost and date of issue, each
 * value paired with a label. setupViews inflates the layout into this view, keeps references to
 * the child views and fills the labels from the StringsManager map, so it must run before any
 * setter touches those fields. Each setter hides a value and its label when given empty text, or
 * sets the text and shows both. updateAccessibilityDescription reads the current text and
 * visibility of the values and writes one content description onto the container, so it should run
 * after the setters.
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

import java.util.Map;

public class OtherBillsDetailItemView extends BaseComponent {

    public MaterialTextView titleTv;
    public MaterialTextView numberLabel;
    public MaterialTextView numberTv;
    public MaterialTextView typeLabel;
    public MaterialTextView typeTv;
    public MaterialTextView costLabel;
    public MaterialTextView costTv;
    public MaterialTextView dateOfIssueLabel;
    public MaterialTextView dateOfIssueTv;
    public View container;

    public OtherBillsDetailItemView(Context context) {
        super(context);
    }

    public OtherBillsDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherBillsDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty: no custom XML attributes are read.
     */
    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {
        // Passing this as the root attaches the inflated layout to this view; the lookups below
        // search the returned hierarchy.
        View view = View.inflate(getContext(), R.layout.component__other_bill_detail_item_view, this);
        titleTv = view.findViewById(R.id.otherbill_title_tv);
        numberLabel = view.findViewById(R.id.label_otherbill_number);
        numberTv = view.findViewById(R.id.otherbill_number_tv);
        typeLabel = view.findViewById(R.id.label_otherbill_type);
        typeTv = view.findViewById(R.id.otherbill_type_tv);
        costLabel = view.findViewById(R.id.label_otherbill_cost);
        costTv = view.findViewById(R.id.otherbill_cost_tv);
        dateOfIssueLabel = view.findViewById(R.id.label_otherbill_dateofissue);
        dateOfIssueTv = view.findViewById(R.id.otherbill_dateofissue_tv);
        container = view.findViewById(R.id.otherbill_container);
        // Called after the lookups because it writes into the label views found above.
        setLabels();
    }

    public void setLabels() {

        Map<String, String> stringMap = StringsManager.getInstance().getStringMap();

        // A key missing from the map gives null, and setText(null) leaves the label showing empty
        // text.
        numberLabel.setText(stringMap.get("Bill_payDetail_InvoiceNumber"));
        typeLabel.setText(stringMap.get("Bill_OtherBill_Type_label"));
        costLabel.setText(stringMap.get("Bill_payDetail_Amount"));
        dateOfIssueLabel.setText(stringMap.get("Bill_OtherBill_DateOfIssue_label"));

    }

    public void updateAccessibilityDescription() {
        AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();
        String MLtitleTv = "";
        CharSequence titleTvText = titleTv.getText();
        if (titleTv.getVisibility() == View.VISIBLE && titleTvText != null && !TextUtils.isEmpty(titleTvText)) {
            // Title and number prefer the text from the accessibility manager and fall back to an
            // app string resource formatted with the value when it returns null.
            final String titleTvLabel = accessibilityManager.getString("bill_title", titleTvText);
            MLtitleTv = titleTvLabel != null ? titleTvLabel : getContext().getString(R.string.bill_title_description, titleTvText);
        }

        String MLnumberTv = "";
        CharSequence number = numberTv.getText();
        if (numberTv.getVisibility() == View.VISIBLE && number != null && !TextUtils.isEmpty(number)) {
            final String numberTvLabel = accessibilityManager.getString("bill_number", number);
            MLnumberTv = numberTvLabel != null ? numberTvLabel : getContext().getString(R.string.bill_number_description, number);
        }

        String MLtypeTv = "";
        CharSequence typeText = typeTv.getText();
        // Like the other values, type is included only when the view is visible and its text is
        // non-empty.
        if (typeTv.getVisibility() == View.VISIBLE && typeText != null && !TextUtils.isEmpty(typeText)) {
            MLtypeTv = typeLabel.getText().toString() + typeText;
        }

        String MLcostTv = "";
        CharSequence costTvText = costTv.getText();
        if (costTv.getVisibility() == View.VISIBLE && costTvText != null && !TextUtils.isEmpty(costTvText)) {
            // Type, cost and date join label text and value directly, with no separator added
            // between them.
            MLcostTv = costLabel.getText().toString() + costTvText;
        }

        String MLdateOfIssueTv = "";
        CharSequence dateOfIssue = dateOfIssueTv.getText();
        if (dateOfIssueTv.getVisibility() == View.VISIBLE && dateOfIssue != null && !TextUtils.isEmpty(dateOfIssue)) {
            MLdateOfIssueTv = dateOfIssueLabel.getText().toString() + dateOfIssue;
        }

        // Parts that are hidden or empty are passed as empty strings, always in the same order:
        // title, number, type, cost, date of issue.
        container.setContentDescription(CharSequenceExKt.joinNonBlank(
                MLtitleTv,
                MLnumberTv,
                MLtypeTv,
                MLcostTv,
                MLdateOfIssueTv
        ));
    }

    public void setBillCostTv(CharSequence bill) {
        // Only this setter accepts null; null or empty hides the cost and its label, and the old
        // text stays in place.
        if (bill == null || bill.length() == 0) {
            costTv.setVisibility(View.GONE);
            costLabel.setVisibility(View.GONE);
        } else {
            // The cast requires the value to be a String; any other CharSequence type throws
            // ClassCastException.
            String amount = (String) bill;
            // Shown value is the amount passed through FormatUtils.formatAmount, not the raw
            // input.
            costTv.setText(FormatUtils.formatAmount(amount));
            costTv.setVisibility(View.VISIBLE);
            costLabel.setVisibility(View.VISIBLE);
        }

    }

    public void setBillDateOfIssueTv(CharSequence bill) {
        // bill must not be null, because length() is called on it directly; empty hides the date
        // and its label without clearing the old text.
        if (bill.length() == 0) {
            dateOfIssueTv.setVisibility(GONE);
            dateOfIssueLabel.setVisibility(GONE);
        } else {
            dateOfIssueTv.setText(bill);
            dateOfIssueTv.setVisibility(VISIBLE);
            dateOfIssueLabel.setVisibility(VISIBLE);
        }
    }

    public void setBillNumberTv(CharSequence bill) {
        // Same rule as the date setter: null throws, and empty hides the number and its label.
        if (bill.length() == 0) {
            numberTv.setVisibility(GONE);
            numberLabel.setVisibility(GONE);
        } else {
            numberTv.setText(bill);
            numberTv.setVisibility(VISIBLE);
            numberLabel.setVisibility(VISIBLE);
        }
    }

    public void setBillTitleTv(CharSequence bill) {
        // The title has no label, so only the title view is hidden or shown; null throws here as
        // well.
        if (bill.length() == 0) {
            titleTv.setVisibility(GONE);
        } else {
            titleTv.setText(bill);
            titleTv.setVisibility(VISIBLE);
        }
    }

    /**
     * bill must not be null. An empty value hides the type and its label but keeps the old text.
     */
    public void setBillTypeTv(CharSequence bill) {
        if (bill.length() == 0) {
            typeTv.setVisibility(GONE);
            typeLabel.setVisibility(GONE);
        } else {
            typeTv.setText(bill);
            typeTv.setVisibility(VISIBLE);
            typeLabel.setVisibility(VISIBLE);
        }
    }
}
