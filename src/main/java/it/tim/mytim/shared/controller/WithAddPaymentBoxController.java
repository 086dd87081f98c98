/*
 * A base controller for screens with a payment method box. The box starts as paymentMethodView and
 * is swapped in place for a filled view or a top-up view. showPaymentMethod shows the filled box,
 * sets the card number and logo, and builds an accessibility description from manager strings,
 * falling back to app resources when a key is missing. Clicks on the filled box go to the
 * presenter as edit requests, and a selected payment in a bundle reaches the presenter through
 * forwardUiModel. paymentMethodView is not assigned in this class: showFilledBox and
 * showRechargeBox do nothing while it is null, and hideBox and showPaymentMethod need it set.
 */
package it.tim.mytim.shared.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.domain.models.BaseUiModel;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.core.MyTIMController;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledView;
import it.tim.mytim.features.topupsim.customview.PaymentMethodRicaricardView;
import it.tim.mytim.features.topupsim.customview.PaymentMethodView;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

public abstract class WithAddPaymentBoxController<
        T extends WithAddPaymentBoxContract.BasePresenter<K>,
        K extends BaseUiModel,
        V extends ViewBinding> extends MyTIMController<T, K, V>
        implements WithAddPaymentBoxContract.BaseView {

    public PaymentMethodView paymentMethodView;

    public WithAddPaymentBoxController(Bundle args) {
        super(args);
    }

    /**
     * Reads the parcelable stored under "DATA" and passes it to the presenter. A missing key gives
     * null, which is passed on unchanged.
     */
    public void forwardUiModel(Bundle bundle) {
        ((WithAddPaymentBoxContract.BasePresenter) presenter).onPaymentSelected((BaseUiModel) bundle.getParcelable("DATA"));
    }

    /**
     * Metodo che nasconde il box
     */
    @Override
    public void hidePaymentBox() {
        hideBox();
    }

    @Override
    public void showPaymentMethod(String paymentNumber, Integer paymentLogo, PaymentBrand paymentBrand) {
        // The filled box is swapped in first, so the card number and logo below land on the new
        // view rather than on the replaced one.
        showFilledBox();

        AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();

        // Each text is looked up by key in the accessibility manager first, and taken from app
        // resources only when that lookup returns null.
        String setDescription = accessibilityManager.getRawString("payment_method_set");
        if (setDescription == null) {
            setDescription = paymentMethodView.getContext().getString(R.string.payment_method_set_description);
        }

        String paymentType;
        // Brands not listed here get the credit-card description. A null paymentBrand makes the
        // switch throw NullPointerException.
        switch (paymentBrand) {
            case MASTERCARD:
                paymentType = accessibilityManager.getRawString("payment_type_mastercard");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_mastercard_description);
                }
                break;
            case VISA:
                paymentType = accessibilityManager.getRawString("payment_type_visa");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_visa_description);
                }
                break;
            case PAYPAL:
                paymentType = accessibilityManager.getRawString("payment_type_paypal");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_paypal_description);
                }
                break;
            case AMEX:
                paymentType = accessibilityManager.getRawString("payment_type_amex");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_amex_description);
                }
                break;
            case DINERS:
                paymentType = accessibilityManager.getRawString("payment_type_diners");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_diners_description);
                }
                break;
            case DISCOVER:
                paymentType = accessibilityManager.getRawString("payment_type_discover");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_discover_description);
                }
                break;
            case JCB:
                paymentType = accessibilityManager.getRawString("payment_type_jcb");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_jcb_description);
                }
                break;
            case MAESTRO:
                paymentType = accessibilityManager.getRawString("payment_type_maestro");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_maestro_description);
                }
                break;
            case SATISPAY:
                paymentType = accessibilityManager.getRawString("payment_type_satispay");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_satispay_description);
                }
                break;
            case UNION_PAY:
                paymentType = accessibilityManager.getRawString("payment_type_union_pay");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_union_pay_description);
                }
                break;
            case MASTERPASS:
                paymentType = accessibilityManager.getRawString("payment_type_masterpass");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_masterpass_description);
                }
                break;
            default:
                paymentType = accessibilityManager.getRawString("payment_type_credit_card");
                if (paymentType == null) {
                    paymentType = paymentMethodView.getContext().getString(R.string.payment_type_credit_card_description);
                }
        }

        String contentDescription;
        String mdpChangeDescription = accessibilityManager.getRawString("payment_mdp_change");
        if (mdpChangeDescription == null) {
            mdpChangeDescription = paymentMethodView.getContext().getString(R.string.payment_mdp_change_description);
        }

        paymentMethodView.setCardNumber(paymentNumber);
        paymentMethodView.setCardLogo(paymentLogo);
        // Joins the parts in a fixed order (set text, brand, number, change hint) into a single
        // content description for screen readers.
        contentDescription = CharSequenceExKt.joinNonBlank(setDescription, paymentType, paymentNumber, mdpChangeDescription);
        paymentMethodView.setBoxContentDescription(contentDescription);
    }

    /**
     * The signature matches View.OnClickListener, so the method can be passed as a method
     * reference to the debounced listener.
     */
    public final void onBoxClicked(View v) {
        onEditRequested();
    }

    public void onEditRequested() {
        // An edit is requested only while the box reports a non-null filled state. Clicks in any
        // other state do nothing.
        if (paymentMethodView != null && paymentMethodView.getFilled() != null) {
            presenter.onEditPaymentClicked();
        }
    }

    /**
     * Metodo che mostra il custom view in maniera da avere il pagamento impostato
     */
    public void showFilledBox() {
        if (paymentMethodView != null) {
            // A new view is created on each call, so calling this again replaces the box again and
            // attaches a fresh listener.
            PaymentMethodFilledView filledView = new PaymentMethodFilledView(getActivity());
            filledView.setIconRightVisibility(true);
            filledView.setRightIconWithEdit();
            replaceView(filledView);

            paymentMethodView.setClickable(true);
            // The listener is set after replaceView, which has already pointed paymentMethodView
            // at the new view, so it attaches to the box that is shown.
            paymentMethodView.setOnClickListener(
                    new DebouncedOnClickListener(400, this::onBoxClicked)
            );
            paymentMethodView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Metodo che nasconde il Custom View
     */
    public void hideBox() {
        // paymentMethodView must be non-null here, since this method has no guard.
        paymentMethodView.setVisibility(View.GONE);
    }

    /**
     * Metodo che mostra il custom view pe far in maniera che sia possibile ricaricare credito
     */
    public void showRechargeBox() {
        if (paymentMethodView != null) {
            // The top-up box is made non-clickable and its listener is cleared, so the edit flow
            // cannot start from it.
            replaceView(new PaymentMethodRicaricardView(getActivity()));

            paymentMethodView.setClickable(false);
            paymentMethodView.setOnClickListener(null);
            paymentMethodView.setVisibility(View.VISIBLE);
        }
    }

    // Sostituisce il box corrente nel layout padre mantenendo posizione, padding e layout params
    private <L extends PaymentMethodView> void replaceView(L newView) {
        // The old view must be attached to a ViewGroup parent. Its index, layout params and
        // padding are copied so that the new box takes the same slot.
        if (newView != null) {
            ViewGroup parent = (ViewGroup) paymentMethodView.getParent();
            int idx = parent.indexOfChild(paymentMethodView);
            ViewGroup.LayoutParams layoutParams = paymentMethodView.getLayoutParams();
            newView.setPadding(
                    paymentMethodView.getPaddingLeft(),
                    paymentMethodView.getPaddingTop(),
                    paymentMethodView.getPaddingRight(),
                    paymentMethodView.getPaddingBottom()
            );
            // The new view is not attached yet, so getRootView returns the view itself and only
            // the new box is painted white.
            newView.getRootView().setBackgroundColor(Color.WHITE);
            // Removal and insertion use the same index, so the order of sibling views is
            // unchanged.
            parent.removeViewAt(idx);
            parent.addView(newView, idx);
            // The field is reassigned here, so every later call works on the new view, and the old
            // view is no longer referenced.
            paymentMethodView = newView;
            // addView has already given the new view default params for this parent. They are
            // replaced here with the old view's params.
            newView.setLayoutParams(layoutParams);
            paymentMethodView.setVisibility(View.VISIBLE);
        }
    }
}
