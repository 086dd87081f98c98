package it.tim.mytim.features.shop.sections.offerdetails;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.DeepLinkModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;

/**
 * View side of the offer details screen. The presenter drives it only through these calls.
 */
public interface OfferDetailsContract$View extends BaseContract$BaseView {
    void dismissKeyboard();

    void hideLoader();

    void openDeepLink(DeepLinkModel deepLinkModel);

    void showAddPaymentMethod(AddPaymentMethodUiModel addPaymentMethodUiModel);

    void showCardForm(String cardNumber, String expiryDate, String securityCode);

    void showError(String message);

    /**
     * Carries a message, unlike showLoader and hideLoader, which toggle the loader without text.
     */
    void showLoading(String message);

    void displayMessage(String message);

    /**
     * There are three PDF entry points: the full model, the light model with its bytes, or the
     * light model alone.
     */
    void showPdf(OpenPdfUiModel openPdfUiModel);

    void showPdfLight(OpenPdfUiLightModel openPdfUiLightModel, byte[] pdfBytes);

    void showPdfLightViewer(OpenPdfUiLightModel openPdfUiLightModel);

    void showLoader();

    void showScaFlow(SCAPaymentFlowUiModel scaPaymentFlowUiModel);

    void showSuccess();

    void showTermsDialog(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel);

    void showThankYou(ThankYouUiModel thankYouUiModel);

    void setPageTitle(String title);

    void showUserPaymentList(UserPaymentListUiModel userPaymentListUiModel);
}
