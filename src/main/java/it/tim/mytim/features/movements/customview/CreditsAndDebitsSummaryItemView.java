/*
 * Compound view for one summary row of credits and debits. It holds a left icon and text, a right
 * icon and amount, a divider, and a text shown in place of the amount when there is nothing to
 * show. setupViews inflates the layout and caches each child, and the setters then change them one
 * at a time. setType chooses between the amount and the message. bindClickListener builds the
 * accessibility description from whatever left and right text are set when it is called, so it has
 * to come after setLeftText and setRightText.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import org.koin.java.KoinJavaComponent;

public class CreditsAndDebitsSummaryItemView extends BaseComponent {

    public AppCompatImageView leftIcon;
    public MaterialTextView leftText;
    public AppCompatImageView rightIcon;
    public MaterialTextView rightText;
    public ConstraintLayout root;
    public View divider;
    public MaterialTextView noEventText;

    public CreditsAndDebitsSummaryItemView(Context context) {
        super(context);
    }

    public CreditsAndDebitsSummaryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CreditsAndDebitsSummaryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setupViews() {
        View v = inflate(getContext(), R.layout.component__credits_and_debits_summary_item, this);
        leftIcon = v.findViewById(R.id.img_left);
        leftText = v.findViewById(R.id.txt_left);
        rightIcon = v.findViewById(R.id.img_right);
        rightText = v.findViewById(R.id.txt_right);
        root = v.findViewById(R.id.root);
        divider = v.findViewById(R.id.divider2);
        noEventText = v.findViewById(R.id.txt_no_event);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * The Integer is unboxed, so null throws here instead of being skipped as in setRightIcon.
     */
    public void setLeftIcon(Integer leftIconRes) {
        leftIcon.setImageResource(leftIconRes);
    }

    /**
     * A null text is ignored, so the previous text stays on the view.
     */
    public void setLeftText(String leftTextText) {
        if (ValidationUtils.isNotNull(leftTextText)) leftText.setText(leftTextText);
    }

    /**
     * The divider shows only for the last item. Other rows remove it from the layout.
     */
    public void setLastItem(boolean lastItem) {
        if (lastItem) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    public void setRightIcon(Integer rightIconRes) {
        if (ValidationUtils.isNotNull(rightIconRes)) rightIcon.setImageResource(rightIconRes);
    }

    /**
     * INVISIBLE keeps the icon's space, so the right text does not shift when the icon is hidden.
     */
    public void setImageVisible(boolean visible) {
        if (visible) {
            rightIcon.setVisibility(VISIBLE);
        } else {
            rightIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Non-empty input is parsed and reformatted through FormatUtils. Null or empty input shows the
     * fixed zero amount.
     */
    public void setRightText(String rightTextText) {
        if(!TextUtils.isEmpty(rightTextText)){
            this.rightText.setText(FormatUtils.formatAmount(FormatUtils.parseAmount(rightTextText)));
        } else {
            this.rightText.setText("0,00€");
        }
    }

    /**
     * Only the exact values noMovements and error hide the amount and show a message from
     * StringsManager. Any other value, null or empty included, shows the amount and hides the
     * message.
     */
    public void setType(String type) {
        if (ValidationUtils.isNotEmptyString(type) && type.equals("noMovements")) {
            rightText.setVisibility(GONE);
            noEventText.setVisibility(VISIBLE);
            noEventText.setText(StringsManager.getString("Movements_item_no_movements"));
        } else if (ValidationUtils.isNotEmptyString(type) && type.equals("error")) {
            rightText.setVisibility(GONE);
            noEventText.setVisibility(VISIBLE);
            noEventText.setText(StringsManager.getString("Movements_no_data_available_text"));
        } else {
            rightText.setVisibility(VISIBLE);
            noEventText.setVisibility(GONE);
        }
    }

    public void bindClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
        // Prefers the text from AccessibilityManager and falls back to the bundled string resource
        // when that returns null.
        String messageStartForDetails = ((AccessibilityManager) KoinJavaComponent.get(AccessibilityManager.class)).getRawString("bill_details_action");
        if (messageStartForDetails == null) {
            messageStartForDetails = root.getContext().getString(R.string.bill_details_action_description);
        }
        // The three parts are joined with no separator, in the order left text, right text, action
        // text.
        root.setContentDescription(leftText.getText().toString() + rightText.getText().toString() + messageStartForDetails);
        // Announce the row as a button to accessibility services.
        ViewCompat.setAccessibilityDelegate(root, new AccessibilityDelegateCompat() {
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
