/*
 * Error callback that disposes the CompositeDisposable held in a shared reference, which ends
 * every subscription it tracks once the stream fails.
 */
package it.tim.mytim.features.ticketing.common.worker

import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

class DisposeCompositeOnError7(
    private val composite: Ref.ObjectRef<CompositeDisposable>
): Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        this.disposeIfNotDisposed(error)
    }

    fun disposeIfNotDisposed(e: Throwable) {
        // The reference is read at call time, so the composite it holds at that moment is the one
        // disposed.
        if (!composite.element.isDisposed) {
            composite.element.dispose()
        }
    }
}
