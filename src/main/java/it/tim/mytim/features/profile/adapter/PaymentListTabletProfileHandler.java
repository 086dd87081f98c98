/*
 * Builds the payment-method rows for the tablet profile screen from the inherited
 * paymentUiModelList. Each entry becomes one PaymentItemModel_. Its click listeners call
 * paymentCallbacks or the inherited onOptionsClick and onCloseOptionsIcon methods. When the list
 * is null or empty, a single localized placeholder row is added instead. Every row is built with
 * options hidden and flagged as coming from the profile.
 */
package it.tim.mytim.features.profile.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.topupsim.sections.userpaymentlist.adapter.PaymentListTabletHandler;

import views.PlaceholderViewModel;

import models.PaymentItemModel_;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.StringUtils;

/**
 * Only buildModels is replaced here; the list, the callbacks and the option-toggle methods all
 * come from PaymentListTabletHandler.
 */
public class PaymentListTabletProfileHandler extends PaymentListTabletHandler {

    /**
     * The row listeners below call paymentCallbacks, which this class never assigns, so the parent
     * constructor must keep these callbacks.
     */
    public PaymentListTabletProfileHandler(PaymentListTabletHandler.PaymentCallbacks callbacks) {
        super(callbacks);

    }


    @Override
    public void buildModels() {
        // A null list and an empty list both go to the placeholder branch, so the user sees a
        // message instead of a blank list.
        if (ObjectUtils.isNotNull(paymentUiModelList) && paymentUiModelList.size()>0) {
            // Each position i adds exactly one row with Epoxy id i, so ids stay unique within one
            // build.
            for (int i = 0; i < paymentUiModelList.size(); i++) {
                // Billing accounts containing "PPAL" keep their payment number unformatted
                if(paymentUiModelList.get(i).getPaymentUiModel().getBillAccntId().contains("PPAL")) {
                    // The loop variable can't be captured by the lambdas, so it is copied into a
                    // final local. The listeners re-read the list by this index at click time, not
                    // the values seen at build time.
                    final int index = i;
                    // Apart from the unformatted number, this row is built the same way as the
                    // else branch, so a change to one branch normally has to be repeated in the
                    // other.
                    add(new PaymentItemModel_()
                            .showActionsIcons(paymentUiModelList.get(i).getShowActionsIcons())
                            .paymentNumber(paymentUiModelList.get(i).getPaymentUiModel().getPaymentNumber())
                            .paymentLogo(paymentUiModelList.get(i).getPaymentUiModel().getPaymentLogo())
                            .optionsVisible(false)
                            .fromProfile(true)
                            .multiplePayments(paymentUiModelList.size() > 1)
                            .eligible(paymentUiModelList.get(i).getPaymentUiModel().getEligible())
                            .optionsClickListener(new ViewClickListener(v -> {
                                // Taps on options for an ineligible method do nothing: neither the
                                // callback nor the options toggle fires.
                                if(paymentUiModelList.get(index).getPaymentUiModel().getEligible()) {
                                    // The callback gets the row position and the bill account id,
                                    // then the parent's options state is updated for the same
                                    // position.
                                    paymentCallbacks.onPaymentClick(index, paymentUiModelList.get(index).getPaymentUiModel().getBillAccntId());
                                    onOptionsClick(index);
                                }
                            }))
                            .addPaymentClickListener(new ViewClickListener(v -> {
                                paymentCallbacks.onAddPaymentClick();
                            }))
                            .infoClickListener(new ViewClickListener(v -> {
                                paymentCallbacks.onInfoClick();
                            }))
                            .closeOptionsClickListener(new ViewClickListener(v -> {
                                // Closing options goes straight to the parent; paymentCallbacks is
                                // not told.
                                onCloseOptionsIcon(index);
                            }))
                            .detailsClickListener(new ViewClickListener(v -> {
                                // Details gets only the bill account id, not the row position.
                                paymentCallbacks.onPaymentDetailsClick(paymentUiModelList.get(index).getPaymentUiModel().getBillAccntId());
                            }))
                            .chosen(ObjectUtils.isTrue(paymentUiModelList.get(i).getPaymentUiModel().getChoosen()))
                            .id(i));
                } else {
                    final int index = i;
                    // Every other payment number goes through StringUtils.formatNumber before it
                    // is shown.
                    add(new PaymentItemModel_()
                            .showActionsIcons(paymentUiModelList.get(i).getShowActionsIcons())
                            .paymentNumber(StringUtils.formatNumber(paymentUiModelList.get(i).getPaymentUiModel().getPaymentNumber()))
                            .paymentLogo(paymentUiModelList.get(i).getPaymentUiModel().getPaymentLogo())
                            .optionsVisible(false)
                            .multiplePayments(paymentUiModelList.size() > 1)
                            .fromProfile(true)
                            .eligible(paymentUiModelList.get(i).getPaymentUiModel().getEligible())
                            .optionsClickListener(new ViewClickListener(v -> {
                                // Same eligibility gate as the branch above: an ineligible row
                                // ignores the options tap.
                                if(paymentUiModelList.get(index).getPaymentUiModel().getEligible()) {
                                    paymentCallbacks.onPaymentClick(index, paymentUiModelList.get(index).getPaymentUiModel().getBillAccntId());
                                    onOptionsClick(index);
                                }
                            }))
                            .addPaymentClickListener(new ViewClickListener(v -> {
                                paymentCallbacks.onAddPaymentClick();
                            }))
                            .infoClickListener(new ViewClickListener(v -> {
                                paymentCallbacks.onInfoClick();
                            }))
                            .closeOptionsClickListener(new ViewClickListener(v -> {
                                onCloseOptionsIcon(index);
                            }))
                            .detailsClickListener(new ViewClickListener(v -> {
                                paymentCallbacks.onPaymentDetailsClick(paymentUiModelList.get(index).getPaymentUiModel().getBillAccntId());
                            }))
                            .chosen(ObjectUtils.isTrue(paymentUiModelList.get(i).getPaymentUiModel().getChoosen()))
                            .id(i));

                }
            }
        } else {
            // The placeholder text is looked up by key in the localization strings map and cast to
            // String.
            EpoxyModel<?> line = new PlaceholderViewModel()
                    .text((String) LocalizationManager.getInstance().getStrings().get("UserPayment_noPaymentMethods"));
            // Epoxy needs an id on every model before it is added; this single model takes its id
            // from its own toString().
            line.id(line.toString());
            add(line);
        }
    }
}
