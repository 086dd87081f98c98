/*
 * Copies the user profile response into the UI model and replaces null text fields with empty
 * strings, except userName, which is passed through unchanged.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.ProfileResponseDTO
import it.tim.domain.models.user.ProfileUiModel

fun ProfileResponseDTO.toProfileUiModel(): ProfileUiModel {
        return ProfileUiModel(
            name = this.name.orEmpty(),
            surname = this.surname.orEmpty(),
            userName = this.userName,
            contactNumber = this.contactNumber.orEmpty(),
            accountType = this.accountType.orEmpty(),
            lastPasswordEdit = this.lastPasswordEdit.orEmpty()
        )
}
