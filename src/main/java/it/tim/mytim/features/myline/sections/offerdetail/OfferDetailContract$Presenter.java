package it.tim.mytim.features.myline.sections.offerdetail;

import it.tim.mytim.core.BaseContract$BasePresenter;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;

/**
 * Presenter for the offer detail screen. The controller forwards view events here and builds the
 * unsubscribe confirmation models through it.
 */
public interface OfferDetailContract$Presenter extends BaseContract$BasePresenter {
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
