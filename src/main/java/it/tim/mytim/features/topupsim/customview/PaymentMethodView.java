/*
 * Serves as the base payment-method row and as the parent of PaymentMethodRicaricardView.
 * setupViews inflates the row layout, finds its child views, and fills the two labels from the
 * StringsManager string map. The outer view is kept out of accessibility, and rootLayout is
 * announced as a clickable button. In this class the card logo, card number and Ricaricard setters
 * do nothing, and the right-icon setters change the image, its tint and its visibility. filled
 * starts as false and is only read back.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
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
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.Map;

public class PaymentMethodView extends BaseComponent {
    public View rootLayout;
    public MaterialTextView methodText;
    public AppCompatImageView cardImage;
    public MaterialTextView selectText;
    public AppCompatImageView rightIcon;
    /**
     * Boxed Boolean; it is false after setupViews and nothing in this class sets it to true.
     */
    public Boolean filled;

    public PaymentMethodView(Context context) {
        super(context);
    }

    public PaymentMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setLocalizedTexts() {
        Map<String, String> map = StringsManager.getInstance().getStringMap();
        // If the string map is not loaded, the labels keep their layout text. A key missing from a
        // loaded map gives null, which a TextView shows as empty.
        if (map != null) {
            if (methodText != null)
                methodText.setText(map.get("TopUpSingle_paymentMethod"));
            if (selectText != null)
                selectText.setText(map.get("TopUpSingle_selectMethod"));
        }
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {
        View view = inflate(getContext(), R.layout.component__payment_method, this);
        rootLayout = view.findViewById(R.id.rootLayout);
        methodText = view.findViewById(R.id.txt_method);
        cardImage = view.findViewById(R.id.img_card);
        selectText = view.findViewById(R.id.txt_select);
        rightIcon = view.findViewById(R.id.txt_right_icon);
        // The outer view is kept out of accessibility and focus, so that rootLayout alone carries
        // the button role set below.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        setFocusable(false);
        filled = false;
        ViewCompat.setAccessibilityDelegate(rootLayout,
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
        // Runs last, because it needs methodText and selectText to be found first.
        setLocalizedTexts();
    }


    public void setBoxContentDescription(String description) {
        rootLayout.setContentDescription(description);

    }


    /**
     * Does nothing in this class; the logo and number have no effect unless a subclass overrides
     * these setters.
     */
    public void setCardLogo(Integer logo) {
    }


    public void setCardNumber(String cardNumber) {
    }

    public void setRicaricardCode(String ricaricardCode) {
    }

    public void setRicaricardTitle(String ricaricardTitle) {
    }

    /**
     * Switches the select label to another key, with the same handling of a missing map or key as
     * setLocalizedTexts.
     */
    public void setBoxTextSelectMethod(){
        Map<String, String> map = StringsManager.getInstance().getStringMap();
        if (map != null) {
            if (selectText != null)
                selectText.setText(map.get("PaymentMethodSelection_ButtonTitle"));
        }
    }

    public void setRightIcon(Integer id) {
        // A null id is ignored and the current image stays.
        if (ValidationUtils.isNotNull(id)) {
            rightIcon.setImageResource(id);
        }
    }

    public void setRightIconColor(Integer id) {
        // Does nothing when the icon has no drawable. mutate gives this view its own drawable
        // state, so the tint is not shared with other users of the same drawable. MULTIPLY
        // multiplies the image's colours by the resolved colour.
        Drawable sourceDrawable = rightIcon.getDrawable();
        if (sourceDrawable != null) {
            int color = ContextCompat.getColor(getContext() ,id);
            Drawable tintedDrawable = sourceDrawable.mutate();
            tintedDrawable.setColorFilter(new PorterDuffColorFilter(
                    color, PorterDuff.Mode.MULTIPLY));
        }
    }

    public void setRightIconVisibility(int visibility) {
        // The null check lets this be called even when rightIcon was not found.
        if (rightIcon != null)
            rightIcon.setVisibility(visibility);
    }

    public Boolean getFilled() {
        return this.filled;
    }
}
