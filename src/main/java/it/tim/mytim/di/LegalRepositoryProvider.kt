/*
 * Builds a LegalRepositoryImpl from shared preferences and a SchedulerProvider; invoke only
 * delegates to the provide function.
 */
package it.tim.mytim.di

import android.content.SharedPreferences
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.repositories.legal.LegalRepositoryImpl
import it.tim.domain.repositories.legal.LegalRepository
import it.tim.mytim.core.AppFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LegalRepositoryProvider : (Scope, ParametersHolder) -> LegalRepository {
    fun provideLegalRepository(scope: Scope, holder: ParametersHolder): LegalRepository {
        // The preferences come from AppFactory's shared manager rather than the Koin scope, so a
        // SharedPreferences definition in Koin is not used here.
        val sharedPreferences: SharedPreferences = AppFactory.sharedManager.getPreferences()
        val schedulerProvider: SchedulerProvider = scope.get()

        return LegalRepositoryImpl(sharedPreferences, schedulerProvider)
    }

    override fun invoke(scope: Scope, holder: ParametersHolder): LegalRepository {
        return provideLegalRepository(scope, holder)
    }
}
