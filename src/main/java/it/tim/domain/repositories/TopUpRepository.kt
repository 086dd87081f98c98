/*
 * Contract for SIM top-ups: listing amounts, recharging by card and checking out, plus automatic
 * top-up through checking a line, reading a catalog by service code and activating it. Most calls
 * take and return network models directly; checkTrialLine instead returns a UI model.
 */
package it.tim.domain.repositories

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.prelogin.AmountResponseDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.domain.models.topup.TrialLineUIModel
import it.tim.mytim.features.topupsim.network.models.request.CheckoutRequestModel
import it.tim.mytim.features.topupsim.network.models.request.RicaricardRequestModel
import it.tim.mytim.features.topupsim.network.models.response.RicaricardResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.request.ActivateArRequestModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.ActivateArResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.TopupAutoCatalogoResponseModel
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel

interface TopUpRepository {

    fun getTopUpAmounts(): Single<AmountResponseDTO>

    fun rechargeCard(requestModel: RicaricardRequestModel): Single<RicaricardResponseModel>

    fun checkRaByLine(msisdn: String): Single<CheckRAByLineResponseModel>

    fun getTopUpAutoCatalog(serviceCode: String): Single<TopupAutoCatalogoResponseModel>

    /**
     * Activation needs the msisdn and a type string besides the request model.
     */
    fun activateAutoTopUp(
        msisdn: String,
        type: String,
        requestModel: ActivateArRequestModel
    ): Single<ActivateArResponseModel>

    fun checkout(requestModel: CheckoutRequestModel): Single<CheckoutResponseDTO>

    /**
     * Takes a list of amount UI models besides the msisdn and returns a trial-line UI model.
     */
    fun checkTrialLine(
        msisdn: String,
        amountUiModelList: List<AmountUiModel>
    ): Single<TrialLineUIModel>
}
