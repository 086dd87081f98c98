/*
 * Presenter for the paper-less invoice screen. It loads the e-mail status for the selected line,
 * stores it in emailStatus, and renders the postal mail and e-mail delivery sections from the
 * shared PaperLessUiModel; it may also open the edit-email confirmation from a deep link. Toggle
 * handlers compare switch states with the baseline flags captured at render time and enable saving
 * or show blocking popups. saveChanges sends at most one settings update, and each Rx chain is
 * added to disposables and delivers to the view on the Android main thread. Every error path hides
 * loading and tries session-expiry handling before generic error display.
 */
package it.tim.mytim.features.myline.sections.paperless;

import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmEmailInvoiceRequestDTO;
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmMailInvoiceRequestDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.user.paperless.ConfirmInvoiceUiModel;
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel;
import it.tim.domain.models.user.paperless.PaperLessIp2CliUiModel;
import it.tim.domain.models.user.paperless.PaperLessUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.dashboard.sections.customConsentDialog.CustomConsentDialogUiModel;
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmInteractor;
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmUiModel;
import it.tim.mytim.features.myline.sections.paperless.sections.settings.PaperLessSettingsInteractor;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.DisserviceUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class PaperLessPresenterNew extends BasePresenter<PaperLessContractNew.View, PaperLessUiModel> implements PaperLessContractNew.Presenter {
    public final PaperLessInteractor paperLessInteractor = new PaperLessInteractor();
    public final EditEmailConfirmInteractor editEmailInteractor = new EditEmailConfirmInteractor();
    public final PaperLessSettingsInteractor settingsInteractor = new PaperLessSettingsInteractor();
    /**
     * Set only by showPaperLessStatus; onEmailVerificationSent and onEmailVerificationChecked read
     * it, so loadPaperLessStatus must have completed before verification flows run.
     */
    public PaperLessEmailStatusUiModel emailStatus;
    /**
     * Baseline toggle state, taken from the model in showPaperLessStatus and from the view in
     * resetToggleState; toggle handlers and saveChanges compare the current switch against it to
     * detect a pending change.
     */
    public boolean initialEmailChecked;
    public boolean initialMailChecked;

    public PaperLessPresenterNew(PaperLessContractNew.View view, PaperLessUiModel paperLessUiModel) {
        super(view, paperLessUiModel);
    }

    /**
     * Pairs the line stored in the shared model with a status response, so model.getLine() must
     * already be set (loadIp2CliStatus sets it).
     */
    public final EditEmailConfirmUiModel buildEditEmailConfirm(PaperLessEmailStatusUiModel response) {
        return new EditEmailConfirmUiModel(model.getLine(), response);
    }

    // Returns 1 when the third "_"-separated part of the deep link asks for an e-mail change.
    private int parseDeepLinkAction(String deepLink) {
        // Example: "PAPERLESS_X_CHANGEMAIL" splits into three parts whose third equals
        // "CHANGEMAIL", giving 1; "PAPERLESS_X" has only two parts and yields 0, as does any other
        // third part.
        String[] splitArray = deepLink.split("_");
        if (ValidationUtils.isNotEmptyValue(splitArray) && splitArray.length > 2 && ValidationUtils.isNotEmptyString(splitArray[2])) {
            if (splitArray[2].equals("CHANGEMAIL")) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Called at the end of showPaperLessStatus, so a pending deep link is acted on only after the
     * status has been rendered.
     */
    public void handleDeepLinkNavigation(PaperLessEmailStatusUiModel response) {
        int actionType = 0;
        // The sub-section is parsed only while the model is still flagged as coming from a deep
        // link, so the action can fire once.
        if (ValidationUtils.isNotNull(model.getDeeplinkSubSection()) && model.isFromDeepLink()) {
            actionType = parseDeepLinkAction(model.getDeeplinkSubSection());
        }

        // Besides the CHANGEMAIL action, a deep-link URI is needed because the confirmation screen
        // receives its "token" query parameter.
        if (actionType == 1 && ValidationUtils.isNotNull(model.getDeepLinkUri())) {
            view.setLoadingVisible(false);
            Uri uri = Uri.parse(model.getDeepLinkUri());
            // This local shadows the model field only inside this block; the reset below acts on
            // the presenter's PaperLessUiModel again.
            EditEmailConfirmUiModel model = buildEditEmailConfirm(response);
            view.showEditEmailConfirm(uri.getQueryParameter("token"), model);

        }
        // Clearing the flag on every path keeps a later status reload from repeating the deep-link
        // navigation.
        model.setFromDeepLink(false);
        view.hideError();
    }


    @Override
    public void requestEmailVerification() {
        view.setLoadingVisible(true);
        // The selected line is resolved first, then its raw number feeds the invoice-email clear
        // request; success and failure are handled on the main thread.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .flatMapCompletable(this::sendEmailVerification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEmailVerificationSent, this::onEmailVerificationSendError));
    }

    @Override
    public void loadPaperLessStatus() {
        view.setLoadingVisible(true);
        // Same line-first chain as above, but it yields a PaperLessEmailStatusUiModel that goes to
        // onPaperLessStatusLoaded.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .flatMap(this::requestPaperLessStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaperLessStatusLoaded, this::onPaperLessStatusError));
    }

    public final CompletableSource sendEmailVerification(ConsistenceLineUiModel line) throws Exception {
        return editEmailInteractor.clearInvoiceEmail(line.getLineNumberRaw());
    }

    public final SingleSource<PaperLessEmailStatusUiModel> requestPaperLessStatus(ConsistenceLineUiModel line) throws Exception {
        return paperLessInteractor.getEmailStatus(line.getLineNumberRaw());
    }

    public final void onEmailVerificationSent() throws Exception {
        view.setLoadingVisible(false);
        // The thank-you page is built from the emailStatus cached by the last status load, not
        // from this completion, which carries no data.
        showEmailCertificateThankYou(emailStatus);
    }

    public final void onPaperLessStatusLoaded(PaperLessEmailStatusUiModel response) throws Exception {
        view.setLoadingVisible(false);
        // An empty response leaves the screen without its sections, as only loading is hidden.
        if (ValidationUtils.isNotEmptyValue(response)) {
            showPaperLessStatus(response);
        }
    }

    public final void onEmailVerificationSendError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // Generic error display happens only when handleExpiredSession reports it did not handle
        // the throwable.
        if (!handleExpiredSession(throwable)) {
            handleErrorAfterSessionCheck(throwable);
        }
    }

    public final void onPaperLessStatusError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (!handleExpiredSession(throwable)) {
            handleErrorAfterSessionCheck(throwable);
        }
    }

    public void showPaperLessStatus(PaperLessEmailStatusUiModel response) {
        // Cached here so later verification and thank-you flows can reuse the same status without
        // another request.
        emailStatus = response;
        // The mail section appears only when the model has mail delivery data, and its initial
        // switch state becomes the mail baseline.
        if (ValidationUtils.isNotNull(model.getMailDelivery())) {
            initialMailChecked = model.getMailDelivery().isState();
            view.showMailSectionTitle(StringsManager.get("PaperLess_mail_key"));
            String address = "";
            if (model.getMailDelivery() != null) {
                address = model.getMailDelivery().getAddress();
            }
            // Last argument: e-mail delivery exists and its "certificata" field equals "SI"
            // ignoring case; for example "si" counts, while null or "NO" gives false.
            view.showMailDeliveryDetails(
                StringsManager.get("PaperLess_mail_fattura_via_posta"),
                address,
                ValidationUtils.isNotNull(model.getMailDelivery()) && model.getMailDelivery().isState(),
                ValidationUtils.isNotNull(model.getEmailDelivery()) &&
                    ValidationUtils.isNotNull(model.getEmailDelivery().getCertificata()) &&
                    model.getEmailDelivery().getCertificata().equalsIgnoreCase("SI"));
        } else {
            view.hideMailDelivery();
        }

        // Mirrors the mail block: e-mail delivery data sets initialEmailChecked and drives the
        // notification switch, the address and the certified flag.
        if (ValidationUtils.isNotNull(model.getEmailDelivery())) {
            initialEmailChecked = model.getEmailDelivery().isState();
            view.showEmailSectionTitle(StringsManager.get("PaperLess_email_key"));
            view.showEmailNotificationOption(StringsManager.get("PaperLess_email_notifica_di_emissione"),
                ValidationUtils.isNotNull(model.getEmailDelivery()) && model.getEmailDelivery().isState(),
                ValidationUtils.isNotNull(model.getEmailDelivery()) &&
                    ValidationUtils.isNotNull(model.getEmailDelivery().getCertificata()) &&
                    model.getEmailDelivery().getCertificata().equalsIgnoreCase("SI"));
            String address = "";
            if (model.getEmailDelivery() != null) {
                address = model.getEmailDelivery().getAddress();
            }
            // The third argument is true whenever e-mail delivery exists, and the raw status
            // response is passed through to the view.
            view.showEmailDetails(address, StringsManager.get("Paperless_NoIp2Cli_Send_Verify_Email"),
                ValidationUtils.isNotNull(model.getEmailDelivery()),
                ValidationUtils.isNotNull(model.getEmailDelivery()) &&
                    ValidationUtils.isNotNull(model.getEmailDelivery().getCertificata()) &&
                    model.getEmailDelivery().getCertificata().equalsIgnoreCase("SI"), response);
        } else {
            view.hideEmailDelivery();
        }

        view.showInvoiceTerms(StringsManager.get("PaperLess_invoice_delivery_terms_text"), StringsManager.get("PaperLess_invoice_delivery_terms_link"));
        view.setInvoiceButtonText(StringsManager.get("PaperLess_invoice_delivery_button_text"));
        // Runs last so the deep-link screen opens over a fully populated page.
        handleDeepLinkNavigation(response);
    }

    @Override
    public void loadIp2CliStatus() {
        view.setLoadingVisible(true);
        // The selected line is stored on the model before the request, so buildEditEmailConfirm
        // later sees the current line.
        if (model != null) {
            model.setLine(sessionInteractor.getSelectedLineNumber());
        }
        disposables.add(paperLessInteractor.getIp2Cli()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onIp2CliLoaded, this::onIp2CliError));
    }

    public final void onIp2CliLoaded(PaperLessIp2CliUiModel response) throws Exception {
        view.setLoadingVisible(false);
        // A non-null, non-empty connectivity line means connected; null or "" both lead to the
        // no-Ip2Cli state.
        if (response.getConnectivityLine() != null && !response.getConnectivityLine().isEmpty()) {
            view.showIp2CliConnected();
        } else {
            view.showNoIp2CliState(false);
        }
    }

    public final void onIp2CliError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // Unlike the other error handlers, a non-session failure here falls back to the no-Ip2Cli
        // state rather than a generic error.
        if (!handleExpiredSession(throwable)) {
            view.showNoIp2CliState(false);
        }
    }

    @Override
    public void saveChanges() {
        // Only one update is sent per call: a changed mail toggle wins, the e-mail toggle is
        // checked only if mail is unchanged, and nothing is sent when neither differs from its
        // baseline.
        if (initialMailChecked != view.isMailChecked()) {
            updateMailInvoiceSetting();
        } else if (initialEmailChecked != view.isEmailChecked()) {
            updateEmailInvoiceSetting();
        }
    }

    public final void updateEmailInvoiceSetting() {
        // The request flag is "0" when the e-mail switch is checked and "1" when it is not.
        final ConfirmEmailInvoiceRequestDTO requestDTO =
            new ConfirmEmailInvoiceRequestDTO(view.isEmailChecked() ? "0" : "1");

        view.setLoadingVisible(true);
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .flatMap(line -> requestEmailInvoiceUpdate(requestDTO, line))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onEmailInvoiceUpdated, this::onEmailInvoiceUpdateError));
    }

    /**
     * Sends the flag with the selected line's raw number through the settings interactor.
     */
    public final SingleSource<ConfirmInvoiceUiModel> requestEmailInvoiceUpdate(
        ConfirmEmailInvoiceRequestDTO requestDTO, ConsistenceLineUiModel line) throws Exception {
        return settingsInteractor.confirmEmailInvoice(line.getLineNumberRaw(), requestDTO);
    }

    /**
     * false tells showSettingsThankYou to take its specific text from the response key, not from
     * the mail messages.
     */
    public final void onEmailInvoiceUpdated(ConfirmInvoiceUiModel response) throws Exception {
        view.setLoadingVisible(false);
        showSettingsThankYou(response, false);
    }

    public final void onEmailInvoiceUpdateError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (!handleExpiredSession(throwable)) {
            handleErrorAfterSessionCheck(throwable);
        }
    }

    /**
     * Builds a mail request that also carries the current e-mail address and an attachment flag,
     * then sends it for the selected line.
     */
    public final void updateMailInvoiceSetting() {
        String email = "";
        String attachment = null;

        if (model.getEmailDelivery() != null) {
            email = model.getEmailDelivery().getAddress();
            // Example: mail unchecked and pdfAttachment false gives null; either mail checked or
            // pdfAttachment true gives "1".
            attachment = view.isMailChecked() || model.getEmailDelivery().isPdfAttachment() ? "1" : null;
        } else {
            // Without e-mail delivery data the address stays "" and the attachment flag is always
            // "1".
            attachment = "1";
        }

        // As in the e-mail request, a checked mail switch maps to "0" and an unchecked one to "1".
        final ConfirmMailInvoiceRequestDTO requestDTO =
            new ConfirmMailInvoiceRequestDTO(view.isMailChecked() ? "0" : "1", email, attachment);

        view.setLoadingVisible(true);
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .flatMap(line -> requestMailInvoiceUpdate(requestDTO, line))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onMailInvoiceUpdated, this::onMailInvoiceUpdateError));
    }

    public final SingleSource<ConfirmInvoiceUiModel> requestMailInvoiceUpdate(
        ConfirmMailInvoiceRequestDTO requestDTO, ConsistenceLineUiModel line) throws Exception {
        return settingsInteractor.confirmMailInvoice(line.getLineNumberRaw(), requestDTO);
    }

    public final void onMailInvoiceUpdated(ConfirmInvoiceUiModel response) throws Exception {
        view.setLoadingVisible(false);
        showSettingsThankYou(response, true);
    }

    public final void onMailInvoiceUpdateError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (!handleExpiredSession(throwable)) {
            handleErrorAfterSessionCheck(throwable);
        }
    }

    public final void onEmailVerificationChecked(PaperLessIp2CliUiModel response) throws Exception {
        view.setLoadingVisible(false);
        EditEmailConfirmUiModel model = buildEditEmailConfirm(emailStatus);
        // The second flag is true when the Ip2Cli response has a non-empty connectivity line, and
        // the confirmation model reuses the cached emailStatus.
        view.showEmailEditConfirm(model, !TextUtils.isEmpty(response.getConnectivityLine()));
    }

    public final void onEmailVerificationError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (!handleExpiredSession(throwable)) {
            handleErrorAfterSessionCheck(throwable);
        }
    }

    /**
     * Builds the settings thank-you page: a base message with a specific message appended, a fixed
     * action type, title and button text.
     */
    public final void showSettingsThankYou(ConfirmInvoiceUiModel responseModel, Boolean isMail) {
        String mainMessageBase = StringsManager.get(
            "PaperLess_typ_message");
        // If the response is empty the base message is shown alone, with nothing appended.
        String typeSubmessage = mainMessageBase;
        if (ValidationUtils.isNotEmptyValue(responseModel)) {
            String specificMessage = "";
            // For mail changes the suffix depends on the current mail switch; for e-mail changes
            // it is the response's own message key, or "" when that is null.
            if (isMail) {
                if (view.isMailChecked()) {
                    specificMessage = StringsManager.get(
                        "PaperLess_yes_mail_typ_message");
                } else {
                    specificMessage = StringsManager.get(
                        "PaperLess_no_mail_typ_message");
                }
            } else if (ValidationUtils.isNotNull(responseModel.getMessageOnChangeKey())) {
                specificMessage = responseModel.getMessageOnChangeKey();
            }
            // Plain concatenation, so any separator has to be part of the localized strings
            // themselves.
            typeSubmessage += specificMessage;
        }

        DisableEditThankYouUiModel model = new DisableEditThankYouUiModel();
        model.setActionType(26);
        model.setTitle(StringsManager.get(
            "PaperLess_typ_save_settings_title"));
        model.setCtaText(StringsManager.get(
            "PaperLess_typ_save_settings_button"));
        model.setTypMessage(typeSubmessage);
        view.showInvoiceThankYou(model);
    }

    /**
     * Chooses between two layouts depending on whether the status has a secondary e-mail; both use
     * the primary e-mail and share the same action type and CTA key.
     */
    public final void showEmailCertificateThankYou(PaperLessEmailStatusUiModel response) {
        DisableEditThankYouUiModel model = new DisableEditThankYouUiModel();
        model.setActionType(28);
        if (!TextUtils.isEmpty(response.getEmailSecondaria())) {
            model.setTitle(StringsManager.get(
                "Paperless_Certificate_Email_TYP_Title"));
            model.setCtaText(StringsManager.get(
                "Paperless_Certificate_Email_CTA"));
            // The primary e-mail fills the message, while the submessage uses the delivery address
            // from the model, or "" when no e-mail delivery exists.
            model.setTypMessage(StringsManager.getInstance().getFormatted(
                "Paperless_Send_Verify_Email_TYP_Title", new String[] {response.getEmailPrimaria()}));
            String address = "";
            if (this.model.getEmailDelivery() != null) {
                address = this.model.getEmailDelivery().getAddress();
            }
            model.setTypeSubmessage(StringsManager.getInstance().getFormatted(
                "PaperLess_typ_send_email_submessage", new String[] {address}));
        } else {
            // Without a secondary e-mail, the certificate title text is used as the message and a
            // verify-email link is added.
            model.setTypMessage(StringsManager.get(
                "Paperless_Certificate_Email_TYP_Title"));
            model.setTypeSubmessage(StringsManager.getInstance().getFormatted(
                "Paperless_Certificate_Email_TYP_Message", new String[] {response.getEmailPrimaria()}));
            model.setLink(StringsManager.get(
                "Paperless_Send_Verify_Email_Link"));
            model.setCtaText(StringsManager.get(
                "Paperless_Certificate_Email_CTA"));
        }
        view.showEditThankYou(model);
    }

    @Override
    public void showTermsAndConditions() {
        String title = StringsManager.get(
            "PaperLess_terms_title");
        TermsAndConditionDialogUiModel dialog = new TermsAndConditionDialogUiModel(
            title, StringsManager.get(
            "PaperLess_terms_message"), false);
        view.showTermsDialog(dialog);
    }

    @Override
    public void checkEmailVerification() {
        // During a paper-less service disruption an ELC003 network error is shown at once and no
        // request is made.
        if (DisserviceUtils.isPaperlessDisservice()) {
            handleErrorAfterSessionCheck(new NetworkException(ErrorResponse.elc003()));
        } else if (model.getEmailDelivery() != null) {
            view.setLoadingVisible(true);
            disposables.add(paperLessInteractor.getIp2Cli()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onEmailVerificationChecked, this::onEmailVerificationError));
        }
    }

    @Override
    public void onEmailToggleChanged(boolean isEmailNotification, boolean emailCertificate, boolean isMailNotification) {
        // Returning to the baseline clears the pending change, so saving is disabled again.
        if (isEmailNotification == initialEmailChecked) {
            view.setEmailSwitchChecked(true);
            view.setSaveButtonEnabled(false);
        } else {
            view.setEmailSwitchChecked(false);
            view.setSaveButtonEnabled(true);

            // Both channels would end up off, so the change is blocked: saving stays disabled and
            // an informational popup explains why.
            if (!isMailNotification && !isEmailNotification) {
                view.setSaveButtonEnabled(false);
                view.setEmailDisableAllowed(true);
                view.setEmailSwitchChecked(true);

                PopupDialogUiModel dialog = new PopupDialogUiModel(
                    StringsManager.get("PaperLess_dialog_try_disable_mail_or_email_title"),
                    StringsManager.get("PaperLess_dialog_try_disable_email_message"),
                    StringsManager.get("PaperLess_dialog_try_disable_mail_or_email_btn"),
                    "",
                    "",
                    "",
                    R.drawable.ic_alert_triangle,
                    -1);
                view.showInformationalPopup(dialog);
            } else if (isEmailNotification && !emailCertificate) {
                view.setSaveButtonEnabled(false);
                view.setEmailDisableAllowed(false);
                view.setEmailSwitchChecked(true);

                PopupDialogUiModel dialog = new PopupDialogUiModel(
                    StringsManager.get("PaperLess_dialog_email_not_verified_title"),
                    StringsManager.get("PaperLess_dialog_email_not_verified_message_enable_email"),
                    StringsManager.get("PaperLess_dialog_email_not_verified_btn"),
                    "",
                    "",
                    StringsManager.get("PaperLess_dialog_email_not_verified_action"),
                    R.drawable.ic_alert_triangle,
                    -1);
                view.showVerificationPopup(dialog);
            }
        }

    }

    @Override
    public void onMailToggleChanged(boolean isMailNotification, boolean isEmailNotification, boolean emailCertificate) {
        // Same baseline logic as onEmailToggleChanged, applied to the mail switch and
        // initialMailChecked.
        if (isMailNotification == initialMailChecked) {
            view.setMailSwitchChecked(true);
            view.setSaveButtonEnabled(false);
        } else {
            view.setMailSwitchChecked(false);
            view.setSaveButtonEnabled(true);

            // Enabling mail while e-mail is also on needs explicit consent, so saving stays off
            // until the consent dialog is answered.
            if (isMailNotification && isEmailNotification) {
                view.setSaveButtonEnabled(false);

                CustomConsentDialogUiModel dialog = new CustomConsentDialogUiModel();
                dialog.setTitleLabel(StringsManager.get("PaperLess_dialog_enable_mail_title"));
                dialog.setDescriptionLabel(StringsManager.get("PaperLess_dialog_enable_mail_message"));
                dialog.setAcceptButtonLabel(StringsManager.get("PaperLess_dialog_enable_mail_btn_confirm"));
                dialog.setRejectButtonLabel(StringsManager.get("PaperLess_dialog_enable_mail_btn_cancel"));

                view.showCustomConsentDialog(dialog);
            } else if (!isMailNotification && !initialEmailChecked) {
                // Mail is being turned off while e-mail was not on at render time, which would
                // leave no channel, so a blocking popup is shown.
                view.setSaveButtonEnabled(false);
                view.setMailSwitchEnabled(true);
                view.setMailSwitchChecked(true);

                PopupDialogUiModel dialog = new PopupDialogUiModel(
                    StringsManager.get("PaperLess_dialog_try_disable_mail_or_email_title"),
                    StringsManager.get("PaperLess_dialog_try_disable_mail_message"),
                    StringsManager.get("PaperLess_dialog_try_disable_mail_or_email_btn"),
                    "",
                    "",
                    "",
                    R.drawable.ic_alert_triangle,
                    -1);
                view.showInformationalPopup(dialog);
            } else if (!isMailNotification && initialEmailChecked && !emailCertificate) {
                view.setSaveButtonEnabled(false);
                view.setMailSwitchEnabled(true);
                view.setMailSwitchChecked(true);

                PopupDialogUiModel dialog = new PopupDialogUiModel(
                    StringsManager.get("PaperLess_dialog_email_not_verified_title"),
                    StringsManager.get("PaperLess_dialog_email_not_verified_message_disable_mail"),
                    StringsManager.get("PaperLess_dialog_email_not_verified_btn"),
                    "",
                    "",
                    StringsManager.get("PaperLess_dialog_email_not_verified_action"),
                    R.drawable.ic_alert_triangle,
                    -1);
                view.showVerificationPopup(dialog);
            }
        }

    }

    @Override
    public void trackInvoiceReceptionView() {
        // Sends a screen-state tracking event with two fixed sub-section labels.
        Map<String, String> arrayMap = new HashMap<>();
        arrayMap.put("subsect1", "Gestisci");
        arrayMap.put("subsect2", "ricezione fattura");
        TrackingManager.dispatchState("modalità_ricezione_fattura", "La mia linea", arrayMap);
    }

    @Override
    public void resetToggleState() {
        // The current switch states become the new baseline, so later toggle checks and
        // saveChanges compare against them, and saving is disabled.
        this.initialMailChecked = view.isMailChecked();
        this.initialEmailChecked = view.isEmailChecked();
        view.setEmailSwitchChecked(true);
        view.setMailSwitchChecked(true);
        view.setSaveButtonEnabled(false);
    }
}
