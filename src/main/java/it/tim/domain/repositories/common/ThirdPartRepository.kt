package it.tim.domain.repositories.common

import io.reactivex.Single
import it.tim.domain.models.common.ThirdPartLinkUiModel

interface ThirdPartRepository {
    /**
     * All six values are plain strings, so argument order is not checked by the types.
     */
    fun getThirdPartLink(
        ubqPcExt: String,
        customerApp: String,
        deviceNotificationId: String,
        deviceId: String,
        deviceOsVersion: String,
        customerAppVersion: String
    ): Single<ThirdPartLinkUiModel>
}
