package it.tim.mytim.features.movements.sections.historytopup.historywebview;

import it.tim.mytim.core.BaseContract$BasePresenter;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;

public interface FwaWebViewContract$Presenter extends BaseContract$BasePresenter {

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

    void setPaymentMethod2(SetPaymentMethodModel setPaymentMethodModel);

    void onCtaAction(String errorCode, String errorSmsNumber, String errorSmsContent);
}
