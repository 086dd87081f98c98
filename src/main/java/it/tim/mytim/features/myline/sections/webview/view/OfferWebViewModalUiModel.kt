/*
 * Parcelable data for the offer modal: an optional title and message, a flag telling the modal
 * whether to parse the message as HTML, and a centring flag.
 */
package it.tim.mytim.features.myline.sections.webview.view

import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class OfferWebViewModalUiModel @JvmOverloads constructor(
    val title: String? = null,
    val message: String? = null,
    val isHtml: Boolean = false,
    val isCenterText: Boolean = false
) : BaseUiModel, Parcelable
