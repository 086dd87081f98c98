/*
 * Shows a confirmation popup for deleting a payment method; the popup slides up from the bottom of
 * root and slides back down before the controller leaves the router. The sliding comes from root's
 * layout transition: showPopup, hidePopup and confirmDelete only change layPopup's bottom margin
 * and request a layout, and the CHANGING transition animates the move. Cancel, a shadow tap and
 * confirm all slide the popup out. Only confirm notifies the PaymentDeleteListener and records an
 * analytics event, once the slide has finished.
 */
package it.tim.mytim.features.common.dialog;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.bluelinelabs.conductor.ControllerChangeType;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.utils.LocalizationManager;

import payment.PaymentDeleteListener;

public class DialogDeletePaymentMethodTabletController extends Controller {
    @BindView(R.id.txt_title_upper)
    public TextView txtTitleUpper;
    @BindView(R.id.txt_center_message)
    public TextView txtCenterMessage;
    @BindView(R.id.btn_confirm)
    public TimButton btnConfirm;
    @BindView(R.id.btn_cancel)
    public TimButton btnCancel;
    @BindView(R.id.lay_popup)
    public RelativeLayout layPopup;
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.view_shadow)
    public View viewShadow;
    /**
     * Should be set through setListener before confirm is tapped; when it is null, the end of the
     * confirm transition only pops this controller.
     */
    public PaymentDeleteListener listener;
    /**
     * Set on the first confirm and never cleared by this class, so any later confirmDelete call
     * returns without adding another transition listener or firing onDeleted again.
     */
    private boolean deletePending;

    public DialogDeletePaymentMethodTabletController() {}

    public DialogDeletePaymentMethodTabletController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.controller__dialog_option_payment_method, container, false);

        // Binding must come before populateTexts and setupListeners, because both read the
        // @BindView fields, which stay null until ButterKnife fills them.
        ButterKnife.bind(this, view);

        populateTexts();
        setupListeners();

        return view;
    }

    public final void setupListeners() {
        // Needs root to carry a LayoutTransition, since getLayoutTransition returns null
        // otherwise. Enabling CHANGING is what makes the margin edits in the popup methods animate
        // instead of jumping.
        root.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        btnCancel.setOnClickListener(new ViewClickListener(this::onCancelClick));
    }

    public final void populateTexts() {
        txtTitleUpper.setText(LocalizationManager.getInstance().getStrings().get("Payment_Method_Delete_Alert_Title"));
        txtCenterMessage.setText(LocalizationManager.getInstance().getStrings().get("Payment_Method_Delete_Alert_Message"));
        btnConfirm.setText(LocalizationManager.getInstance().getStrings().get("Payment_Method_Delete_Alert_Button_Title"));
        btnCancel.setText(LocalizationManager.getInstance().getStrings().get("payments_delete_method_cancel_button_title_tablet"));
    }

    public final void confirmDelete() {
        if (deletePending) {
            return;
        }
        deletePending = true;
        // Measuring with UNSPECIFIED lets layPopup report its full natural height. Negating that
        // height as the bottom margin pushes the popup down by its own size: for example, a 420 px
        // popup gets bottomMargin -420.
        layPopup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        params.bottomMargin = -layPopup.getMeasuredHeight();
        // The pop, onDeleted and the analytics event all wait for the slide-out to end. The
        // listener is added to root's transition once and removes itself when it first runs.
        root.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition createListener, ViewGroup parentView, View transitionView, int transitionType) { }

            @Override
            public void endTransition(LayoutTransition createListener, ViewGroup parentView, View transitionView, int transitionType) {
                createListener.removeTransitionListener(this);
                // The pop comes before onDeleted, so the listener is notified after this
                // controller has already been removed from the router.
                getRouter().popController(DialogDeletePaymentMethodTabletController.this);
                if (listener != null) {
                    listener.onDeleted();
                }
                AnalyticsTracker.getInstance().trackEvent("clickEliminametodo", "ricarica", "modifica metodo");
            }
        });
        root.requestLayout();
    }

    /**
     * Slides the popup out like confirmDelete, but only pops the controller at the end. It has no
     * deletePending check, no onDeleted call and no tracking event, which is the behaviour cancel
     * and shadow taps get.
     */
    public final void hidePopup() {
        layPopup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        params.bottomMargin = -layPopup.getMeasuredHeight();
        root.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition createListener, ViewGroup parentView, View transitionView, int transitionType) { }

            @Override
            public void endTransition(LayoutTransition createListener, ViewGroup parentView, View transitionView, int transitionType) {
                getRouter().popController(DialogDeletePaymentMethodTabletController.this);
            }
        });
        root.requestLayout();
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, com.bluelinelabs.conductor.ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // The popup is shown only for entering change types.
        if (changeType.isEnter) {
            showPopup();
        }
    }

    public final void showPopup() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        // A bottom margin of 0 brings layPopup back from a negative hidden margin, and the
        // CHANGING transition turns that change into a slide up.
        params.bottomMargin = 0;
        // From this point, a tap on the shadow outside the popup calls hidePopup, the same path
        // that cancel takes.
        viewShadow.setClickable(true);
        viewShadow.setOnClickListener(new ViewClickListener(this::onShadowClick));
        root.requestLayout();
    }

    //region Listeners
    public void setListener(PaymentDeleteListener listener) { this.listener = listener; }

    private void onCancelClick(View view) { hidePopup(); }

    private void onShadowClick(View view) { hidePopup(); }

    private void onConfirmClick(View view) { confirmDelete(); }
    //endregion
}
