/*
 * Copies connectivityLine and lineType unchanged into the IP-to-CLI UI model.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.paperless.PaperLessIp2CliResponseDTO
import it.tim.domain.models.user.paperless.PaperLessIp2CliUiModel

internal fun PaperLessIp2CliResponseDTO.toPaperLessIp2CliUiModel(): PaperLessIp2CliUiModel {
    return PaperLessIp2CliUiModel(
        connectivityLine = connectivityLine,
        lineType = lineType
    )
}
