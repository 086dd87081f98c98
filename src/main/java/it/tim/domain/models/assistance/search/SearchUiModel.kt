/*
 * Parcelable model holding a single path string, empty by default.
 */
package it.tim.domain.models.assistance.search

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchUiModel(val path: String = "") : BaseUiModel
