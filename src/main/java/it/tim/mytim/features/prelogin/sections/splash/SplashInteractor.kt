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

    fun observeFirstStart(): Single<Boolean> = repository.isFirstOpening()

    /**
     * MainActivity tracks an opened link only when this is not the first start (the splash tracks that one).
     */
    fun getSplashData(): Single<Boolean> = repository.isFirstOpening()

    /**
     * Records the first start (once) before the configuration is loaded.
     */
    fun clearSplashFlag(): Completable = Completable.defer {
        this.recordFirstStart()
        Completable.complete()
    }

    /**
     * Downloads the configuration, then the dialogs are tried in order: maintenance, rooted
     * device, app version. Each later source is subscribed only if the earlier ones complete empty.
     */
    fun loadAppConfig(version: String, context: Context?): Maybe<AppControllerDialogUiModel> {

        val maintenanceDialogMaybe = repository.getMaintenanceControl()

        val rootedDialogMby = repository.getDeviceRootedDialog(context)

        val versionDialogMby = checkAppVersion(version)

        return downloadConfigurations().andThen(
            maintenanceDialogMaybe.switchIfEmpty(rootedDialogMby).switchIfEmpty(versionDialogMby)
        )
    }

    fun checkAppVersion(version: String) = repository.getMinVersionDialog(version)

    fun downloadZipImages(helper: FileHelper) = repository.downloadResources(helper)

    fun getOnBoardingData(page: String) = repository.getLegalModel(page)

    /**
     * Argument order is strings, then regex, then image configuration.
     */
    fun downloadConfigurations() = repository.initStringsAndRegex(
        "https://risorse.example/content/dam/app/jconfigurator/json-published/configurazione-app/strings/strings.json",
        "https://risorse.example/content/dam/app/jconfigurator/json-published/configurazione-app/strings/regex.json",
        "https://cms.example/content/dam/app/jconfigurator/json-published/configurazione-app/configurazione-immagini/configurazione-immagini.json"
    )

    fun observePermissionsStatus(): Single<Boolean> = repository.arePermissionsRequested()

    fun updatePermissionRequestFlag() = repository.setPermissionsRequested()

    fun saveMsisdn(msisdn: String) {
        session.setUserPhoneNumber(msisdn)
    }

}
