/*
 * Builds the SplashRepositoryImpl from the Android context, three qualified data sources for CMS
 * resources, CDN CMS resources and drawable files, a SchedulerProvider, a StringsManager and
 * shared preferences. All of these except the preferences come from the Koin scope, and the
 * preferences come from AppFactory's shared manager. invoke only delegates, and the request
 * parameters are not passed to any data source.
 */
package it.tim.mytim.di

import android.content.Context
import android.content.SharedPreferences
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.splash.DrawableFileDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCMSResourcesDataSource
import it.tim.data.repositories.splash.SplashRepositoryImpl
import it.tim.domain.repositories.splash.SplashRepository
import it.tim.mytim.core.AppFactory
import it.tim.mytim.utils.StringsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SplashRepositoryProvider : (Scope, ParametersHolder) -> SplashRepository {
    fun provideSplashRepository(scope: Scope, holder: ParametersHolder): SplashRepository {
        // androidContext() throws when Koin was started without an Android context, before any
        // data source is resolved.
        val context: Context = scope.androidContext()
        val remoteDDS: PublicCMSResourcesDataSource = scope.get(named("cms_resources_data_source"))
        val cdnCMSResourcesDataSource: PublicCDNCMSResourcesDataSource =
            scope.get(named("cdn_cms_resources_data_source"))
        val drawableFileDataSource: DrawableFileDataSource = scope.get(named("drawable_file_data_source"))
        val schedulerProvider: SchedulerProvider = scope.get()
        // Declared nullable here; the non-null value the constructor needs is enforced where it is
        // passed below.
        val sharedPreferences: SharedPreferences? = AppFactory.sharedManager.getPreferences()
        val stringsManager: StringsManager = scope.get()

        // `!!` throws NullPointerException if getPreferences() returned null. That happens only
        // after every source above has already been resolved.
        return SplashRepositoryImpl(
            context,
            sharedPreferences!!,
            stringsManager,
            remoteDDS,
            cdnCMSResourcesDataSource,
            drawableFileDataSource,
            schedulerProvider,
        )
    }

    override fun invoke(scope: Scope, holder: ParametersHolder): SplashRepository {
        return provideSplashRepository(scope, holder)
    }
}
