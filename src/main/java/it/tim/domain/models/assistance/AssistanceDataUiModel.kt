/*
 * Sealed parent shared by the configuration and error assistance models.
 */
package it.tim.domain.models.assistance

import it.tim.domain.models.BaseUiModel

sealed interface AssistanceDataUiModel : BaseUiModel
