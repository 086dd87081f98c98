package it.tim.mytim.features.shop.sections.offerdetails;

import it.tim.mytim.core.BaseContract$BasePresenter;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel;

/**
 * Presenter side of the offer details screen. Each on* method is an event the view forwards; the
 * rest are requests the view makes.
 */
public interface OfferDetailsContract$Presenter extends BaseContract$BasePresenter {
    String getLocalizedText(String columnName);

    void onBackNavigation();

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
     * Takes only a URL, so the PDF still has to be fetched.
     */
    void onPdfRequested(String url);

    void onPhoneNumberChanged(String phoneNumber);

    void onPurchaseClicked();

    void onRetryRequested();

    void onScreenResumed();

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
