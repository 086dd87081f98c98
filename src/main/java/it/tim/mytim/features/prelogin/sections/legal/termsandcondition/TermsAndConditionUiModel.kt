/*
 * Parcelable model passed under the DATA bundle key; it holds one Boolean flag.
 */
package it.tim.mytim.features.prelogin.sections.legal.termsandcondition

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TermsAndConditionUiModel(
    val ignore: Boolean = false
) : BaseUiModel
