package it.tim.mytim.features.myline.sections.webview;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface OfferWebviewContract$Presenter extends BaseContract$BasePresenter {
    void handleCode(String code);

    void deleteModal(String deleteModalJson);

    void load();

    void setPageTitle(String pageTitle);

    void goToDashboard();

    void onCodeHandled(String code);

    void showError(String errorJson);

    void closeWebView();

    void requestDelete(String offerToDeleteId);

    void showThankYou(String jsonString);

    void showModal(String modalJson);
}
