package it.tim.mytim.features.myline.sections.servicedetail;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface MyServiceDetailContract$View extends BaseContract$BaseView {
    /**
     * The first argument is a package name. The second is an optional URI set as the launch
     * intent's data when it is non-empty.
     */
    public abstract void launchAppOrDeepLink(String str, String str2);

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
