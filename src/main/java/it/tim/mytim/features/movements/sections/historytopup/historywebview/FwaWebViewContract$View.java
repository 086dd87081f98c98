package it.tim.mytim.features.movements.sections.historytopup.historywebview;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;

public interface FwaWebViewContract$View extends BaseContract$BaseView {

    void loadWebPage(String url);

    void setPageTitle(String pageTitle);

    void navigateToDashboard();

    void setCookies(String cookieDomain, String cookieString);

    void loadUrl(String url);

    void showScaFlow(SCAPaymentFlowUiModel scaPaymentFlowUiModel);

    void showUserPaymentList(UserPaymentListUiModel model);

    void showAddPaymentMethod(AddPaymentMethodUiModel uiModel);

    void showTermsDialog(TermsAndConditionDialogUiModel termsAndConditionDialogUiModel);

    void goToHome();

    void showErrorMessage(String description);

    void showCodeDialog(String errorCode, String errorSmsNumber, String errorSmsContent);

    void showThankYou(ThankYouUiModel thankYouUiModel);
}
