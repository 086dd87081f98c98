/*
 * Checks a typed mobile number with ValidationUtils and, on submit, opens the OTP step. The OTP
 * step gets a model that pairs the entered number with the username held in this presenter's
 * model. No request is made at this step.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number.OtpContactNumberUiModel;
import it.tim.mytim.utils.ValidationUtils;

public class EditContactLinePresenter extends BasePresenter<EditContactLineContract.View, EditContactLineUiModel>
        implements EditContactLineContract.Presenter {

    public EditContactLineInteractor interactor = new EditContactLineInteractor();

    public EditContactLinePresenter(EditContactLineContract.View view, EditContactLineUiModel model) {
        super(view, model);
    }

    @Override
    public boolean isValidContactNumber(String mobileNumber) {
        return ValidationUtils.isMobileNumberValid(mobileNumber);
    }

    @Override
    public void submitContactNumber(String contactLineNumber) {
        view.showOtpContactNumber(createOtpModel(contactLineNumber));
    }

    /**
     * Built from the argument rather than stored state, so the OTP screen receives exactly the
     * number passed to submitContactNumber.
     */
    public final OtpContactNumberUiModel createOtpModel(String phoneNumber) {
        return new OtpContactNumberUiModel(phoneNumber, model.getUsername());
    }
}
