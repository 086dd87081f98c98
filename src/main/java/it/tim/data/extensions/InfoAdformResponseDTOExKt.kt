package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ad.InfoAdformResponseDTO
import it.tim.domain.models.ad.InfoAdFormResponseUiModel

/**
 * Both sides use the same field names; values pass through unchanged.
 */
fun InfoAdformResponseDTO.toInfoAdFormResponseUiModel(): InfoAdFormResponseUiModel =
    InfoAdFormResponseUiModel(
        mail = this.mail,
        cF = this.cF,
        ctxLine = this.ctxLine,
        ip = this.ip,
        port = this.port,
        connectivityLine = this.connectivityLine,
        originChannel = this.originChannel,
        lineType = this.lineType,
        clientLinesType = this.clientLinesType,
        wbcLine = this.wbcLine
    )
