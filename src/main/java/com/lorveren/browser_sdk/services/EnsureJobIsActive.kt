/*
 * Writes a debug log line and then checks the scope's job, throwing CancellationException if that
 * job has been cancelled or completed, so long-running work can stop at this checkpoint.
 */
package com.lorveren.browser_sdk.services

import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal fun CoroutineScope.ensureJobIsActive() {
    KindredLog.debug(classTag(), "checking for suspension of the job")
    ensureActive()
}
