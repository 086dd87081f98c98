/*
 * Parcelable license-plate input model; its defaults (id -1 and empty strings) let it be built
 * without any plate data.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZTLTicketingInsertLicenseUiModel(
    val licensePlateId: Long = -1,
    val licensePlate: String = "",
    val licensePlateDescription: String = "",
) : BaseUiModel
