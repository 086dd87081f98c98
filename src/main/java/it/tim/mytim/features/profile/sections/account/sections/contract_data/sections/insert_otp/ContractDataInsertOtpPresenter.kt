/*
 * Drives the one-time-code step of contract data: requestNewCode asks for a verification code, and
 * confirmNumber sends the code the user typed. The onlyVerify flag is read from the presenter's
 * own model, while the number is read from the argument: profileInfoUiModel.number when the flag
 * is true, line otherwise. In confirmNumber the same flag also picks the interactor call, either
 * updateContactNumber or confirmContactNumber. Every request shows loading, observes on the main
 * thread and hides loading on both success and error. Each subscription is then added to the
 * disposables held by BasePresenter.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_otp

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.data.datasources.remote.dto.user.ConfirmContactNumberRequestDTO
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataInteractor
import it.tim.mytim.utils.ValidationUtils

class ContractDataInsertOtpPresenter(view: ContractDataInsertOtpContract.View, model: ContractDataUiModel) : BasePresenter<ContractDataInsertOtpContract.View, ContractDataUiModel>(view, model), ContractDataInsertOtpContract.Presenter {
    companion object {
        val className = ContractDataInsertOtpPresenter::class.java.simpleName
    }

    val interactor = ContractDataInteractor()

    override fun requestNewCode(contractDataUiModel: ContractDataUiModel) {
        view?.setLoadingVisible(true)

        // The `== true` test sends a null model or a null flag to the line branch. For example,
        // onlyVerify = null uses contractDataUiModel.line.
        val newNumber = if (model?.onlyVerify == true) {
            contractDataUiModel?.profileInfoUiModel?.number
        } else {
            contractDataUiModel?.line
        }

        // newNumber can be null here, and it is passed on unchanged. On success the only effect is
        // hiding the loading state.
        val disposable = interactor.requestNumberVerification(newNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                }, { error ->
                    view?.setLoadingVisible(false)
                    // handleError runs only when handleExpiredSession returns false, so an expired
                    // session is never reported twice.
                    if (!handleExpiredSession(error)) {
                        handleError(error)
                    }
                })
        disposables.add(disposable)
    }

    /**
     * The result comes entirely from ValidationUtils.isPinOtpValid applied to the given string.
     */
    override fun isPhoneNumberValid(otp: String?) = ValidationUtils.isPinOtpValid(otp)

    override fun confirmNumber(contractDataUiModel: ContractDataUiModel) {
        view?.setLoadingVisible(true)

        // The request body holds only the OTP. The target number travels as a separate argument to
        // the interactor.
        val requestDTO = ConfirmContactNumberRequestDTO(contractDataUiModel?.otp)

        // Here the flag also chooses the endpoint: true gives updateContactNumber with the profile
        // number, and anything else gives confirmContactNumber with line.
        if (model?.onlyVerify == true) {
            val newNumber = contractDataUiModel?.profileInfoUiModel?.number
            val disposable = interactor.updateContactNumber(newNumber, requestDTO)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.setLoadingVisible(false)
                        // The thank-you screen appears only on success, after loading is hidden.
                        // On error the user stays on this step.
                        view?.showThankYou()
                    }, { error ->
                        view?.setLoadingVisible(false)
                        if (!handleExpiredSession(error)) {
                            handleError(error)
                        }
                    })
            disposables.add(disposable)
        } else {
            val newNumber = contractDataUiModel?.line
            val disposable = interactor.confirmContactNumber(newNumber, requestDTO)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.setLoadingVisible(false)
                        view?.showThankYou()
                    }, { error ->
                        view?.setLoadingVisible(false)
                        if (!handleExpiredSession(error)) {
                            handleError(error)
                        }
                    })
            disposables.add(disposable)
        }
    }

}
