/*
 * Base controller for screens whose layout holds a payment-method box. inflateLayout finds the box
 * and stores it in paymentMethodView, so it must run before any other method here uses that field.
 * The presenter drives the box through the view contract: showEmptyPaymentBox asks for a method,
 * hidePaymentBox hides it, and showPaymentMethod swaps in a filled view with an edit icon, then
 * sets the number, the logo and an accessibility description. Taps on the filled box go through a
 * debounced listener and back to the presenter as add or edit, depending on whether the box
 * reports itself filled.
 */
package it.tim.mytim.shared.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.domain.models.BaseUiModel;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledView;
import it.tim.mytim.features.topupsim.customview.PaymentMethodView;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

public abstract class WithAddPaymentBoxToolbarController<T extends WithAddPaymentBoxContract.BasePresenter, K extends BaseUiModel>
        extends MyTIMBaseController<T, K>
        implements WithAddPaymentBoxContract.BaseView {

    /**
     * The box currently in the layout; replacePaymentView reassigns it, so it can point to a
     * different view object than the one inflated.
     */
    public PaymentMethodView paymentMethodView;

    public WithAddPaymentBoxToolbarController() {
        super();
    }

    public WithAddPaymentBoxToolbarController(Bundle args) {
        super(args);
    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container, Integer layout) {
        View v = super.inflateLayout(inflater, container, layout);
        // The cast expects the inflated layout to hold a PaymentMethodView with id
        // box_payment_method; if that id is absent, findViewById returns null and the field stays
        // null.
        paymentMethodView = (PaymentMethodView) v.findViewById(R.id.box_payment_method);
        return v;
    }

    @Override
    public void showEmptyPaymentBox() {
        paymentMethodView.setBoxTextSelectMethod();
    }

    @Override
    public void hidePaymentBox() {
        hidePaymentMethodView();
    }

    @Override
    public void showPaymentMethod(final String shortNumber, final Integer imageRes, PaymentBrand paymentBrand) {
        // Runs first because it replaces paymentMethodView with a new filled view; the number,
        // logo and description below must go on that new view, not on the one it removes.
        showPaymentBox();

        AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();
        // Each text is first looked up in the accessibility manager by key and falls back to the
        // bundled string resource when the lookup returns null.
        String metodoPagamentoText = accessibilityManager.getRawString("payment_method_set");
        if (metodoPagamentoText == null) metodoPagamentoText = paymentMethodView.getContext().getString(R.string.payment_method_set_description);

        String modificaMetodoDiPagamentoText;
        // paymentBrand must be non-null, because a switch on a null enum throws
        // NullPointerException. Any brand not listed takes the generic credit-card text.
        switch (paymentBrand) {
            case MAESTRO:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_maestro");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_maestro_description);
                break;
            case MASTERCARD:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_mastercard");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_mastercard_description);
                break;
            case AMEX:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_amex");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_amex_description);
                break;
            case VISA:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_visa");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_visa_description);
                break;
            case JCB:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_jcb");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_jcb_description);
                break;
            case DINERS:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_diners");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_diners_description);
                break;
            case PAYPAL:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_paypal");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_paypal_description);
                break;
            case SATISPAY:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_satispay");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_satispay_description);
                break;
            case MASTERPASS:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_masterpass");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_masterpass_description);
                break;
            case DISCOVER:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_discover");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_discover_description);
                break;
            case UNION_PAY:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_union_pay");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_union_pay_description);
                break;
            default:
                modificaMetodoDiPagamentoText = accessibilityManager.getRawString("payment_type_credit_card");
                if (modificaMetodoDiPagamentoText == null) modificaMetodoDiPagamentoText = paymentMethodView.getContext().getString(R.string.payment_type_credit_card_description);
                break;
        }

        final String cambioMetodoText = accessibilityManager.getRawString("payment_mdp_change");
        final String cambioMetodoDescriptionText = cambioMetodoText == null ? paymentMethodView.getContext().getString(R.string.payment_mdp_change_description) : cambioMetodoText;

        paymentMethodView.setCardNumber(shortNumber);
        paymentMethodView.setCardLogo(imageRes);
        // The spoken description joins four parts; for a VISA card with short number "1234" these
        // are the method-set text, the VISA text, "1234" and the change-method text.
        paymentMethodView.setBoxContentDescription(
                CharSequenceExKt.joinNonBlank(metodoPagamentoText, modificaMetodoDiPagamentoText, shortNumber, cambioMetodoDescriptionText)
        );
    }

    /**
     * Does nothing when the controller has no activity or the box was never found. Each call
     * builds a fresh filled view and swaps it in, so the old view and any listener on it leave the
     * layout.
     */
    public void showPaymentBox() {
        if (getActivity() != null) {
            if (paymentMethodView != null) {
                paymentMethodView.setVisibility(View.VISIBLE);

                PaymentMethodFilledView paymentMethodFilledView = new PaymentMethodFilledView(getActivity());
                paymentMethodFilledView.setIconRightVisibility(true);
                paymentMethodFilledView.setRightIconWithEdit();
                replacePaymentView(paymentMethodFilledView);
                paymentMethodView.setClickable(true);
                // Set after the swap, so it lands on the new view. Clicks pass through
                // DebouncedOnClickListener before they reach onPaymentBoxClicked.
                paymentMethodView.setOnClickListener(new DebouncedOnClickListener(v -> {
                    onPaymentBoxClicked(v);
                }));
            }
        }
    }

    public void hidePaymentMethodView() {
        paymentMethodView.setVisibility(View.GONE);
    }

    private void onPaymentBoxClicked(View v) {
        handlePaymentClick();
    }

    /**
     * getFilled can be null, and then nothing happens; false asks the presenter to add a method,
     * and true asks it to edit the current one.
     */
    public void handlePaymentClick() {
        if (paymentMethodView != null && paymentMethodView.getFilled() != null) {
            if (!paymentMethodView.getFilled()) {
                presenter.onAddPaymentClicked();
            } else {
                presenter.onEditPaymentClicked();
            }
        }
    }

    /**
     * Replaces the current payment view with the given one, keeping its position
     * in the parent, its padding and its layout params.
     * @param v
     * @param <L>
     */
    public <L extends PaymentMethodView> void replacePaymentView(L v) {
        // A null view is ignored. The current box must sit inside a ViewGroup parent, because
        // getParent is cast and used without a check.
        if (v != null) {
            ViewGroup parent = (ViewGroup) paymentMethodView.getParent();
            final int index = parent.indexOfChild(paymentMethodView);

            ViewGroup.LayoutParams params = paymentMethodView.getLayoutParams();

            v.setPadding(paymentMethodView.getPaddingLeft(), paymentMethodView.getPaddingTop(), paymentMethodView.getPaddingRight(), paymentMethodView.getPaddingBottom());

            // Runs before addView, so for a view not yet attached anywhere, getRootView returns v
            // itself and only that view turns white.
            v.getRootView().setBackgroundColor(Color.WHITE);
            parent.removeViewAt(index);
            parent.addView(v, index);
            // From here on, every method in this class works on the new view.
            paymentMethodView = v;

            // Applied after addView and replacing whatever params addView used, so the new view
            // gets the same LayoutParams object as the old one.
            paymentMethodView.setLayoutParams(params);
        }
    }
}
