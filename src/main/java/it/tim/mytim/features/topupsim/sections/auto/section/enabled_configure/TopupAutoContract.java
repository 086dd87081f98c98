package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure;

import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract;
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.TopupAutoConfigurationItemUiModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.CreativePageWeViewUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel;
import java.util.List;

public interface TopupAutoContract {

    /**
     * Presenter side of the auto top-up screen. It takes user actions from TopupAutoContract.View and
     * drives that view's show and hide methods in return.
     */
    interface Presenter extends WithAddPaymentBoxContract.BasePresenter {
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

    /**
     * View side of the auto top-up screen. Each method is a single UI command from the presenter, so
     * the presenter decides ordering, such as showing progress before a call and hiding it after.
     */
    interface View extends WithAddPaymentBoxContract.BaseView {
        void hideProgress();

        void showAvailabilityResult(AvailabilityWebCallbackUiModel availabilityUiModel);

        void showBanner(CreativePageWeViewUiModel bannerUiModel);

        void showChooseNumber(TopUpSimChooseNumberUiModel chooseNumberUiModel);

        void showConfiguration(TopupAutoConfigurationUiModel configurationUiModel);

        /**
         * The items and their title arrive together, so the header always matches the list shown with
         * it.
         */
        void showConfigurationItems(List<TopupAutoConfigurationItemUiModel> items, String title);

        void showConfirmDialog(String title, String message, boolean enabled);

        void showNoPaymentMethod();

        void showDisableMessage(String message);

        void showDisableThankYou(DisableEditThankYouUiModel thankYouUiModel);

        void showEditSection();

        void showEditThankYou(DisableEditThankYouUiModel thankYouUiModel);

        void showErrorMessage(String message);

        void showInfoDialog(String infoText, String moreInfoText);

        void showOffer(String offer);

        void showPaymentDialog(String title, String message, String positiveLabel, String negativeLabel);

        void showPaymentMethod(PaymentUiModel paymentUiModel);

        void showPhoneNumber(String number);

        void showSuccess();

        void showTermsDialog(TermsAndConditionDialogUiModel termsUiModel);

        void showTitle(String title);

        void showUnsubscribeError(int index, String message);

        void showWarningMessage(String message);

        void startScaPaymentFlow(SCAPaymentFlowUiModel scaPaymentFlowUiModel);

        void hideConfigurationSection();

        void hideDisableButton();

        void hideErrorView();

        void hideSpinner();

        void setPaymentMethodLabel(String label);
    }
}
