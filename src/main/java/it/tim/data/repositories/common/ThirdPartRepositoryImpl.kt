/*
 * Fetches a third-party link for the selected line and maps it into a UI model. The client name is
 * resolved to a ThirdPartType once, before the Single is built, and that same type both picks the
 * request parameters and drives the final mapping. The blocking data source call runs on the IO
 * scheduler, then results switch to the main scheduler, so toThirdPartLinkUiModel runs there.
 */
package it.tim.data.repositories.common

import android.os.Build
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.common.ThirdPartDatasource
import it.tim.data.extensions.toThirdPartLinkUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.ThirdPartLinkUiModel
import it.tim.domain.models.common.ThirdPartType
import it.tim.domain.repositories.common.ThirdPartRepository
import kotlinx.coroutines.runBlocking

class ThirdPartRepositoryImpl(
    private val thirdPartDatasource: ThirdPartDatasource,
    private val schedulerProvider: SchedulerProvider
) : ThirdPartRepository {
    override fun getThirdPartLink(
        lineNumber: String,
        clientName: String,
        pushNotificationToken: String,
        deviceId: String,
        username: String,
        customerAppVersion: String
    ): Single<ThirdPartLinkUiModel> {
        val thirdPartType = ThirdPartType.fromValue(clientName)
        return Single.fromCallable {
            runBlocking {
                // ANGIE sends the full device, push-token and app profile. Any other type sends
                // only the client name, the line and a fixed channel.
                val parameters = when (thirdPartType) {
                    ThirdPartType.ANGIE -> {
                        // The device value joins manufacturer and model with an underscore after
                        // removing spaces from the model, so a model "Pixel 7" contributes
                        // "Pixel7". The osVersion value is the SDK level as text.
                        mapOf(
                            "clientName" to clientName,
                            "selectedLine" to lineNumber,
                            "channel" to "appmytim",
                            "tagName" to "angie_unica",
                            "uuid" to deviceId,
                            "registrationId" to pushNotificationToken,
                            "email" to username,
                            "appName" to "MYTIM",
                            "osFamily" to "android",
                            "mytimversion" to customerAppVersion,
                            "device" to "${Build.MANUFACTURER}_${Build.MODEL.replace(" ", "")}",
                            "osVersion" to Build.VERSION.SDK_INT.toString()
                        )
                    }
                    else -> {
                        mapOf(
                            "clientName" to clientName,
                            "selectedLine" to lineNumber,
                            "channel" to "MYTIMAPP"
                        )
                    }
                }

                // A null link becomes a NetworkException before the map step runs, so the map only
                // ever receives non-null results.
                thirdPartDatasource.getLink(parameters)
            } ?: throw NetworkException(ErrorResponse.generic())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                it.toThirdPartLinkUiModel(thirdPartType)
            }
    }

    companion object
}
