package it.tim.mytim.features.myline.sections.servicedetail;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface MyServiceDetailContract {

    /**
     * Presenter for the service detail screen. The controller calls these methods from button, dialog
     * and popup callbacks.
     */
    interface Presenter extends BaseContract.BasePresenter {
        public abstract void confirmDaznUnsubscribe();

        /**
         * isInstalled is worked out by the view from the service's go-to-app package name.
         */
        public abstract void onGoToAppClicked(boolean isInstalled);

        public abstract void onManageClicked();

        public abstract void onUnsubscribeActionClicked(UnsubscribeOffersDialogUiModel.BtnAction btnAction);

        public abstract void openWeTimSupport();

        public abstract void refreshView();

        public abstract void showAssistancePopup();

        public abstract void trackButtonAction(String btnNameAction);

        public abstract void trackServicePage(String btnNameAction);
    }

    interface View extends BaseContract.BaseView {
        /**
         * The first argument is a package name. The second is an optional URI set as the launch
         * intent's data when it is non-empty.
         */
        public abstract void launchAppOrDeepLink(String packageName, String deepLink);

        public abstract void openOfferWebview(OfferWebviewUiModel offerWebviewUiModel);

        /**
         * Takes no model, because the view builds the button from its own ui model.
         */
        public abstract void showManageButton();

        public abstract void showPopupDialog(PopupDialogUiModel popupDialogUiModel);

        public abstract void showServiceDetail(MyServiceDetailUiModel myServiceDetailUiModel);

        public abstract void showThankYou(DisableEditThankYouUiModel disableEditThankYouUiModel);

        public abstract void showUnsubscribeDialog(UnsubscribeOffersDialogUiModel unsubscribeOffersDialogUiModel);

        public abstract void showWebView(WebViewUiModel webViewUiModel);
    }
}
