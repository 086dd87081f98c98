/*
 * True only for a NetworkException whose response reports the user as not allowed.
 */
@file:JvmName("ThrowableExKt")

package it.tim.mytim.extensions

import it.tim.domain.exceptions.NetworkException

val Throwable.isRetryableNetworkError: Boolean
    get() = (this as? NetworkException)?.response?.isUserNotAllowed() == true
