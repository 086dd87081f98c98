package it.tim.mytim.features.topupsim.sections.single;

import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract$BasePresenter;

/**
 * Presenter for the single top-up screen. The base presenter is typed with TopUpSimSingleUiModel.
 */
public interface TopUpSimSingleContract$Presenter extends WithAddPaymentBoxContract$BasePresenter<TopUpSimSingleUiModel> {
    void onInfoClicked();

    void setPhoneNumber(String phoneNumber);

    void selectNumberIndex(int position);

    int getSelectedNumberIndex();

    void onViewReady();

    void loadTopUpOptions();

    /**
     * Both values are boxed Integer, so callers can pass null.
     */
    void setSelectedAmount(Integer amount, Integer paymentMethodId);

    void selectNumber(String s);

    void onNextClicked();

    void onConfirmClicked();

    void startScaPayment(SCAParameters parameters);

    void onRetry();

    void applyPromoCode(String code);

    void setLoading(boolean visible);

    /**
     * Receives the checkout result after a payment is submitted.
     */
    void handleCheckoutResponse(CheckoutResponseDTO responseDTO);

    void onRicaricardClicked();

    boolean hasSelectedNumber();

    int getSelectedPosition();

    void setSelectedNumber(String normalize);

    void onAddNumberClicked();

    void onStartup();
}
