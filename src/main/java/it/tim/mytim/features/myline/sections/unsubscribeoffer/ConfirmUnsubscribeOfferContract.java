package it.tim.mytim.features.myline.sections.unsubscribeoffer;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface ConfirmUnsubscribeOfferContract {

    interface Presenter extends BaseContract.BasePresenter {
        void initialize();

        /**
         * The controller passes 1 from both confirm buttons.
         */
        void closeDialog(int resultCode);

        void trackAction(String action);

        void sendAction(String buttonId);

        void sendDeactivateNote(String deactivateNote);

        /**
         * 0 is the soft choice, 1 the hard one.
         */
        void selectDisambiguation(int pos);
    }

    interface View extends BaseContract.BaseView {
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
}
