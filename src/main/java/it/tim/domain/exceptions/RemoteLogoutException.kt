/*
 * Network exception that declares response, message and cause as mutable overrides instead of
 * taking them as constructor values.
 */
package it.tim.domain.exceptions

import it.tim.domain.models.ErrorResponse

internal class RemoteLogoutException protected constructor() : NetworkException(
    null!!
) {
    override lateinit var response: ErrorResponse

    override var message: String? = null

    override var cause: Throwable? = null
}
