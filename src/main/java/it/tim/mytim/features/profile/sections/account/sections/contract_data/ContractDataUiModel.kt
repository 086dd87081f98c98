/*
 * Parcelable UI state for contract data: the line, an OTP, two mode flags defaulting to false and
 * an optional dashboard contact-number response, all mutable.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data

import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.dashboard.network.models.response.DashboardContactNumberResponseModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ContractDataUiModel(
    var line: String? = null,
    var otp: String? = null,
    var onlyVerify: Boolean = false,
    var editAction: Boolean = false,
    var dashboardContactNumberResponseModel: DashboardContactNumberResponseModel? = null
) : BaseUiModel
