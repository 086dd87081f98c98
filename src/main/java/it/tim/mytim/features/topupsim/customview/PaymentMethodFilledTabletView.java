/*
 * Tablet variant of the filled payment box that writes text and logo in one refresh instead of in
 * each setter. setCardLogo and setCardNumber only store the logo resource and the card text.
 * updateIcon then calls updateCardHolder, which writes the brand-prefixed text from the inherited
 * strings map, loads the logo with Glide and applies the eligibility styling. The setters must
 * therefore run before updateIcon for the view to show them. setVisibilityIcons and
 * setVisibilityView toggle the icon row and the container from editable and a flag.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import it.ixdevex.centodiciannove.R;

public class PaymentMethodFilledTabletView extends PaymentMethodFilledView {
    public View tabletContainer;
    public LinearLayout iconsLayout;
    /**
     * Read only by setVisibilityIcons; changing it has no effect until that method runs.
     */
    public boolean editable;
    /**
     * Drawable resource id of the logo; it picks the switch branch and is the Glide source.
     */
    public Integer cardType;
    /**
     * Holds whatever non-empty text was passed to setCardNumber.
     */
    public String cardHolder;

    public PaymentMethodFilledTabletView(Context context) {
        super(context);
    }

    public PaymentMethodFilledTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentMethodFilledTabletView(Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void updateIcon() {
        updateCardHolder();
    }
    public void updateEligibilityIcon(){
        // Ineligible methods are dimmed to half alpha. Eligible ones return to full alpha, so a
        // recycled box never keeps the dimming of an earlier ineligible method.
        if (!eligible) {
            // Eligibility is shown on rightIcon here, with the dimming applied to rootLayout2.
            rightIcon.setImageResource(R.drawable.ic_payment_blocked);
            rootLayout2.setAlpha(0.5f);
        } else {
            rightIcon.setImageResource(R.drawable.ic_three_dots);
            rootLayout2.setAlpha(1);
        }
    }

    @Override
    public void setCardLogo(Integer logo) {
        this.cardType = logo;
    }

    @Override
    public void setCardNumber(String cardNumber) {

        // null or empty input is ignored and the earlier value is kept.
        if (cardNumber != null && cardNumber.length() > 0) {
            this.cardHolder = cardNumber;
        }
    }

    public void setVisibilityView(boolean visibility) {

        // true shows the tablet container, false removes it from layout.
        tabletContainer.setVisibility(visibility ?  View.VISIBLE :  View.GONE);

    }

    // Prefixes the card holder with the localized brand label of the selected logo
    public final void updateCardHolder() {

        // Example: cardType ic_visa and holder "**** 1234" give the "CardHolder_Visa" string, a
        // space, then "**** 1234". PayPal shows the holder text alone, and any unlisted logo uses
        // "CardHolder_Unknown". With no holder text, the text is left as it was but the logo and
        // eligibility are still refreshed.
        if (cardHolder != null && cardHolder.length() > 0) {
            switch (cardType) {
                case R.drawable.ic_paypal:
                    cardNumberText.setText(cardHolder);
                    break;
                case R.drawable.ic_amex:
                    cardNumberText.setText(strings.get("CardHolder_Amex").concat(" ").concat(cardHolder));
                    break;
                case R.drawable.ic_diners:
                    cardNumberText.setText(strings.get("CardHolder_Diners").concat(" ").concat(cardHolder));
                    break;
                case R.drawable.ic_discover:
                    cardNumberText.setText(strings.get("CardHolder_Discover").concat(" ").concat(cardHolder));
                    break;
                case R.drawable.ic_jcb:
                    cardNumberText.setText(strings.get("CardHolder_JCB").concat(" ").concat(cardHolder));
                    break;
                case R.drawable.ic_maestro:
                    cardNumberText.setText(strings.get("CardHolder_Maestro").concat(" ").concat(cardHolder));
                    break;
                case R.drawable.ic_mastercard:
                    cardNumberText.setText(strings.get("CardHolder_Mastercard").concat(" ").concat(cardHolder));
                    break;
                case R.drawable.ic_unionpay:
                    cardNumberText.setText(strings.get("CardHolder_UnionPay").concat(" ").concat(cardHolder));
                    break;
                case R.drawable.ic_visa:
                    cardNumberText.setText(strings.get("CardHolder_Visa").concat(" ").concat(cardHolder));
                    break;
                default:
                    cardNumberText.setText(strings.get("CardHolder_Unknown").concat(" ").concat(cardHolder));
                    break;
            }

        }

        // The logo is reloaded from the stored resource id on every refresh.
        Glide.with(getContext()).asDrawable().load(cardType).into(cardLogo);
        updateEligibilityIcon();
    }


    public void setVisibilityIcons() {
        // Exactly one of the icon row and the right icon is visible: the row when editable, the
        // single icon otherwise.
        iconsLayout.setVisibility(!editable ? View.GONE : View.VISIBLE);
        rightIcon.setVisibility(editable ? View.GONE : View.VISIBLE);
    }

}
