/*
 * Custom view for one other-bill list row: it inflates its layout into itself, finds its label and
 * value text views, and fills the labels from StringsManager. The model feeds it texts through its
 * setters and an optional click listener. updateContentDescription then reads the shown texts and
 * the date container's visibility back out of the views to build one spoken description for the
 * row container. The date of issue is shown or hidden as a whole, depending on whether a value was
 * given.
 */
package it.tim.mytim.features.bills.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class OtherBillsItemView extends BaseComponent {

    public MaterialTextView titleTv;

    public MaterialTextView numberLabelTv;

    public MaterialTextView numberTv;

    public MaterialTextView typeTv;

    public MaterialTextView typeLabelTv;

    public MaterialTextView costLabelTv;

    public MaterialTextView costTv;

    public MaterialTextView dateOfIssueLabelTv;

    public MaterialTextView dateOfIssueTv;

    public View billContainer;

    public View dateOfIssueContainer;

    public OtherBillsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherBillsItemView(Context context) {
        super(context);
    }

    public OtherBillsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Label texts come from fixed StringsManager keys; the label views must already be found,
     * which is why this runs at the end of setupViews.
     */
    private void setLabels() {
        numberLabelTv.setText(StringsManager.get("Bill_billNumber_label"));
        typeLabelTv.setText(StringsManager.get("Bill_OtherBill_Type_label"));
        costLabelTv.setText(StringsManager.get("Bill_billCost_label"));
        dateOfIssueLabelTv.setText(StringsManager.get("Bill_OtherBill_DateOfIssue_label"));
    }

    @Override
    public void setupViews() {
        // Inflating with this as root attaches the layout to this view, and the returned view is
        // this one, so the later lookup through plain findViewById finds the same tree.
        View view = inflate(getContext(), R.layout.component__other_bill_item_view, this);
        billContainer = view.findViewById(R.id.bill_container);
        titleTv = view.findViewById(R.id.otherbill_title_tv);
        numberLabelTv = view.findViewById(R.id.label_otherbill_number_tv);
        numberTv = view.findViewById(R.id.otherbill_number_tv);
        costLabelTv = view.findViewById(R.id.label_otherbill_cost);
        costTv = view.findViewById(R.id.otherBillCost_tv);
        typeTv = view.findViewById(R.id.otherbill_type_tv);
        dateOfIssueLabelTv = view.findViewById(R.id.label_otherbill_dateofissue);
        dateOfIssueTv = view.findViewById(R.id.otherbill_dateofissue_tv);
        typeLabelTv = view.findViewById(R.id.label_otherbill_type);
        dateOfIssueContainer = findViewById(R.id.container_otherbill_dateofissue);
        setLabels();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * Builds the row's description from the current view state, so it has to run after the
     * setters. Each absent piece becomes an empty string, and the pieces go to joinNonBlank in
     * title, number, type, cost, date, action order.
     */
    public void updateContentDescription() {
        AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();
        String billTitle;
        String billType;
        String billNumber;
        String billCost;
        String billDateOfIssue;

        CharSequence itemBillTitle = titleTv.getText();
        if (itemBillTitle == null || TextUtils.isEmpty(itemBillTitle)) {
            billTitle = "";
        } else {
            // The AccessibilityManager template is tried first; a null result falls back to the
            // app's string resource, with the title as the format argument.
            billTitle = accessibilityManager.getString("bill_title", itemBillTitle);
            if (billTitle == null) {
                billTitle = getContext().getString(R.string.bill_title_description, itemBillTitle);
            }
        }

        CharSequence itemBillNumber = numberTv.getText();
        if (itemBillNumber == null || TextUtils.isEmpty(itemBillNumber)) {
            billNumber = "";
        } else {
            billNumber = accessibilityManager.getString("bill_number", itemBillNumber);
            if (billNumber == null) {
                billNumber = getContext().getString(R.string.bill_number_description, itemBillNumber);
            }
        }

        CharSequence itemBillPeriod = typeTv.getText();
        if (itemBillPeriod == null || TextUtils.isEmpty(itemBillPeriod)) {
            billType = "";
        } else {
            // Type and cost do not use a template: the on-screen label text and the value are
            // concatenated directly, with no separator.
            billType = typeLabelTv.getText().toString() + itemBillPeriod;
        }

        CharSequence itemBillCost = costTv.getText();
        if (itemBillCost == null || TextUtils.isEmpty(itemBillCost)) {
            billCost = "";
        } else {
            billCost = costLabelTv.getText().toString() + itemBillCost;
        }

        // Visibility is the test here rather than the text, because setBillDateOfIssueTv hides the
        // container but leaves the previous date text in place.
        billDateOfIssue = dateOfIssueContainer.getVisibility() == VISIBLE ? dateOfIssueLabelTv.getText().toString() + dateOfIssueTv.getText() : "";

        // Closing action hint, taken from AccessibilityManager or from the string resource when
        // that returns null.
        String itemBillAction = accessibilityManager.getRawString("bill_details_action");
        if (itemBillAction == null) {
            itemBillAction = billContainer.getContext().getString(R.string.bill_details_action_description);
        }
        billContainer.setContentDescription(CharSequenceExKt.joinNonBlank(
            billTitle, billNumber, billType, billCost, billDateOfIssue, itemBillAction));

        // Only a container with a click listener is announced as a button: the delegate reports
        // MaterialButton as the class name for both accessibility events and node info.
        if (billContainer.hasOnClickListeners()) {
            ViewCompat.setAccessibilityDelegate(billContainer, new AccessibilityDelegateCompat() {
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

    public void setBillCostTv(CharSequence billCost) {
        // The argument must be a String, because any other CharSequence fails the cast with
        // ClassCastException; the text shown is the amount as FormatUtils formats it.
        costTv.setText(FormatUtils.formatAmount((String) billCost));
    }

    public void setBillDateOfIssueTv(CharSequence billDateOfIssue) {
        // A passing value shows the container, the value and the label; otherwise all three are
        // hidden, and the old text is kept but neither shown nor described.
        if (ValidationUtils.isNotEmptyValue(billDateOfIssue)) {
            dateOfIssueTv.setText(billDateOfIssue);
            dateOfIssueContainer.setVisibility(VISIBLE);
            dateOfIssueTv.setVisibility(VISIBLE);
            dateOfIssueLabelTv.setVisibility(VISIBLE);
        } else {
            dateOfIssueContainer.setVisibility(GONE);
            dateOfIssueTv.setVisibility(GONE);
            dateOfIssueLabelTv.setVisibility(GONE);
        }
    }

    public void setBillNumberTv(CharSequence billNumber) {
        numberTv.setText(billNumber);
    }

    public void setBillTitleTv(CharSequence billTitle) {
        titleTv.setText(billTitle);
    }

    public void setBillTypeTv(CharSequence billPeriod) {
        typeTv.setText(billPeriod);
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        // A null listener leaves any existing one in place, so clearing a listener takes a
        // non-null no-op listener.
        if (clickListener != null) {
            billContainer.setOnClickListener(clickListener);
        }
    }
}
