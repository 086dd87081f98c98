/*
 * Concrete DispatcherProvider whose overrides return the same standard coroutine dispatchers as
 * the interface defaults.
 */
package it.tim.common.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Can be replaced by another implementation wherever a DispatcherProvider is expected.
 */
class DefaultDispatcherProvider : DispatcherProvider {
    override val mainDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
    override val ioDispatcher: CoroutineDispatcher
        get() =Dispatchers.IO
    override val defaultDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default
}
