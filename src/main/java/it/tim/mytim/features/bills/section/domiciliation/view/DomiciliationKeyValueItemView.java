/*
 * A list row that shows a key label, a value text and an optional payment-brand icon above a
 * divider, with its layout inflated into itself. setupViews finds the child views; setIcon, setKey
 * and setValue fill them; updateContentDescription then joins the key, a spoken brand description
 * and the value into the container's accessibility description. Brand descriptions come first from
 * the accessibility manager's raw strings and fall back to app string resources. The setters never
 * refresh the description, so updateContentDescription must be called after them to pick up the
 * current text and icon.
 */
package it.tim.mytim.features.bills.section.domiciliation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.view_utils.ResourcesUtils;

import timber.log.Timber;

public class DomiciliationKeyValueItemView extends BaseComponent {
    public static final String TAG = "DomiciliationKeyValueItemView";
    public AppCompatImageView iconView;
    public MaterialTextView keyView;
    public MaterialTextView valueView;
    public View dividerView;
    // основной контейнер
    public View containerView;

    public boolean isAttached = false;
    public boolean isSelected = false;

    /**
     * Drawable resource id of the icon now shown, or null when the icon is hidden;
     * updateContentDescription maps it back to a payment brand.
     */
    public Integer icon;

    public DomiciliationKeyValueItemView(Context context) {
        super(context);
    }

    public DomiciliationKeyValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DomiciliationKeyValueItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Passing this as root attaches the layout's children to this component. Every view field
        // below stays null until this runs, and the setters and updateContentDescription
        // dereference them without checks.
        View view = inflate(getContext(), R.layout.component__domiciliation_key_value_item_view, this);
        dividerView = view.findViewById(R.id.divider_bottom);
        keyView = view.findViewById(R.id.key);
        valueView = view.findViewById(R.id.value);
        iconView = view.findViewById(R.id.icon_step1);
        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        // no custom attributes
    }

    /**
     * Each listed brand is looked up under a "payment_type_…" raw-string key of the accessibility
     * manager, and the app's matching string resource is used only when that lookup returns null.
     * A brand not listed gives an empty string. A null brand makes the switch throw a
     * NullPointerException.
     */
    public final String getPaymentDescription(Context context, PaymentBrand paymentBrand) {
        String result = "";

        AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();
        switch (paymentBrand) {
            case VISA: {
                result = accessibilityManager.getRawString("payment_type_visa");
                // Only null triggers the fallback, so an empty raw string is returned as it is.
                if (result == null)
                    result = context.getString(R.string.payment_type_visa_description);
                break;
            }
            case AMEX: {
                result = accessibilityManager.getRawString("payment_type_amex");
                if (result == null)
                    result = context.getString(R.string.payment_type_amex_description);
                break;
            }
            case MAESTRO: {
                result = accessibilityManager.getRawString("payment_type_maestro");
                if (result == null)
                    result = context.getString(R.string.payment_type_maestro_description);
                break;
            }
            case DINERS: {
                result = accessibilityManager.getRawString("payment_type_diners");
                if (result == null)
                    result = context.getString(R.string.payment_type_diners_description);
                break;
            }
            case MASTERCARD: {
                result = accessibilityManager.getRawString("payment_type_mastercard");
                if (result == null)
                    result = context.getString(R.string.payment_type_mastercard_description);
                break;
            }
            case DISCOVER: {
                result = accessibilityManager.getRawString("payment_type_discover");
                if (result == null)
                    result = context.getString(R.string.payment_type_discover_description);
                break;
            }
            case JCB: {
                result = accessibilityManager.getRawString("payment_type_jcb");
                if (result == null)
                    result = context.getString(R.string.payment_type_jcb_description);
                break;
            }
            case UNION_PAY: {
                result = accessibilityManager.getRawString("payment_type_union_pay");
                if (result == null)
                    result = context.getString(R.string.payment_type_union_pay_description);
                break;
            }
            case SATISPAY: {
                result = accessibilityManager.getRawString("payment_type_satispay");
                if (result == null)
                    result = context.getString(R.string.payment_type_satispay_description);
                break;
            }
            case PAYPAL: {
                result = accessibilityManager.getRawString("payment_type_paypal");
                if (result == null)
                    result = context.getString(R.string.payment_type_paypal_description);
                break;
            }
            case MASTERPASS: {
                result = accessibilityManager.getRawString("payment_type_masterpass");
                if (result == null)
                    result = context.getString(R.string.payment_type_masterpass_description);
                break;
            }
            default: {
                result = "";
            }
        }
        return result;
    }

    public void updateContentDescription() {
        // Null texts become empty, so the join never receives null.
        CharSequence keyText = keyView.getText() == null ? "" : keyView.getText();
        CharSequence valueText = valueView.getText() == null ? "" : valueView.getText();
        String iconCs = "";
        // The icon adds to the description only when it is visible and its id is known. setIcon
        // keeps these two in step, but iconView is public and its visibility can be changed
        // elsewhere.
        if (iconView.getVisibility() == VISIBLE && icon != null) {
            try {
                // Any exception from mapping the id to a brand or from the lookup is logged at
                // verbose level, and the description is built without the icon part.
                iconCs = getPaymentDescription(getContext(), ResourcesUtils.toPaymentBrand(icon));
            } catch (Exception e) {
                Timber.tag(TAG).v(e);
            }
        }
        // Order is key, brand, value: for example, key "Card", a Visa icon and value "**** 1234"
        // give a description joined from "Card", the Visa text and "**** 1234".
        containerView.setContentDescription(CharSequenceExKt.joinNonBlank(keyText, iconCs, valueText));
    }

    /**
     * A null id hides the icon with GONE, so it takes no space, and clears the stored id so the
     * description leaves the brand out.
     */
    public void setIcon(final Integer icon) {
        if (icon != null) {
            this.icon = icon;
            iconView.setImageResource(icon);
            iconView.setVisibility(VISIBLE);
        } else {
            this.icon = null;
            iconView.setVisibility(GONE);
        }
    }

    public void setKey(CharSequence key) {
        keyView.setText(key);

    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }
}
