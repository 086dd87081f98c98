/*
 * Mock TopUpDataSource that answers each call by loading a canned response through loadMock, which
 * it inherits via WalletMockImpl, under a fixed resource path. Most request arguments are ignored,
 * so every call to a given method returns the same data. The one exception is checkAutoRecharge,
 * which chooses between two responses by msisdn.
 */
package it.tim.mytim.features.topupsim.network.impl

import it.tim.data.datasources.remote.datasources.TopUpDataSource
import it.tim.data.datasources.remote.dto.prelogin.AmountResponseDTO
import it.tim.data.datasources.remote.dto.topup.TrialLineResponseDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.mytim.features.common.network.impl.WalletMockImpl
import it.tim.mytim.features.topupsim.network.models.request.CheckoutRequestModel
import it.tim.mytim.features.topupsim.network.models.request.RicaricardRequestModel
import it.tim.mytim.features.topupsim.network.models.response.RicaricardResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.request.ActivateArRequestModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.ActivateArResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.TopupAutoCatalogoResponseModel

class TopUpMockImpl : WalletMockImpl(), TopUpDataSource {
    override suspend fun getAmounts(): AmountResponseDTO {
        return loadMock("/api/topup/amounts", AmountResponseDTO::class.java)
    }

    /**
     * Only msisdn "3000000000" gets its own resource. Any other number, for example "3999", or an
     * empty string, falls back to the 3456789012 response.
     */
    override suspend fun checkAutoRecharge(msisdn: String): CheckRAByLineResponseModel {
        return when {
            "3000000000".equals(msisdn) -> loadMock("/api/checkRAbyLine/3000000000", CheckRAByLineResponseModel::class.java)
            else -> loadMock("/api/checkRAbyLine/3456789012", CheckRAByLineResponseModel::class.java)
        }
    }

    /**
     * msisdn, type and requestModel are all ignored, so every activation returns the same
     * response.
     */
    override suspend fun activateAutoRecharge(msisdn: String, type: String, requestModel: ActivateArRequestModel): ActivateArResponseModel {
        return loadMock("/api/autorecharge/3123456789", ActivateArResponseModel::class.java)
    }

    /**
     * serviceCode is ignored, so an empty code and any specific code return the same catalogue.
     */
    override suspend fun getAutoRechargeOffer(serviceCode: String): TopupAutoCatalogoResponseModel {
        return loadMock("/api/catalogo/autorecharge", TopupAutoCatalogoResponseModel::class.java)
    }


    /**
     * The request contents are not read, so a Ricaricard submission always gets the same canned
     * response.
     */
    override suspend fun submitRicaricard(requestModel: RicaricardRequestModel): RicaricardResponseModel {
        return loadMock("/api/topup/ricaricard", RicaricardResponseModel::class.java)
    }

    override suspend fun checkout(requestModel: CheckoutRequestModel): CheckoutResponseDTO {
        return loadMock("/api/topup/checkout", CheckoutResponseDTO::class.java)
    }

    /**
     * msisdn is ignored, so every line gets the trial data stored under the fixed 3123456789 path.
     */
    override suspend fun getTrialLine(msisdn: String): TrialLineResponseDTO {
        return loadMock("/api/trial/linea/3123456789", TrialLineResponseDTO::class.java)
    }
}
