/*
 * A consent row with a title, a switch and a description that a read-more label shows or hides.
 * setupViews inflates the layout, reads the read-more and read-less labels from the shared string
 * map, and starts the row collapsed. The expanded flag and the description's visibility together
 * decide the state. onReadMoreClicked flips that state with an animation, and setText reapplies
 * it, so a rebind keeps the row open or closed. setTitle sets up accessibility so the whole row is
 * announced as one checkable item, and an accessibility click toggles the switch.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class KeySwitchMoreItemView extends BaseComponent {

    public ConstraintLayout contentLayout;
    public SwitchCompat switchView;
    public MaterialTextView readMoreView;
    public MaterialTextView titleView;
    public MaterialTextView keyView;
    /**
     * Set only when setChecked gets a non-null value; equals compares it.
     */
    public Boolean checked;
    /**
     * Set to false in setupViews. onReadMoreClicked and setText unbox it, so it must not be null
     * when they run.
     */
    public Boolean expanded;
    public String readMoreText;
    public String readLessText;

    public KeySwitchMoreItemView(Context context) {
        super(context);
    }

    public KeySwitchMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeySwitchMoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onReadMoreClicked(View v) {
        // Collapses only when the flag and the visibility both say open. Any mismatch takes the
        // expand branch, which brings the flag and the view back into agreement.
        if (keyView.getVisibility() == VISIBLE && expanded) {
            expanded = false;
            // Collapsing animates the parent container, so the rows below move as this one
            // shrinks.
            ViewGroup container = (ViewGroup) getParent();
            AutoTransition transition = new AutoTransition();
            Scene scene = new Scene(container);
            TransitionManager.go(scene, transition);
            readMoreView.setText(readMoreText);
            keyView.setVisibility(GONE);
        } else {
            expanded = true;
            // Expanding animates only the changes inside this row.
            TransitionManager.beginDelayedTransition(this);
            readMoreView.setText(readLessText);
            keyView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__key_switch_more, this);
        keyView = view.findViewById(R.id.txt_key);
        contentLayout = view.findViewById(R.id.key_switch_content_layout);
        switchView = view.findViewById(R.id.switch_value);
        titleView = view.findViewById(R.id.txt_title);
        readMoreView = view.findViewById(R.id.txt_read_more);

        // prendo la stringa del txt di read more e di read less

        readMoreText = StringsManager.getInstance().getStringMap().get("MyLineOfferDetail_readmore");
        readLessText = StringsManager.getInstance().getStringMap().get("MyLineOfferDetail_readless");

        readMoreView.setText(readMoreText);

        expanded = false;
        keyView.setVisibility(GONE);

        // Announces the read-more label to accessibility services as a clickable button instead of
        // plain text.
        ViewCompat.setAccessibilityDelegate(readMoreView, new AccessibilityDelegateCompat() {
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

        readMoreView.setOnClickListener(new DebouncedOnClickListener(v -> {
            onReadMoreClicked(v);
        }));

    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Passing null, as the model's unbind does, detaches the current listener from the switch.
        switchView.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setChecked(final Boolean checked) {
        // A null value leaves both the field and the switch unchanged. CompoundButton.setChecked
        // notifies any attached listener when the state really changes.
        if (ValidationUtils.isNotNull(checked)) {
            this.checked = checked;
            switchView.setChecked(checked);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof KeySwitchMoreItemView) {
            KeySwitchMoreItemView otherObj = (KeySwitchMoreItemView) obj;
            // Views are equal when they have the same view id and the same checked value, where
            // null equals null.
            return otherObj.getId() == getId() && (this.checked == null ? otherObj.checked == null : this.checked.equals(otherObj.checked));
        }
        return false;
    }

    public void setText(final CharSequence text) {
        if (ValidationUtils.isNotNull(text)) {


            keyView.setText(text);
        }

        // Reapplies the current expand state after the text is set. Example: expanded true and
        // description visible keeps the row open with the read-less label; any other combination
        // hides the description and shows read-more.
        if (!expanded || keyView.getVisibility() != VISIBLE) {
            //se l'expanded è su false, nascondi la keyView e metti il txt_read_more
            keyView.setVisibility(GONE);
            readMoreView.setText(readMoreText);
        } else {
            //se l'expanded è su true, fai vedere la keyView e metti il txt a readLess
            keyView.setVisibility(VISIBLE);
            readMoreView.setText(readLessText);
        }

    }

    /**
     * The accessibility description reads the switch state each time the row's node info is built,
     * so it follows later toggles.
     */
    public void setTitle(final CharSequence title) {
        if (ValidationUtils.isNotNull(title)) {
            titleView.setText(title);
        }
        // This static description is built from the switch state at the moment setTitle runs, so
        // setChecked must come first for it to match the bound value.
        final String switchStatus = switchView.isChecked() ?
                getContext().getString(R.string.switch_accessibility_state_active) : getContext().getString(R.string.switch_accessibility_state_disable);

        contentLayout.setContentDescription(CharSequenceExKt.joinNonBlank(title,
                getContext().getString(R.string.switch_accessibility_description),
                switchStatus
        ));

        // Each call replaces the row's delegate with a new one that captures this title.
        ViewCompat.setAccessibilityDelegate(contentLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(switchView.isChecked());
                // Reports the checked state with a checkbox class name, so the row is announced
                // like a checkbox.
                event.setClassName(MaterialCheckBox.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.setCheckable(true);
                info.setClassName(ConstraintLayout.class.getName());
                info.setChecked(switchView.isChecked());
                info.setContentDescription(CharSequenceExKt.joinNonBlank(title,
                        getContext().getString(R.string.switch_accessibility_description),
                        switchView.isChecked() ? getContext().getString(R.string.switch_accessibility_state_active) : getContext().getString(R.string.switch_accessibility_state_disable)
                ));
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    // An accessibility click is forwarded to the switch, so the switch's change
                    // listener runs just as it does for a touch. super still handles the action
                    // for the layout.
                    switchView.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLICK, null);
                }

                return super.performAccessibilityAction(host, action, args);
            }
        });

    }

}
