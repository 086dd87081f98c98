/*
 * Parcelable error content: a drawable resource id for the icon, which defaults to
 * ic_bundle_error, plus title, message and button label.
 */
package it.tim.domain.models.common

import it.tim.domain.R
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorUiModel(
    val icon: Int = R.drawable.ic_bundle_error,
    val title: String = "",
    val message: String = "",
    val buttonLabel: String = ""
) : BaseUiModel
