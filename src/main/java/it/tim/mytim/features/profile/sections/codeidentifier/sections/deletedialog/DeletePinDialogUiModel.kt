/*
 * Parcelable labels and item id passed to the delete-PIN dialog through its args bundle.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeletePinDialogUiModel(
        val itemId: Int = 0,
        val titleLabel: String = "",
        val descriptionLabel: String = "",
        val blueButtonLabel: String = "",
        val whiteButtonLabel: String = ""
) : BaseUiModel
