package it.tim.mytim.features.myline.sections.servicedetail;

import it.tim.mytim.core.BaseContract$BasePresenter;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;

/**
 * Presenter for the service detail screen. The controller calls these methods from button, dialog
 * and popup callbacks.
 */
public interface MyServiceDetailContract$Presenter extends BaseContract$BasePresenter {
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

    public abstract void trackButtonAction(String str);

    public abstract void trackServicePage(String str);
}
