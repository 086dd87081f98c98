/*
 * Drives the OTP step that confirms a contact number. It sends the entered code, or asks for a
 * fresh one, through the interactor using the msisdn and username from the model, and handles the
 * replies on the main thread. Each request first shows the loader, and every success and failure
 * callback hides it again. A verified code clears stored cookies before the thank-you screen
 * opens. Failures go through expired-session handling and then the base error handling, and the
 * error-code hooks are overridden here so certain codes navigate back instead of showing an error.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.CookieHelper;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public class OtpContactNumberPresenter extends BasePresenter<OtpContactNumberContract.View, OtpContactNumberUiModel>
                                                                        implements OtpContactNumberContract.Presenter {

    public final OtpContactNumberInteractor interactor = new OtpContactNumberInteractor();

    public OtpContactNumberPresenter(OtpContactNumberContract.View view, OtpContactNumberUiModel model) {
        super(view, model);
    }

    @Override
    public boolean isOtpValid(String otp) {
        return true;
    }

    @Override
    public void confirmOtp(String otp) {
        view.setLoadingVisible(true);
        // Kept in disposables with the other pending requests; observeOn is needed because every
        // callback touches the view.
        disposables.add(interactor.verifyOtp(otp, model.getMsisdn(), model.getUsername())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifySuccess, this::onVerifyFailure));
    }

    @Override
    public void onResendClicked() {
        view.setLoadingVisible(true);
        disposables.add(interactor.requestOtp(model.getMsisdn(), model.getUsername(), "12345678")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResendSuccess, this::onResendFailure));
    }

    public final void onVerifySuccess() throws Exception {
        view.setLoadingVisible(false);
        // Runs before showThankYou, so cookies are already cleared when the thank-you screen
        // appears.
        CookieHelper.INSTANCE.clearCookies();
        view.showThankYou(createThankYouModel());
    }

    public DisableEditThankYouUiModel createThankYouModel() {
        return new DisableEditThankYouUiModel(10);
    }

    public final void onVerifyFailure(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // An expired session is dealt with by the base class and ends here; any other failure
        // takes the generic path.
        if (handleExpiredSession(throwable)) return;
        handleError(throwable);
    }

    public final void onResendSuccess() throws Exception {
        view.setLoadingVisible(false);
    }

    public final void onResendFailure(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) return;
        handleError(throwable);
    }

    @Override
    public void handleErrorCode(String errorCode) {
        // RST001 and OTP003 both navigate back instead of showing a message; any other code, null
        // included, is passed to showError unchanged.
        if ("RST001".equals(errorCode)) {
            view.goBack();
        } else if("OTP003".equals(errorCode)) {
            view.goBack();
        } else {
            view.showError(errorCode);
        }
    }

    @Override
    public void handleErrorWithCta(String errorCode, String ctaLink, String ctaText) {
        // This hook goes back for RST004 rather than RST001; other codes keep their CTA link and
        // text.
        if("RST004".equals(errorCode)) {
            view.goBack();
        } else if("OTP003".equals(errorCode)) {
            view.goBack();
        } else {
            view.showErrorWithCta(errorCode, ctaLink, ctaText);
        }
    }

}
