/*
 * Registers one DispatcherProvider and one SchedulerProvider per Koin container, each bound to its
 * interface. Repository definitions elsewhere resolve SchedulerProvider from here.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.DefaultDispatcherProvider
import it.tim.common.dispatchers.DefaultSchedulerProvider
import it.tim.common.dispatchers.DispatcherProvider
import it.tim.common.dispatchers.SchedulerProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * With createdAtStart false, Koin builds each single on its first request, not when the container
 * starts.
 */
val threadManagersModule: Module = module(createdAtStart = false) {
    single<DispatcherProvider> {
        DefaultDispatcherProvider()
    }

    single<SchedulerProvider> {
        DefaultSchedulerProvider()
    }
}
