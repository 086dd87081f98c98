package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ad.InfoAdformResponseDTO
import it.tim.domain.models.ad.InfoAdFormResponseUiModel

/**
 * The names differ between the two sides: CF becomes codeFiscal, wbcLine becomes billingAccount
 * and ctxLine becomes ctx. Values pass through unchanged.
 */
fun InfoAdformResponseDTO.toInfoAdFormResponseUiModel(): InfoAdFormResponseUiModel =
    InfoAdFormResponseUiModel(
        mail = this.mail,
        codeFiscal = this.CF,
        ctx = this.ctxLine,
        ip = this.ip,
        port = this.port,
        connectivity = this.connectivityLine,
        originChannel = this.originChannel,
        typeLine = this.lineType,
        typeLineList = this.clientLinesType,
        billingAccount = this.wbcLine
    )
