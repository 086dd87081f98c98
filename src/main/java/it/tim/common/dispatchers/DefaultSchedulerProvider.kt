/*
 * Concrete SchedulerProvider whose overrides return the same standard RxJava schedulers as the
 * interface defaults, with main on Android's main thread.
 */
package it.tim.common.dispatchers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultSchedulerProvider : SchedulerProvider {
    override val computationScheduler: Scheduler
        get() = Schedulers.computation()
    override val ioScheduler: Scheduler
        get() = Schedulers.io()
    override val mainScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
    /**
     * RxJava creates a fresh thread for each worker of this scheduler.
     */
    override val newThreadScheduler: Scheduler
        get() = Schedulers.newThread()
}
