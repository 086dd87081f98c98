/*
 * Reports a failed token migration as a NetworkException with the fixed error code
 * "Migration_Failed".
 */
package it.tim.domain.exceptions

import it.tim.domain.models.ErrorResponse

/**
 * The same message is both this exception's message and the ErrorResponse's message.
 */
class TokenMigrationException(
    override val message: String?,
    override val cause: Throwable? = null
) : NetworkException(ErrorResponse("Migration_Failed", message), cause)
