package it.tim.domain.models.dashboard

import it.tim.domain.models.BaseUiModel

/**
 * Sealed, so implementations are limited to this package and module.
 */
sealed interface StartupDialogUiModel : BaseUiModel
