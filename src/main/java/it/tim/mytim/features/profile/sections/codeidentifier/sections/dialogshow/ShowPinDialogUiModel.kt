/*
 * Parcelable texts for the PIN dialog. Every field has a default, so a no-argument instance can be
 * built.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShowPinDialogUiModel(
        val type: Int = 0,
        val title: String = "",
        val pin: String = "",
        val copy: String = "",
        val button: String = ""

) : BaseUiModel
