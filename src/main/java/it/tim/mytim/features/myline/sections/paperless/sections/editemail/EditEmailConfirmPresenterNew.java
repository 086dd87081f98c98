/*
 * Validates the new invoice email against the current primary one and sends the change request.
 * setupView loads the error texts into fields and fills the screen, leaving confirm disabled. It
 * has to run before onEmailTextChanged, which shows those texts. submitNewEmail picks one of two
 * requests based on whether the model carries a token. Without a token, a plain request is sent
 * with the line number as a separate argument. With a token, a no-connectivity request carries the
 * token and the line number. Both first resolve the selected line, observe on the main thread, and
 * on success build the thank-you model.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.editemail;

import android.text.TextUtils;

import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceNoConnectivityRequestDTO;
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceRequestDTO;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.user.paperless.PaperLessUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class EditEmailConfirmPresenterNew extends BasePresenter<EditEmailConfirmContractNew.View, EditEmailConfirmUiModel> implements EditEmailConfirmContractNew.Presenter {

    public final EditEmailConfirmInteractor interactor = new EditEmailConfirmInteractor();

    /**
     * These error texts stay null until setupView loads them.
     */
    public String invalidEmailError;
    public String equalEmailError;
    public String notVerifiedEmailError;

    public EditEmailConfirmPresenterNew(EditEmailConfirmContractNew.View view, EditEmailConfirmUiModel uiModel) {
        super(view, uiModel);
    }

    @Override
    public void setupView() {
        invalidEmailError = StringsManager.getString("EditEmailConfirm_invalid_email_error");
        equalEmailError = StringsManager.getString("EditEmailConfirm_equals_email_error");
        notVerifiedEmailError = StringsManager.getString("EditEmailConfirm_not_verified_email_error");
        view.showTitle(StringsManager.getString("EditEmailConfirm_page_title"));
        view.showEmails(
            StringsManager.getString("EditEmailConfirm_first_email_hint"),
            StringsManager.getString("EditEmailConfirm_second_email_hint"),
            model.getEmails().getEmailPrimaria(),
            model.getEmails().isEmailPrimariaCertificata(),
            model.getEmails().getEmailSecondaria()
        );
        view.showButtonText(StringsManager.getString("EditEmailConfirm_button_text"));
        view.setConfirmEnabled(false);
    }

    @Override
    public void trackScreenView() {
        final Map<String, String> trackingMap = new HashMap<>();
        trackingMap.put("subsect1", "Gestisci");
        trackingMap.put("subsect2", "ricezione fattura");
        // A non-empty token is tracked as "altra connessione", and an empty or null one as
        // "connesso linea fissa".
        if (!TextUtils.isEmpty(model.getToken())) {
            trackingMap.put("connessolineafisso", "altra connessione");
        } else {
            trackingMap.put("connessolineafisso", "connesso linea fissa");
        }
        TrackingManager.dispatchState("modifica_indirizzo_mail", "La mia linea", trackingMap);
    }

    @Override
    public void onEmailTextChanged(String newEmail, int newEmailLength) {
        if (isNewEmailValid(model.getEmails().getEmailPrimaria(), newEmail)) {
            view.showEmailError(null);
            view.setConfirmEnabled(true);
        } else {
            if (ValidationUtils.isPaperlessEmail(newEmail)) {
                view.showEmailError(equalEmailError);
            } else if (newEmailLength >= 5) {
                view.showEmailError(invalidEmailError);
            } else if (newEmailLength == 0) {
                view.showEmailError(null);
            }

            view.setConfirmEnabled(false);
        }
    }

    @Override
    public void submitNewEmail(String newEmail) {
        final Map<String, String> trackingMap = new HashMap<>();
        trackingMap.put("subsect1", "Gestisci");
        trackingMap.put("subsect2", "ricezione fattura");
        trackingMap.put("buttonName", "modifica_indirizzo_mail_conferma");
        TrackingManager.dispatchAction("ClickButton", "La mia linea", trackingMap);
        // An empty or null token selects the plain request. Any other token selects the
        // no-connectivity request.
        if (TextUtils.isEmpty(model.getToken())) {
            EditEmailInvoiceRequestDTO editEmailInvoiceRequestDTO = new EditEmailInvoiceRequestDTO();
            editEmailInvoiceRequestDTO.setEmail(newEmail);
            // The selected line is fetched first and flatMapCompletable chains the request on it.
            // The subscription is kept in disposables.
            disposables.add(sessionInteractor.getSelectedLineSingle().flatMapCompletable(consistenceLine -> requestEmailChange(editEmailInvoiceRequestDTO, consistenceLine))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onEmailChangeSuccess(newEmail), error -> onEmailChangeError(error))
            );
        } else {
            EditEmailInvoiceNoConnectivityRequestDTO editEmailInvoiceNoConnectivityRequestDTO = new EditEmailInvoiceNoConnectivityRequestDTO();
            editEmailInvoiceNoConnectivityRequestDTO.setEmail(newEmail);
            editEmailInvoiceNoConnectivityRequestDTO.setToken(model.getToken());
            disposables.add(sessionInteractor.getSelectedLineSingle().flatMapCompletable(consistenceLine -> requestEmailChangeWithoutConnectivity(editEmailInvoiceNoConnectivityRequestDTO, consistenceLine))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onEmailChangeWithoutConnectivitySuccess(newEmail), error -> onEmailChangeWithoutConnectivityError(error))
            );
        }
    }

    /**
     * equalsIgnoreCase is only reached after both checks pass, so it compares two addresses
     * already accepted by ValidationUtils.
     */
    public final boolean isNewEmailValid(String emailPrimaria, String newEmail) {
        return ValidationUtils.isEmailValid(emailPrimaria)
            && ValidationUtils.isPaperlessEmail(newEmail)
            && !emailPrimaria.equalsIgnoreCase(newEmail);
    }

    public final CompletableSource requestEmailChange(EditEmailInvoiceRequestDTO editEmailInvoiceRequestDTO, ConsistenceLineUiModel consistenceLine) throws Exception {
        // The raw line number is passed beside the DTO instead of inside it.
        return interactor.updateInvoiceEmail(consistenceLine.getLineNumberRaw(), editEmailInvoiceRequestDTO);
    }

    public final void onEmailChangeSuccess(String newEmail) throws Exception {
        view.setLoadingVisible(false);
        showThankYouPage(newEmail);
    }

    /**
     * Loading is hidden first. An expired session is handled by handleExpiredSession and stops
     * here. Any other error goes to handleError.
     */
    public final void onEmailChangeError(Throwable error) throws Exception {
        view.setLoadingVisible(false);
        if (handleExpiredSession(error)) {
            return;
        }
        handleError(error);
    }

    public final CompletableSource requestEmailChangeWithoutConnectivity(EditEmailInvoiceNoConnectivityRequestDTO editEmailInvoiceNoConnectivityRequestDTO, ConsistenceLineUiModel consistenceLine) throws Exception {
        // The msisdn is written into the DTO here because the line number is only known once the
        // selected line has resolved.
        editEmailInvoiceNoConnectivityRequestDTO.setMsisdn(consistenceLine.getLineNumberRaw());
        return interactor.updateInvoiceEmailNoConnectivity(editEmailInvoiceNoConnectivityRequestDTO);
    }

    public final void onEmailChangeWithoutConnectivitySuccess(String newEmail) throws Exception {
        view.setLoadingVisible(false);
        showThankYouPage(newEmail);
    }

    public final void onEmailChangeWithoutConnectivityError(Throwable error) throws Exception {
        view.setLoadingVisible(false);
        if (handleExpiredSession(error)) {
            return;
        }
        handleError(error);
    }

    /**
     * Both success paths end here.
     */
    public final void showThankYouPage(String newEmail) {
        final DisableEditThankYouUiModel disableEditThankYouUiModel = new DisableEditThankYouUiModel();
        disableEditThankYouUiModel.setTitle(StringsManager.getString("Paperless_Certificate_Email_TYP_Title"));
        // The CONTACT_DATA section uses action type 39 and its own CTA text. Every other section
        // uses 35.
        if (model.getSection() == PaperLessUiModel.PaperLessSection.CONTACT_DATA) {
            disableEditThankYouUiModel.setActionType(39);
            disableEditThankYouUiModel.setCtaText(StringsManager.getString("Profile_ContactInfo_Send_Recognition_Email_TYP_CTA"));
        } else {
            disableEditThankYouUiModel.setActionType(35);
            disableEditThankYouUiModel.setCtaText(StringsManager.getString("PaperLess_typ_send_email_button"));
        }
        // The message is formatted with the new address and the sub-message with the current
        // primary address.
        disableEditThankYouUiModel.setTypMessage(StringsManager.getInstance().getFormatted("Paperless_Send_Verify_Email_TYP_Title", newEmail));
        disableEditThankYouUiModel.setTypeSubmessage(StringsManager.getInstance().getFormatted("Paperless_Send_Verify_Email_TYP_Message", model.getEmails().getEmailPrimaria()));
        view.showThankYou(disableEditThankYouUiModel);
        // hideError is called after the thank-you screen has been shown.
        view.hideError();
    }
}
