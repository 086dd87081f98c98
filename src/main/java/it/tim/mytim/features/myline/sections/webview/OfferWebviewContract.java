package it.tim.mytim.features.myline.sections.webview;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewDeleteUiModel;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModalUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface OfferWebviewContract {

    interface Presenter extends BaseContract.BasePresenter {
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

    interface View extends BaseContract.BaseView {
        void loadUrl(String url);

        void showDeleteModal(OfferWebViewDeleteUiModel uiModel);

        void showModal(OfferWebViewModalUiModel uiModel);

        void setPageTitle(String title);

        void goToDashboard();

        void setCookies(String cookieDomain, String cookieString);

        void loadUrlOnUiThread(String url);

        void closeWebView();

        void showThankYouPage(DisableEditThankYouUiModel uiModel);
    }
}
