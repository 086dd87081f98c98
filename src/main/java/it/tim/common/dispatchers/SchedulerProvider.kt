/*
 * Hides the choice of RxJava scheduler behind getters whose defaults return the standard
 * schedulers. Each access is evaluated again, and implementers override only what differs.
 */
package it.tim.common.dispatchers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerProvider {
    val computationScheduler: Scheduler get()= Schedulers.computation()
    val ioScheduler: Scheduler get()=Schedulers.io()
    val mainScheduler: Scheduler get()= AndroidSchedulers.mainThread()
    val newThreadScheduler: Scheduler get()= Schedulers.newThread()
}
