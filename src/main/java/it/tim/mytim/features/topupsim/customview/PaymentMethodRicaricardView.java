/*
 * Shows a Ricaricard payment entry as a two-line row with a title, a code and an edit icon on the
 * right, in place of the layout used by PaymentMethodView. The whole row is a single screen-reader
 * focus that announces itself as a button. Setting a content description swaps in a delegate that
 * announces the button role only while the view is clickable.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public class PaymentMethodRicaricardView extends PaymentMethodView {

    public MaterialTextView titleText;
    public MaterialTextView codeText;

    public PaymentMethodRicaricardView(Context context) {
        super(context);
    }

    public PaymentMethodRicaricardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentMethodRicaricardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {

        // Replaces the parent's setupViews, so only the fields assigned here are set. rootLayout,
        // which the parent's setBoxContentDescription writes to, is not assigned by this layout,
        // and that setter is therefore overridden below.
        View view = inflate(getContext(), R.layout.component__right_icon_simple, this);
        titleText = view.findViewById(R.id.txt_top);
        codeText = view.findViewById(R.id.txt_bottom);
        // Fills the inherited rightIcon field, so the parent's setRightIcon, setRightIconColor and
        // setRightIconVisibility also work on this row.
        rightIcon = view.findViewById(R.id.txt_right_icon);

        rightIcon.setImageResource(R.drawable.ic_edit);

        // The outer view itself, not a child, becomes the focus unit, and its delegate always
        // reports a button with a click action.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);
        ViewCompat.setScreenReaderFocusable(this, true);
        ViewCompat.setAccessibilityDelegate(this,
                new AccessibilityDelegateCompat() {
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
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    }
                }
        );
    }

    @Override
    public void setBoxContentDescription(String description) {
        setContentDescription(description);
        // Replaces the delegate installed in setupViews. isClickable is read every time an event
        // or node info is built, so the button role follows the view's clickable state at that
        // moment.
        ViewCompat.setAccessibilityDelegate(this,
                new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                        super.onInitializeAccessibilityEvent(host, event);
                        if(isClickable()){
                            event.setClassName(MaterialButton.class.getName());
                        }
                    }

                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        if(isClickable()) {
                            info.setClickable(true);
                            info.setClassName(MaterialButton.class.getName());
                            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                        }
                    }
                }
        );
    }

    @Override
    public void setRicaricardCode(String ricaricardCode) {
        // The code goes in the bottom line, and the title set below goes in the top line.
        codeText.setText(ricaricardCode);
    }

    @Override
    public void setRicaricardTitle(String ricaricardTitle) {
        titleText.setText(ricaricardTitle);
    }
}
