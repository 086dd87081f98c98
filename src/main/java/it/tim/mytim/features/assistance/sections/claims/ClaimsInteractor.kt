/*
 * Builds the JSON string of init parameters for the claims page. Each value emitted by authToken
 * becomes the service number and is combined with the current user's access token and a device id.
 * The result is serialized with Gson.
 */
package it.tim.mytim.features.assistance.sections.claims

import com.google.gson.Gson
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetInitParametersModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ClaimsInteractor : SessionInteractor(), KoinComponent {

    private val schedulerProvider: SchedulerProvider by inject()

    private val gson: Gson by inject()

    fun getInitParameters(): Single<String> {
        return authToken
            .map {
                val model = SetInitParametersModel(
                    serviceNumber = it,
                    accessToken = (UserManagerHelper.fetchUser() as? AuthenticatedUser)?.accessToken
                        ?: "",
                    deviceId = this.getOrCreateDeviceId()
                )
                gson.toJson(model)
            }
            .subscribeOn(schedulerProvider.mainScheduler)
    }

}
