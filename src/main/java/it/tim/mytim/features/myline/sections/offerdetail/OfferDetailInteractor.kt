/*
 * Builds a third-party link by combining the selected line with the push token, then calling the
 * repository, which is bound to Source.APP, with the device id, username and app version.
 */
package it.tim.mytim.features.myline.sections.offerdetail

import io.reactivex.Single

import it.tim.data.datasources.remote.Source
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.common.ThirdPartLinkUiModel
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.UserManagerHelper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class OfferDetailInteractor : SessionInteractor(), KoinComponent {
    private val thirdPartRepository: ThirdPartRepository by inject(
        parameters = { parametersOf(Source.APP) }
    )
    /**
     * zip waits for both sources; a failing token call becomes an empty string, so only a failure
     * of the selected line or of the repository fails the result.
     */
    fun getThirdPartLink(clientName: String): Single<ThirdPartLinkUiModel> = Single
        .zip(
            selectedLineSingle,
            fcmToken.onErrorReturnItem("")
        ) { consistences: ConsistenceLineUiModel, pushNotificationToken: String ->
            consistences.lineNumberRaw to pushNotificationToken
        }
        .flatMap {
            thirdPartRepository.getThirdPartLink(
                it.first,
                clientName,
                it.second,
                getOrCreateDeviceId(),
                (UserManagerHelper.fetchUser() as? AuthenticatedUser)?.username ?: "",
                HeaderFactory.getAppVersion()
            )
        }
}
