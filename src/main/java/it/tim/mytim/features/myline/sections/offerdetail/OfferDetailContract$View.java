package it.tim.mytim.features.myline.sections.offerdetail;

import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;

import java.util.List;

/**
 * View side of the offer detail screen. Navigation goes through the home controller, so most of
 * these calls do nothing without one.
 */
public interface OfferDetailContract$View extends BaseContract$BaseView {
    void showWebView(WebViewUiModel webViewUiModel);

    void showOfferItems(List<MyLineBaseItemUiModel> list, boolean isFixedLine);

    void showCtaButton();

    void openWebCallback(AvailabilityWebCallbackUiModel uiModel);

    void showUnsubscribeDialog(UnsubscribeOffersDialogUiModel uiModel);

    /**
     * Called by the unsubscribe dialog with the button the user chose. It reaches the presenter
     * only while a home controller exists.
     */
    void onDialogAction(UnsubscribeOffersDialogUiModel.BtnAction btnAction);

    void openServiceDetail(MyServiceDetailUiModel uiModel);

    void openOfferWebview(OfferWebviewUiModel uiModel);

    void openSupport();
}
