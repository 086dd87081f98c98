/*
 * Supplies the data operations behind a single top-up: amounts, checkout, recharge by card code,
 * trial-line check, the default number and a per-device auto top-up opt-out flag. Remote calls go
 * through a TopUpRepository injected by Koin. The session and shared preferences come from the
 * TopUpSimInteractor base. getAmounts caches its fetched result in the session, so a later call
 * with fromSession set reuses it without a network call.
 */
package it.tim.mytim.features.topupsim.sections.single

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.prelogin.AmountResponseDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.domain.models.topup.TrialLineUIModel
import it.tim.domain.repositories.TopUpRepository
import it.tim.mytim.extensions.removeWhitespace
import it.tim.mytim.features.topupsim.TopUpSimInteractor
import it.tim.mytim.features.topupsim.network.models.request.CheckoutRequestModel
import it.tim.mytim.features.topupsim.network.models.request.RicaricardRequestModel
import it.tim.mytim.features.topupsim.network.models.response.RicaricardResponseModel
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.Optional
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TopUpSimSingleInteractor: TopUpSimInteractor(), KoinComponent {

    private val repository by inject<TopUpRepository>()

    /**
     * With fromSession true, no request is made and whatever session.amountResponse holds is
     * wrapped, including null if nothing was fetched yet. With false, the fetched response is
     * stored in the session and then wrapped.
     */
    fun getAmounts(fromSession:Boolean): Single<Optional<AmountResponseDTO>> {
        return if(fromSession) {
            Single.just(Optional(session.amountResponse))
        } else {
            repository.getTopUpAmounts()
                .doOnSuccess {
                    session.amountResponse = it
                }
                .flatMap {
                    Single.just(Optional(it))
                }
        }
    }

    fun checkout(checkoutRequestModel: CheckoutRequestModel): Single<CheckoutResponseDTO> {
        return repository.checkout(checkoutRequestModel)
    }

     fun ricaricard(code: String, phoneNumber: String): Single<RicaricardResponseModel> {
        // Both the session user's number and the given number are normalized with FormatUtils
        // before being sent, alongside the fixed "MYTIMAPP" value and the card code.
        val requestModel = RicaricardRequestModel("MYTIMAPP", code, FormatUtils.normalizePhoneNumber(session.userPhoneNumber), FormatUtils.normalizePhoneNumber(phoneNumber))
        return repository.rechargeCard(requestModel)
    }

    fun getTrialLine(msisdn: String?, amountUiModelList: List<AmountUiModel>?): Single<TrialLineUIModel> {
        // A null msisdn becomes an empty string and spaces are stripped, for example "333 123
        // 4567" becomes "3331234567". A null amount list becomes an empty list.
        return repository.checkTrialLine(msisdn?.removeWhitespace().orEmpty(), amountUiModelList.orEmpty())
    }

    /**
     * The number proposed for a top-up: the selected line when it is mobile, otherwise the
     * user's own number.
     */
    fun getDefaultPhoneNumber(): Single<String> =
        getSelectedLineSingle().map { if (it.isMobile) it.lineNumber else session.userPhoneNumber.orEmpty() }

    /**
     * Whether the user switched off the automatic top-up proposal on this device.
     */
    fun isAutoTopUpOptedOut(): Boolean = sharedManager.preferences.getBoolean(AUTO_TOP_UP_OPTED_OUT, false)

    /**
     * apply() saves asynchronously. Until this is first called, isAutoTopUpOptedOut reads the
     * default false.
     */
    fun setAutoTopUpOptedOut(optedOut: Boolean) {
        sharedManager.preferences.edit().putBoolean(AUTO_TOP_UP_OPTED_OUT, optedOut).apply()
    }

    companion object {
        private const val AUTO_TOP_UP_OPTED_OUT = "AUTO_TOP_UP_OPTED_OUT"
    }
}
