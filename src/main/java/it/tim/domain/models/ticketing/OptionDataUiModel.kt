/*
 * Sealed base for option records, each with an id and a serviceName.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel

sealed class OptionDataUiModel(open val id: String, open val serviceName: String): BaseUiModel
