/*
 * Copies the web callback result description into its UI model, using an empty string when it is
 * absent.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.webcallback.WebCallBackResponseDTO
import it.tim.domain.models.webcallback.WebCallbackResultUiModel

internal fun WebCallBackResponseDTO.toWebCallbackResultUiModel(): WebCallbackResultUiModel =
    WebCallbackResultUiModel(
        resultDescription = resultDescription.orEmpty()
    )
