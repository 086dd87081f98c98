package it.tim.domain.repositories.splash

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.FileHelper
import it.tim.mytim.features.common.models.AppControllerDialogUiModel

/**
 * Remote app configuration and the start gates (version, maintenance, root).
 */
interface SplashRepository {
    fun setPermissionsRequested(): Completable

    fun arePermissionsRequested(): Single<Boolean>

    fun downloadResources(helper: FileHelper): Completable

    fun getMaintenanceControl(): Maybe<AppControllerDialogUiModel>

    fun getDeviceRootedDialog(context: Context?): Maybe<AppControllerDialogUiModel>

    fun getMinVersionDialog(version: String): Maybe<AppControllerDialogUiModel>

    fun initStringsAndRegex(
        stringUrl: String,
        regexUrl: String,
        drawableUrl: String
    ): Completable

    fun getLegalModel(page: String): Maybe<BaseUiModel>

    fun isFirstOpening(): Single<Boolean>
}
