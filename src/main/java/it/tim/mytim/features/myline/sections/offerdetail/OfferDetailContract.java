package it.tim.mytim.features.myline.sections.offerdetail;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import java.util.List;

public interface OfferDetailContract {

    /**
     * Presenter for the offer detail screen. The controller forwards view events here and builds the
     * unsubscribe confirmation models through it.
     */
    interface Presenter extends BaseContract.BasePresenter {
        void openLineService(MyServiceListUiModel.LineService lineService);

        ConfirmUnsubscribeOfferUiModel createFixedLineUnsubscribeModel(int type, boolean isFixedLine, String deactConfirmMsg);

        ConfirmUnsubscribeOfferUiModel createMobileUnsubscribeModel(int type, String cartId, String deactConfirmMsg);

        void loadOfferDetails();

        void onUnsubscribeDialogOpened();

        void onCtaClicked();

        /**
         * Receives the section the screen was opened from, as passed by the controller's
         * selectSection.
         */
        @Override
        void onTabSelected(int fromSection);

        void handleOfferAction();

        void onUnsubscribeButtonClicked(UnsubscribeOffersDialogUiModel.BtnAction btnAction);

        void onUnsubscribeDialogAction(UnsubscribeOffersDialogUiModel.BtnAction btnAction);

        /**
         * The controller shows the CTA button only when this returns true. The label is still set when
         * it returns false.
         */
        boolean isCtaVisible();

        void onViewLoaded();
    }

    /**
     * View side of the offer detail screen. Navigation goes through the home controller, so most of
     * these calls do nothing without one.
     */
    interface View extends BaseContract.BaseView {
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
}
