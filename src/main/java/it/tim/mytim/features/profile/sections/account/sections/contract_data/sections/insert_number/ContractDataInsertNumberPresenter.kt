/*
 * Backs the number-entry screen by checking typed numbers through ValidationUtils and asking the
 * interactor to send a verification code. Results are observed on the Android main thread. The
 * loading indicator shows during the request and is hidden on either outcome. The subscription is
 * kept in disposables.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_number

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataInteractor
import it.tim.mytim.utils.ValidationUtils

class ContractDataInsertNumberPresenter(
        view: ContractDataInsertNumberContract.View,
        model: ContractDataUiModel
): BasePresenter<ContractDataInsertNumberContract.View, ContractDataUiModel>(view, model), ContractDataInsertNumberContract.Presenter {

    companion object {
        private val logTag = ContractDataInsertNumberPresenter::class.java.simpleName
        /**
         * The interactor lives in the companion object, so every presenter instance shares the
         * same one.
         */
        private val interactor = ContractDataInteractor()
    }

    override fun requestOtp(number: String) {
        view?.setLoadingVisible(true)
        disposables.add(
                interactor.requestNumberVerification(number)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.setLoadingVisible(false)
                            // The code screen opens with the number that was sent, not with
                            // anything taken from the response.
                            view?.openOtpScreen(number)
                        }, {
                            view?.setLoadingVisible(false)
                            handleError(it)
                        })
        )
    }

    override fun isValidNumber(number: String?): Boolean {
        return ValidationUtils.isMobileNumberValid(number)
    }
}
