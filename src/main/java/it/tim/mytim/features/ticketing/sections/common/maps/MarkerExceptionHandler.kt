/*
 * Coroutine exception handler that only logs the exception at verbose level under the map
 * controller's tag.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/**
 * The caller supplies the key, which must be CoroutineExceptionHandler.Key for the context to use
 * this element as the exception handler.
 */
class MarkerExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        Timber.tag(TicketingMapController.TAG).v(exception)
    }
}
