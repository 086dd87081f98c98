/*
 * Turns a link response into a third-party link model by adding a clientName query parameter (the
 * type's value) and a channel parameter chosen by type to the returned link. If building the URI
 * throws, the link is returned unchanged, with null treated as empty.
 */
package it.tim.data.extensions

import android.net.Uri
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO
import it.tim.domain.models.common.ThirdPartLinkUiModel
import it.tim.domain.models.common.ThirdPartType

fun GetLinkResponseDTO.toThirdPartLinkUiModel(type: ThirdPartType): ThirdPartLinkUiModel {
    val fallbackUri = this.link.orEmpty()
    return ThirdPartLinkUiModel(
        try {
            Uri.parse(fallbackUri).buildUpon().apply {
                appendQueryParameter("clientName", type.value)

                // ANGIE gets its own channel value; every other type shares the other one.
                when (type) {
                    ThirdPartType.ANGIE ->  {
                        appendQueryParameter("channel", "appexample")
                    }
                    else -> {
                        appendQueryParameter("channel", "EXAMPLEAPP")
                    }
                }
            }.build().toString()
        }
        catch (e: Exception) {
            this.link ?: fallbackUri
        }, type)
}
