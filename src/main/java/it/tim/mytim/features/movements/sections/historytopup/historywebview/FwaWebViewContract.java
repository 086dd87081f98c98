package it.tim.mytim.features.movements.sections.historytopup.historywebview;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;

public interface FwaWebViewContract {

    interface Presenter extends BaseContract.BasePresenter {

        void onViewAttached();

        void onScaResult(SCAParameters result);

        void startScaFlow(String jsonString);

        void handleInitParameters();

        void selectPaymentMethod(String enabledMethodsJson);

        void handleSessionParameters();

        void setPageTitle(String pageTitle);

        void showThankYouPage(String jsonString);

        void showError(String errorJson);

        void showModal(String modalJson);

        void openUrl(String stringJson);

        void goToDashboard();

        void onCloseRequested();

        void onUrlLoaded(String title);

        void sendPaymentMethodToPage(SetPaymentMethodModel setPaymentMethodModel);

        void onCtaAction(String errorCode, String errorSmsNumber, String errorSmsContent);
    }

    interface View extends BaseContract.BaseView {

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
}
