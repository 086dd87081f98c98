/*
 * Flattens the generated pin response into its UI model. A missing pin object or field becomes an
 * empty string, never null.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.mgm.MemberGeneratedPinResponseDTO
import it.tim.domain.models.mgm.MemberGeneratedPinUiModel

fun MemberGeneratedPinResponseDTO.toMemberGeneratedPinUiModel(): MemberGeneratedPinUiModel {
    return MemberGeneratedPinUiModel(
        campaignId = pin?.campaignId ?: "",
        description = pin?.description ?: "",
        pin = pin?.pin ?: "",
        campaignType = pin?.campaignType ?: "",
    )
}
