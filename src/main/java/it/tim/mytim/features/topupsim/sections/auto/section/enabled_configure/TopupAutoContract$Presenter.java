package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure;

import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract$BasePresenter;

/**
 * Presenter side of the auto top-up screen. It takes user actions from TopupAutoContract$View and
 * drives that view's show and hide methods in return.
 */
public interface TopupAutoContract$Presenter extends WithAddPaymentBoxContract$BasePresenter {
    ConfirmUnsubscribeOfferUiModel confirmUnsubscribeOffer(int index, String value);

    void confirmScaPayment(SCAParameters scaParameters);

    void enableAutoTopup();

    void loadAutoTopupInfo();

    void loadConfiguration();

    void onDisableClicked();

    void onDisableConfirmed();

    void onEditClicked();

    void onEditConfirmed();

    void onNumberSelected(String number);

    void onSaveClicked();

    void saveConfiguration(TopupAutoUiModel uiModel);

    void selectPaymentMethod(String paymentMethod);

    void trackScreen();
}
