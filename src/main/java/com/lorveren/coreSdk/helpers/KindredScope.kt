/*
 * Shared Default-dispatcher scope; its SupervisorJob stops one failing child cancelling its
 * siblings.
 */
package com.lorveren.coreSdk.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object KindredScope {
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
}
