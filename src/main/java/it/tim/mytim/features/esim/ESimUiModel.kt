/*
 * Holds what the eSIM screen shows as a parcelable value; every field defaults to an empty string,
 * so it can be built with no arguments.
 */
package it.tim.mytim.features.esim

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ESimUiModel(val lineNumber: String = "",
                       val simDeactivationDate: String = "",
                       val qrCode: String = "",
                       val verificationCode: String = "") : BaseUiModel
