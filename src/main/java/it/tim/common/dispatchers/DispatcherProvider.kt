/*
 * Hides the choice of coroutine dispatcher behind getters with defaults, so implementers override
 * only what differs.
 */
package it.tim.common.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
    val mainDispatcher: CoroutineDispatcher get()= Dispatchers.Main
    val ioDispatcher: CoroutineDispatcher get()=Dispatchers.IO
    val defaultDispatcher: CoroutineDispatcher get()= Dispatchers.Default
}
