/*
 * Parcelable model of two nullable strings; only deepLinkUri can be reassigned after construction.
 */
package it.tim.domain.models.assistance.commercial

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommercialChatUiModel(val urlWithJwt: String? = null, var deepLinkUri: String? = null): BaseUiModel
