package it.tim.mytim.features.topupsim.sections.auto.section.configuration;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.AutoTopItemUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import java.util.List;

public interface TopupAutoConfigurationContract {

    /**
     * onItemSelected runs on every tap in the grid; onItemConfirmed runs only from the confirm button.
     */
    interface Presenter extends BaseContract.BasePresenter {
        void start();
        void onItemSelected(AutoTopItemUiModel topItemUiModel);
        void onItemConfirmed(AutoTopItemUiModel topItemUiModel);
        void onTermsClicked();
    }

    interface View extends BaseContract.BaseView {
        void showTermsDialog(TermsAndConditionDialogUiModel uiModel);
        void setConfirmButtonText(String text);
        /**
         * When actualThreshold is non-null, it decides the selection and defThreshold is ignored.
         */
        void showThresholds(List<String> thresholds,String actualThreshold, String defThreshold);
        void setToolbarTitle(String title);
        /**
         * The thank-you screen replaces this one.
         */
        void showThankYou(DisableEditThankYouUiModel model);
        void setTermsText(String text, String linkText);
        void setConfirmEnabled(boolean enable);
        /**
         * This also makes the threshold label and the grid visible.
         */
        void showHeader(String title, String tag, String title2, String text);
    }
}
