/*
 * Maps a stored license plate entity to the ticketing UI model, passing id, plate and description
 * through unchanged.
 */
package it.tim.data.extensions

import it.tim.data.datasources.local.entities.LicensePlateEntity
import it.tim.domain.models.ticketing.LicensePlateUiModel

fun LicensePlateEntity.toLicensePlateUiModel(): LicensePlateUiModel {

    return LicensePlateUiModel(
        licenseId,
        license,
        description,
    )
}
