/*
 * Flattens the profile's nested contact info into the UI model. When contactInfo or any of its
 * fields is null, strings become empty and both state flags become false.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.profile.ProfileInfoDTO
import it.tim.domain.models.profile.ProfileInfoUiModel

fun ProfileInfoDTO.toProfileInfoUiModel(): ProfileInfoUiModel {
        return ProfileInfoUiModel(
                email = this.contactInfo?.email.orEmpty(),
                statePrimaryEmail = this.contactInfo?.statePrimaryEmail ?: false,
                number = this.contactInfo?.number.orEmpty(),
                stateNumber = this.contactInfo?.stateNumber ?: false
        )
}
