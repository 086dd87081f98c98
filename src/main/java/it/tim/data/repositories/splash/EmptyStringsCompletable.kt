/*
 * Maps any StringsManager to a CompletableSource that completes at once without reading its
 * argument.
 */
package it.tim.data.repositories.splash

import io.reactivex.Completable
import io.reactivex.CompletableSource

import it.tim.mytim.utils.StringsManager

internal object EmptyStringsCompletable : (StringsManager) -> CompletableSource {
    override fun invoke(_unused_: StringsManager): CompletableSource {
        return Completable.complete()
    }
}
