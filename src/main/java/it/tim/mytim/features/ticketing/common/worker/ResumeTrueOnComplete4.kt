/*
 * Completion action that resumes the suspended Boolean caller with true, while the matching error
 * callback resumes it with false.
 */
package it.tim.mytim.features.ticketing.common.worker

import io.reactivex.functions.Action
import kotlinx.coroutines.CancellableContinuation

class ResumeTrueOnComplete4(
    private val continuation: CancellableContinuation<Boolean>
): Action {
    override fun run() {
        continuation.resumeWith(Result.success(true))
    }
}
