package it.tim.mytim.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel;
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.features.common.dialog.InformativeUIModel;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageUiModel;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.section.KoConsistanceUiModel;

public interface BaseContract {

    /**
     * Callbacks a presenter receives from its view, covering lifecycle and user actions.
     */
    interface BasePresenter {

        void onResume();

        void onPageLoaded();

        void onPause();

        void onDestroy();

        void onTabSelected(int position);

        void onBackPressed();

        void onViewReady();

        void onRefresh();

        void onLogout();

        void onRetry();

        void onSelectionChanged(String id, boolean selected);

        void onCodeEntered(String code);

        void onAccept();
    }

    /**
     * Operations a presenter may call on its view. Many methods take several adjacent String
     * parameters by position, so a swapped label or action still compiles and shows the wrong text.
     */
    interface BaseView {

        void setLoadingVisible(boolean visible);

        void hideContent();

        void showPaymentDialog(String title, String description, String positiveAction, String negativeAction, boolean isCancelable, String summaryLabel, String summaryValue);

        void showSnackbar(String message, String buttonText, String url);

        void showConfirmDialog(String text, String amount, String yesLabel, String noLabel, boolean cancelable);

        void showDashboardNoLines(DashboardNoLinesUiModel dashboardNoLinesUiModel, boolean hasSubtitle, int width, boolean isSmallHeight, String Subtitle,String Title, String labelNoLines, boolean isPostPay);

        void showTitle(String title);

    void showLogin();

        void showProgress();

        void finishView();

        /**
         * All nine Strings and the flag are positional. The argument order must match this signature
         * exactly.
         */
        void showDialog(String title, String content, String positiveAction, String negativeAction, boolean isCancelable, String Action, String labeConsumptiontAction, String ActioninsCreditAction, String labelSpesAction, boolean successCallimproov);

        void showSubtitle(String subtitle);

        void showErrorDialog(ErrorStrings error, String message, boolean showTitle);

        /**
         * subtitle is used together with showSubtitle; passing a subtitle alone does not decide
         * whether it appears.
         */
        void showErrorScreen(ErrorStrings errorLabels, String title, boolean showSubtitle, boolean showButton, String subtitle);

        void showBillDialog(String content, String amount, String billId, String postPagoLabel, boolean errorIcon, String prePagoLabel, String yesLabel, String noLabel, String amountInsert);

        void hideError();

        void showInfoDialog(String primaryText, String secondaryText, String yesLabel, String noLabel);

        void showInfoMessage(InfoMessageUiModel infoMessageUiModel);

        void clearFields();

        void navigateBack();

        void showContent();

        void hideLoading();

        void showError(ErrorStrings errorStrings, String title);

        void showAvailability(AvailabilityWebCallbackUiModel model);

        void showPopup(PopupDialogUiModel popupDialogUiModel);

        void showMessage(String message);

        void hideKeyboard();

        void showEmptyState();

        void showInformative(InformativeUIModel model);

        Context getContext();

        Activity getActivity();

        /**
         * Takes the controller so the popup can act on it.
         */
        void showConsistence(KoConsistanceUiModel popupDialogUiModel, BaseController controller);

        View.OnClickListener getRetryClickListener();

        View.OnClickListener getConfirmClickListener();

        View.OnClickListener getCancelClickListener();

        View.OnClickListener getPrimaryClickListener();

        View.OnClickListener getSecondaryClickListener();

        View.OnClickListener getTertiaryClickListener();

        View.OnClickListener getCloseClickListener();

        View.OnClickListener getHelpClickListener();

        /**
         * Builds a listener bound to the given address and copy address.
         */
        View.OnClickListener getLinkClickListener(String email, String emailCC);
    }
}
