/*
 * Parcelable wrapper for the current license plate, which stays null unless a plate is passed in.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZTLTicketingLicenseUiModel(
    val currentLicensePlate: LicensePlateUiModel? = null
) : BaseUiModel
