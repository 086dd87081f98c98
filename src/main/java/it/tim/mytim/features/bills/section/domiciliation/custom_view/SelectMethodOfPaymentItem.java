/*
 * A selectable payment-method row with a radio icon, a text and a clickable container.
 * setTextPaymentMethod and setImageSelected only store values. updateView then applies them by
 * choosing the icon, copying the text into the container's content description, and installing an
 * accessibility delegate that reads the selected flag. Call updateView after the setters, or the
 * icon and description will show earlier values.
 */
package it.tim.mytim.features.bills.section.domiciliation.custom_view;

import android.content.Context;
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
import it.tim.mytim.core.BaseComponent;

public class SelectMethodOfPaymentItem extends BaseComponent {
    public AppCompatImageView selectedImage;
    public MaterialTextView numberText;
    public ConstraintLayout container;
    /**
     * Read by updateView and again by the delegate each time accessibility queries the node, so
     * the delegate always reports the current value.
     */
    public boolean selected = false;

    public SelectMethodOfPaymentItem(Context context) {
        super(context);
    }

    public SelectMethodOfPaymentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectMethodOfPaymentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component_select_method_of_payment_item_view, this);
        selectedImage = view.findViewById(R.id.selected_img);
        numberText = view.findViewById(R.id.txt_number);
        container = view.findViewById(R.id.container);
    }

    public void updateView() {
        selectedImage.setImageResource(selected ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
        // The current text is copied here, so the text must already be set when updateView is
        // called.
        container.setContentDescription(numberText.getText());
        // Announce the row as a button whose state follows the selection
        ViewCompat.setAccessibilityDelegate(container, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                // Events are labelled with the button class, so the row is announced as a button
                // instead of a layout.
                event.setClassName(MaterialButton.class.getName());
            }
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // A selected row is reported as not clickable and its click action is removed, so
                // assistive tools offer no action on an option that is already chosen. An
                // unselected row stays clickable.
                info.setClickable(!selected);
                info.setSelected(selected);
                info.setClassName(MaterialButton.class.getName());
                if (selected) {
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                }
            }
        });
    }

    public void setImageSelected(boolean imageSelected) {
        // Only the flag changes here. The icon and the accessibility state follow on the next
        // updateView call.
        selected = imageSelected;
    }

    public void setOnclickListener(OnClickListener onClickListener) {
        // The listener goes on the inner container, not on the component, because the container is
        // the view the delegate describes.
        container.setOnClickListener(onClickListener);
    }

    public void setTextPaymentMethod(CharSequence textPaymentMethod) {
        numberText.setText(textPaymentMethod);
    }
}
