/*
 * Login failure whose message and cause are mutable and start as null.
 */
package it.tim.data.exceptions

import it.tim.domain.exceptions.NetworkException

class RemoteLoginException protected constructor() : NetworkException(null) {
    override var message: String? = null
    override var cause: Throwable? = null
}
