package it.tim.mytim.features.myline.sections.paperless;

import it.tim.mytim.core.BaseContract;
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.dashboard.sections.customConsentDialog.CustomConsentDialogUiModel;
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface PaperLessContractNew {

    /**
     * Implemented by PaperLessPresenterNew. Toggle callbacks take their own switch's state first, so
     * the argument order differs between the two.
     */
    interface Presenter extends BaseContract.BasePresenter {

        void checkEmailVerification();

        void onEmailToggleChanged(boolean isEmailChecked, boolean isEmailCertified, boolean isMailChecked);

        void onMailToggleChanged(boolean isMailChecked, boolean isEmailChecked, boolean isEmailCertified);

        void saveChanges();

        void resetToggleState();

        void showTermsAndConditions();

        void loadIp2CliStatus();

        void loadPaperLessStatus();

        void trackInvoiceReceptionView();

        void requestEmailVerification();
    }

    /**
     * The presenter reads isMailChecked and isEmailChecked to compare the switches against their
     * loaded baseline. It never keeps its own copy of the current switch positions.
     */
    interface View extends BaseContract.BaseView {
        void hideMailDelivery();

        void hideEmailDelivery();

        void setEmailDisableAllowed(boolean allowed);

        void setEmailSwitchChecked(boolean checked);

        void setMailSwitchChecked(boolean checked);

        void setSaveButtonEnabled(boolean enabled);

        void setMailSwitchEnabled(boolean enabled);

        void showMailSectionTitle(String label);

        void showEmailSectionTitle(String label);

        boolean isMailChecked();

        boolean isEmailChecked();

        void showInvoiceTerms(String invoiceTerms, String invoiceUrl);

        void setInvoiceButtonText(String title);

        void showNoIp2CliState(boolean show);

        void showIp2CliConnected();

        void showTermsDialog(TermsAndConditionDialogUiModel dialog);

        /**
         * The mail delivery flag is boxed, unlike the flags in the other details calls.
         */
        void showMailDeliveryDetails(String posta, String mail, Boolean mailSit, boolean checked);

        void showEmailDetails(String callCenter, String assistance, boolean callCenterSit, boolean checked, PaperLessEmailStatusUiModel model);

        void showEditEmailConfirm(String token, EditEmailConfirmUiModel model);

        void showEmailEditConfirm(EditEmailConfirmUiModel model, boolean isConnected);

        void showEditThankYou(DisableEditThankYouUiModel model);

        void showInvoiceThankYou(DisableEditThankYouUiModel model);

        void showVerificationPopup(PopupDialogUiModel dialog);

        /**
         * The presenter passes the raw delivery state as checked and the certified state as enable.
         */
        void showEmailNotificationOption(String emails, Boolean checked, boolean enable);

        void showCustomConsentDialog(CustomConsentDialogUiModel dialog);

        void showInformationalPopup(PopupDialogUiModel dialog);
    }
}
