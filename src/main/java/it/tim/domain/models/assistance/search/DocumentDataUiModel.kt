/*
 * Parcelable model of a required file path and MIME type, kept from code shrinking.
 */
package it.tim.domain.models.assistance.search

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DocumentDataUiModel(val filePath: String, val mimeType: String) : BaseUiModel
