/*
 * Single top-up entry row. setupViews inflates the layout and picks out the date text and the
 * divider, and the list model's setters fill them. The click listener sits on the date text, while
 * the whole row is a focusable accessibility element. Its content description mirrors the date,
 * and its click action is hidden from accessibility services.
 */
package it.tim.mytim.features.movements.sections.historytopup.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.features.movements.sections.historytopup.adapter.FwaTopUpListHandler;
import it.tim.mytim.utils.ValidationUtils;

public class FwaTopUpItemView extends BaseComponent {
    public MaterialTextView rechargeDateView;
    public View dividerView;
    public FwaTopUpListHandler.MyFwaHistoryDetailCallback clickCallback;

    public FwaTopUpItemView(Context context) {
        super(context);
    }

    public FwaTopUpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FwaTopUpItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View view = inflate(getContext(), R.layout.component__fwa_topup_item_view, this);
        rechargeDateView = view.findViewById(R.id.txt_title_date_recharge);
        dividerView = view.findViewById(R.id.view_divider);

        // Makes the row itself the accessibility focus target, so the date is read out as one
        // item.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);

        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Screen readers see the row as not clickable and get no click action, even though
                // the date text inside it has a listener.
                info.setClickable(false);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });

    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {
    }

    /**
     * A null listener leaves the current one in place; the model's unbind clears the row by
     * passing an empty lambda instead.
     */
    public void setContainerClick(OnClickListener listener) {
        if (listener != null)
            rechargeDateView.setOnClickListener(listener);
    }

    /**
     * A null callback is ignored, so the previously stored callback stays.
     */
    public void setOnClickListener(FwaTopUpListHandler.MyFwaHistoryDetailCallback clickCallback) {
        if (clickCallback != null)
            this.clickCallback = clickCallback;
    }

    public void setRechargeDate(CharSequence rechargeDate) {
        // Null becomes empty text, and the content description is then built from what the text
        // view actually holds.
        rechargeDateView.setText(ValidationUtils.isNull(rechargeDate) ? "" : rechargeDate);
        setContentDescription(CharSequenceExKt.joinNonBlank(rechargeDateView.getText()));
    }

    /**
     * A null or false value hides the divider with GONE, so it takes up no space.
     */
    public void setViewDivider(Boolean viewDivider) {
        if (ValidationUtils.isNotNull(viewDivider) && viewDivider) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
