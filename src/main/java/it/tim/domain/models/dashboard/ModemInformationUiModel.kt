/*
 * Sealed marker interface for modem information models, extending BaseUiModel.
 */
package it.tim.domain.models.dashboard

import it.tim.domain.models.BaseUiModel

@Suppress("UNUSED")
sealed interface ModemInformationUiModel : BaseUiModel
