/*
 * Parcelable holder for the id of the offer the delete modal reports back.
 */
package it.tim.mytim.features.myline.sections.webview.view

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfferWebViewDeleteUiModel(
    val offerToDeleteId: String? = null
) : BaseUiModel
