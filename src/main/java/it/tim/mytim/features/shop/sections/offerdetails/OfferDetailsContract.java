package it.tim.mytim.features.shop.sections.offerdetails;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.DeepLinkModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;

public interface OfferDetailsContract {

    /**
     * Presenter side of the offer details screen. Each on* method is an event the view forwards; the
     * rest are requests the view makes.
     */
    interface Presenter extends BaseContract.BasePresenter {
        String getLocalizedText(String columnName);

        void onBackPressed();

        void onCardDataEntered(String cardNumber, String expiryDate, String securityCode);

        void onCloseRequested();

        void onContinueClicked();

        void onConsentChanged(boolean accepted);

        void onDeepLink(String link);

        void onDownloadPdf(String url);

        void onErrorMessage(String message);

        void onLinkClicked(String link);

        void onOfferCodeEntered(String offerCode);

        void onPaymentError(String message);

        void onPaymentMethodSelected(String paymentMethod);

        void onPaymentSuccess();

        /**
         * Takes a PDF that is already held in memory, paired with the light model the view uses to
         * show it.
         */
        void onPdfLoaded(OpenPdfUiLightModel pdfModel, byte[] pdfBytes);

        /**
         * Takes the thank-you page model as JSON.
         */
        void onPdfRequested(String thankYouPageModelJson);

        void onPhoneNumberChanged(String phoneNumber);

        void onPurchaseClicked();

        void onRetry();

        void onResume();

        void onSharePdf(String path);

        void onTermsClicked(String url);

        void onUrlOpened(String url);

        void onViewCreated();

        void setPaymentMethod(SetPaymentMethodModel paymentMethodModel);

        /**
         * Starts the SCA step with parameters the caller has already built.
         */
        void startScaFlow(SCAParameters scaParameters);
    }

    /**
     * View side of the offer details screen. The presenter drives it only through these calls.
     */
    interface View extends BaseContract.BaseView {
        void closePage();

        void openUrl(String url);

        void hideLoading();

        void openDeepLink(DeepLinkModel deepLinkModel);

        void showAddPaymentMethod(AddPaymentMethodUiModel addPaymentMethodUiModel);

        void showCardForm(String cardNumber, String expiryDate, String securityCode);

        void showError(String message);

        /**
         * Carries a message, unlike showProgress and hideLoading, which take no text.
         */
        void showLoading(String message);

        void showMessage(String message);

        /**
         * There are three PDF entry points: the full model, the light model with its bytes, or the
         * light model alone.
         */
        void showPdf(OpenPdfUiModel openPdfUiModel);

        void showPdfLight(OpenPdfUiLightModel openPdfUiLightModel, byte[] pdfBytes);

        void showPdfLightViewer(OpenPdfUiLightModel openPdfUiLightModel);

        void showProgress();

        void showScaFlow(SCAPaymentFlowUiModel scaPaymentFlowUiModel);

        void showSuccess();

        void showTermsDialog(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel);

        void showThankYou(ThankYouUiModel thankYouUiModel);

        void showTitle(String title);

        void showUserPaymentList(UserPaymentListUiModel userPaymentListUiModel);
    }
}
