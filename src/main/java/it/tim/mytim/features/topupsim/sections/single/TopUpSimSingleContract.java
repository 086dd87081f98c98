package it.tim.mytim.features.topupsim.sections.single;

import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract;
import it.tim.domain.models.topup.TrialLineUIModel;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.features.common.dialog.PopUpInfoDialogUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.ricaricard.TopUpSimRicaricardUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.CreativePageWeViewUiModel;

public interface TopUpSimSingleContract {

    /**
     * Presenter for the single top-up screen. The base presenter is typed with TopUpSimSingleUiModel.
     */
    interface Presenter extends WithAddPaymentBoxContract.BasePresenter<TopUpSimSingleUiModel> {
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

    /**
     * Screen operations the single top-up presenter drives, on top of the shared payment box view.
     */
    interface View extends WithAddPaymentBoxContract.BaseView{

        /**
         * Total and final price arrive as ready-made strings, so the view does no amount formatting.
         */
        void showRechargeSummary(String s, boolean hasDiscount, boolean hasValidPromo, String total, String finalPrice);

        void showThankYouScreen(ThankYouUiModel thankYouUiModel);

        void showSelectedItem(TopUpSimSingleUiModel uiModel, int index);

        void showMessage(String error);

        void showNumber(String phoneNumber);

        void setSubmitEnabled(boolean isEnabled);

        void showCreativePage(CreativePageWeViewUiModel creativePageWeViewUiModel);

        void showDialogText(String title, String text);

        void showAmount(AmountUiModel amountUiModels);

        void showNotEnoughCredit();

        void navigateBack();

        void showTrialLine(TrialLineUIModel trialLineUIModel);

        void clearFields();

        void hideKeyboard();

        void showInfoDialog(PopUpInfoDialogUiModel popUpInfoDialogUiModel);

        void showValidationError(String key, String errorMessage);

        void showNumberList();

        void showChooseNumber(TopUpSimChooseNumberUiModel topUpSimChooseNumberUiModel);

        void showRicaricard(TopUpSimRicaricardUiModel topUpSimRicaricardUiModel);

        void showScaFlow(SCAPaymentFlowUiModel scaFlow);

        void showPaymentMethod(String name, Integer resId, PaymentBrand paymentBrand);

        void showTermsDialog(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel);

        /**
         * The presenter reads the terms checkbox state back through this query.
         */
        boolean isTermsAccepted();

        /**
         * The step 2 flag comes before the step 1 flag, so callers must pass them in that order.
         */
        void setButtonsState(boolean isStep2, boolean isStep1);

        void setNumberEditable(boolean isEditable1);

        void setProgressVisible(boolean setLoading);

        void hideLoading();

        /**
         * Form validity is decided by the view and read back by the presenter.
         */
        boolean isFormValid();

        void showSummary();

        void setAutoRenewal(Boolean isAutoRenewal);

        void showAddNewNumber(TopUpSimAddNewNumberUiModel topUpSimAddNewNumberUiModel);

        void showError(Throwable err);

        void hideProgress();

        /**
         * The title, subtitle and both button labels are passed as text. hideConfirm is a separate
         * flag for the confirm button.
         */
        void showConfirmation(String string, String subtitleDialog, String confirm, String cancel, boolean hideConfirm);

        void showPhoneNumber(String number);
    }
}
