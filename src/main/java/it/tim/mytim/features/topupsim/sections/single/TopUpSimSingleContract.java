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

        void saveScrollState(Integer position, Integer offset);

        void applyTrialAmount(String totalTrialAmount);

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

        void startup();

        void resetModel();

        void onTermsClicked();
    }

    /**
     * Screen operations the single top-up presenter drives, on top of the shared payment box view.
     */
    interface View extends WithAddPaymentBoxContract.BaseView {

        boolean hasPaymentMethod();

        /** The presenter reads the auto top-up switch back through this query. */
        boolean isAutoTopUpEnabled();

        void hideAutoTopUpSwitch();

        void showAutoTopUpSwitch(String title, String linkMessage, String subtitle, String infoBubbleTitle, boolean autoTopUpEnabled);

        void setAutoTopUpSwitchChecked(boolean checked);

        void showLoading(Boolean loading);

        void setTopUpButtonEnabled(boolean enabled);

        void setChooseNumberEnabled(boolean enabled);

        void showAmountsLoading(boolean loading);

        void showAmounts(TopUpSimSingleUiModel uiModel, int selectedPosition);

        void selectAmount(AmountUiModel amountUiModel);

        void showPhoneNumber(String number);

        void showTrialLine(TrialLineUIModel trialLineUIModel);

        void updatePaymentMethod(String paymentNumber, Integer logo, PaymentBrand paymentBrand);

        void showInfoDialog(PopUpInfoDialogUiModel popUpInfoDialogUiModel);

        void navigateToThankYou(ThankYouUiModel thankYouUiModel);

        void navigateToRicaricard(TopUpSimRicaricardUiModel topUpSimRicaricardUiModel);

        void navigateToScaPaymentFlow(SCAPaymentFlowUiModel scaFlow);

        void navigateToChooseNumber(TopUpSimChooseNumberUiModel topUpSimChooseNumberUiModel);

        void navigateToCreativePage(CreativePageWeViewUiModel creativePageWeViewUiModel);

        void navigateToAddNewNumber(TopUpSimAddNewNumberUiModel topUpSimAddNewNumberUiModel);

        void showScaError(Throwable err);

        void showTermsAndConditions(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel);

        void setTermsAndConditionsText(String text, String highlight);

        void setTopUpButtonLabel(String label);

        void retry();

        void showRicaricardPayment(String code);

        void showRicaricardSelected();

        void showPromoCodeSelected();

        void showPromoBanner(String promoInfo, String paymentType);

        void showComboBanner(String promoInfo, boolean isUrl, boolean isUrlImage, String promoLink, String promoBannerUrl);

        void hidePromoBanner();

        void hideComboBanner();

        void onDataLoaded();

        void showLoadError();

        /** The promo flag comes before the animation flag. */
        void showPromo(boolean hasPromo, boolean withAnimation);
    }
}
