/*
 * Builds the consents dialog model for a line from only the first consent in the response.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.domain.models.common.ConsentItemUiModel
import it.tim.domain.models.common.EmptyConsentItemUiModel
import it.tim.domain.models.common.PopulatedConsentItemUiModel
import it.tim.domain.models.dashboard.ConsentsDialogUiModel

fun ConsentGetResponseDTO.toConsentsDialogUiModel(line: String): ConsentsDialogUiModel {
    val consentItem = consentsList?.firstOrNull()
    // A null or empty consents list yields the shared empty item instead of a populated one with
    // blank fields. In a present item, each null field becomes an empty string.
    val consentItemUiModel: ConsentItemUiModel = if (null != consentItem) {
        PopulatedConsentItemUiModel(
            consentItem.title.orEmpty(),
            consentItem.description.orEmpty(),
            consentItem.type.orEmpty(),
            consentItem.typology.orEmpty(),
        )
    } else {
        EmptyConsentItemUiModel
    }
    return ConsentsDialogUiModel(line, consentItemUiModel)
}
