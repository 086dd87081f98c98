package it.tim.mytim.features.prelogin.sections.splash

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.domain.repositories.splash.SplashRepository
import it.tim.mytim.core.FileHelper
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SplashInteractor : SessionInteractor(), KoinComponent {
    private val repository: SplashRepository by inject()

    fun checkFirstLaunch(): Single<Boolean> = repository.checkFirstLaunch()

    /**
     * Sources are tried in order: cached dialog, default dialog, API dialog. Each later source is
     * subscribed only if the earlier ones complete empty, so the API is not called when a dialog
     * is already cached.
     */
    fun checkAppUpdate(version: String, context: Context?): Maybe<AppControllerDialogUiModel> {

        // se non c'è un dialog in cache registro il primo avvio e proseguo con i controlli successivi
        val cachedVersionDialogMaybe = repository.getCachedUpdateDialog(context).switchIfEmpty(
            Completable.defer {
                // This runs only when the cache source completes empty, so the first start is
                // recorded at most once per check.
                this.recordFirstStart()
                // Completing without a value keeps the chain empty, so it moves on to the default
                // dialog.
                Completable.complete()
            }.toMaybe()
        )

        val defaultDialogMby = repository.getDefaultUpdateDialog()

        val apiDialogMby = repository.getUpdateDialog(version)

        return cachedVersionDialogMaybe.switchIfEmpty(defaultDialogMby).switchIfEmpty(apiDialogMby)
    }

    fun checkVersionDialog(version: String) = repository.getUpdateDialog(version)

    fun prepareAssets(helper: FileHelper) = repository.prepareAssets(helper)

    fun getPage(page: String) = repository.getPage(page)

    /**
     * Argument order is strings, then regex, then image configuration.
     */
    fun downloadConfigurations() = repository.downloadConfigurations(
        "https://risorse.example/content/dam/app/jconfigurator/json-published/configurazione-app/strings/strings.json",
        "https://risorse.example/content/dam/app/jconfigurator/json-published/configurazione-app/strings/regex.json",
        "https://cms.example/content/dam/app/jconfigurator/json-published/configurazione-app/configurazione-immagini/configurazione-immagini.json"
    )

    fun checkMaintenance(): Single<Boolean> = repository.checkMaintenance()

    fun storeMsisdn(msisdn: String) {
        session.saveMsisdn(msisdn)
    }

    fun resetCache() = repository.resetCache()

}
