package com.lorveren.browser_sdk.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Delays the execution of a function by a provided time & coroutine scope to apply the debounce straight away */
fun <T> debounce(
    timeMillis: Long,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    // Shared across calls. Each call cancels the pending job, so only the last argument of a burst
    // runs.
    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(timeMillis)
            destinationFunction(param)
        }
    }
}
