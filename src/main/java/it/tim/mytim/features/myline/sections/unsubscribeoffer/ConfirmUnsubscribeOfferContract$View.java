package it.tim.mytim.features.myline.sections.unsubscribeoffer;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface ConfirmUnsubscribeOfferContract$View extends BaseContract$BaseView {
    void showTrialContainer(boolean enabled);
    /**
     * Null or an unknown actionType gives the plain confirm handler. 8, 15 and 16 select other
     * handlers.
     */
    void setConfirmButton(String text, Integer actionType);
    void showThankYou(DisableEditThankYouUiModel uiModel);
    void showDisambiguation(String soft, String hard, String title);
    /**
     * When isDecodeable, the title goes to a separate offer-title view.
     */
    void showOfferContent(String title, String subTitle, boolean isDecodeable);
    void showConfirmation(ConfirmUnsubscribeOfferUiModel uiModel);
    void showDeactivateMessage(String msg, boolean isHtml);
    void showLegalText(String disclaimer);
    void setTitleVisible(boolean showOrHide);
    void setCenterText(String center);
    void setCancelButtonText(String text);
}
