/*
 * Selectable card showing a title, subtitle, message, optional balloon and checkbox; the
 * checkbox's checked state drives the card's stroke colour and width. setupViews inflates the
 * layout and caches the children into public fields. bind must run after it, because it fills the
 * texts, applies the initial selection and wires click handlers that report to a
 * TimToggleViewClickListener. A card tap flips the checkbox before calling onToggled, while a
 * checkbox tap only calls onToggled because the box has already toggled itself. Accessibility
 * delegates make the subtitle announce as a button and the bill container as a checkable box that
 * mirrors the checkbox.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.PopupUtils;

public class TimToggleView extends BaseComponent {

    public MaterialTextView title;
    public MaterialTextView subtitle;
    public AppCompatCheckBox activationCheckBox;
    public MaterialTextView message;
    public View balloon;
    public AppCompatTextView balloonText;
    public View balloonGroup;
    public MaterialCardView cardView;
    public View billContainer;

    public TimToggleView(Context context) {
        super(context);
    }

    public TimToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        // Inflating with this component as root attaches the layout's children to it, so the
        // lookups below search inside this component.
        View view = inflate(getContext(), R.layout.component__toggle_view, this);

        title = view.findViewById(R.id.tv_title);
        subtitle = view.findViewById(R.id.tv_subtitle);
        activationCheckBox = view.findViewById(R.id.box_activation);
        message = view.findViewById(R.id.tv_message);
        balloon = view.findViewById(R.id.balloon);
        balloonText = view.findViewById(R.id.bannerComic);
        balloonGroup = view.findViewById(R.id.balloonGroup);
        cardView = view.findViewById(R.id.card_view);
        billContainer = view.findViewById(R.id.bill_container);
    }

    /**
     * Every child field is dereferenced here, so setupViews must have run first. A null or empty
     * balloonText hides the balloon group, but the same value is still written to the balloon text
     * view.
     */
    public void bind(String title, String subtitle, String message, boolean isActive, String balloonText, TimToggleViewClickListener listener, String activationBoxText) {
        this.title.setText(title);
        this.subtitle.setText(subtitle);
        // The subtitle is announced as a clickable button because tapping it opens info through
        // onInfoClicked rather than toggling the card.
        ViewCompat.setAccessibilityDelegate(this.subtitle, new AccessibilityDelegateCompat() {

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
        this.message.setText(message);
        // A null title is replaced by an empty string before it is joined with the message to form
        // the container's spoken description.
        this.billContainer.setContentDescription(CharSequenceExKt.joinNonBlank((title == null) ? "" : title, message));
        ViewCompat.setAccessibilityDelegate(this.subtitle, new AccessibilityDelegateCompat() {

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
        // setChecked fires no click listener, so restoring the state here never calls onToggled.
        setSelected(isActive);

        // Each of the three click handlers is wrapped in a DebouncedOnClickListener with the same
        // 400 ms window.
        DebouncedOnClickListener onInfoClicked = new DebouncedOnClickListener(400L, balloonTextClicked -> {
            onSubtitleClicked(listener, balloonTextClicked);
        });
        if (balloonText != null && !balloonText.isEmpty()) {
            balloonGroup.setVisibility(VISIBLE);
        } else {
            balloonGroup.setVisibility(GONE);
        }
        this.balloonText.setText(balloonText);
        this.subtitle.setOnClickListener(onInfoClicked);
        this.activationCheckBox.setContentDescription(activationBoxText);
        cardView.setOnClickListener(new DebouncedOnClickListener(400L, (v) -> onCardClicked(listener, v)));
        activationCheckBox.setOnClickListener(new DebouncedOnClickListener(400L, (v) -> onCheckBoxClicked(listener, v)));
        // The container presents itself to accessibility services as a checkbox. Its checked value
        // is read from activationCheckBox each time the event or node info is built, so it stays
        // current after toggles.
        ViewCompat.setAccessibilityDelegate(billContainer, new AccessibilityDelegateCompat() {

            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(activationCheckBox.isChecked());
                event.setClassName(MaterialCheckBox.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.setCheckable(true);
                info.setClassName(MaterialCheckBox.class.getName());
                info.setChecked(activationCheckBox.isChecked());
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    // Clear and then request accessibility focus again on the container
                    billContainer.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
                    billContainer.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
                }

                // Every action, including the click, still goes to the default handling, so the
                // click itself is performed on the container.
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    /**
     * Static helper. The clicked view is ignored, and a null listener makes the tap do nothing.
     */
    public static void onSubtitleClicked(TimToggleViewClickListener listener, View it) {
        if (listener != null) {
            listener.onInfoClicked();
        }
    }

    /**
     * The checkbox is flipped only when a listener exists, so with a null listener a card tap
     * changes nothing. The flip happens before onToggled, so the listener can read the new state
     * from the checkbox.
     */
    public final void onCardClicked(TimToggleViewClickListener listener, View v) {
        if (listener != null) {
            activationCheckBox.setChecked(!this.activationCheckBox.isChecked());
            listener.onToggled();
        }
    }

    /**
     * Leaves the checkbox alone, because a CompoundButton has already toggled itself by the time
     * its click listener runs.
     */
    public static void onCheckBoxClicked(TimToggleViewClickListener listener, View checkBoxView) {
        if (listener != null) {
            listener.onToggled();
        }
    }

    /**
     * Besides reporting the checkbox state, this repaints the card stroke to match it. Checked
     * gives colorPrimaryVariant with the selected stroke dimension; unchecked gives colorText with
     * the unselected one.
     */
    @Override
    public boolean isSelected() {
        if (activationCheckBox.isChecked()) {
            cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimaryVariant)));
            cardView.setStrokeWidth((int) getContext().getResources().getDimension(R.dimen.MaterialCardViewSelectedStroke));
        } else {
            cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorText)));
            cardView.setStrokeWidth((int) getContext().getResources().getDimension(R.dimen.MaterialCardViewUnSelectedStroke));
        }
        return this.activationCheckBox.isChecked();
    }

    /**
     * The argument, not the current checkbox state, picks the stroke styling. The checkbox is then
     * set to the same value, so later isSelected calls agree with it.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimaryVariant)));
            cardView.setStrokeWidth((int) getContext().getResources().getDimension(R.dimen.MaterialCardViewSelectedStroke));
        } else {
            cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorText)));
            cardView.setStrokeWidth((int) PopupUtils.dpToPx(0.5f, getContext()));
            cardView.setStrokeWidth((int) getContext().getResources().getDimension(R.dimen.MaterialCardViewUnSelectedStroke));
        }
        this.activationCheckBox.setChecked(selected);
    }

    /**
     * Hiding with GONE clears only the checkbox's view-selected flag. Its checked state, which
     * drives the card styling, is left unchanged.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.GONE)
            activationCheckBox.setSelected(false);
    }

    /**
     * Callbacks wired up in bind: onInfoClicked for subtitle taps, and onToggled for card or
     * checkbox taps.
     */
    public interface TimToggleViewClickListener {

        void onInfoClicked();

        void onToggled();
    }
}
