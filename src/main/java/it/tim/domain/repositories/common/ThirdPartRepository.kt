/*
 * Declares one call that builds a third-party link model from a line number plus client, device,
 * user and app version strings.
 */
package it.tim.domain.repositories.common

import io.reactivex.Single
import it.tim.domain.models.common.ThirdPartLinkUiModel

interface ThirdPartRepository {
    /**
     * All six parameters are Strings, so the compiler cannot catch a swapped order; named
     * arguments help.
     */
    fun getThirdPartLink(
        lineNumber: String,
        clientName: String,
        pushNotificationToken: String,
        deviceId: String,
        username: String,
        customerAppVersion: String
    ): Single<ThirdPartLinkUiModel>
}
