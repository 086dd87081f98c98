/*
 * Builds the assistance screen's data as RxJava Singles. Most calls start from the selected line
 * supplied by the session base class and pass its details to an injected repository or a strings
 * lookup. The access token and username come from the current user only when it is an
 * AuthenticatedUser; otherwise each is an empty string.
 */
package it.tim.mytim.features.assistance

import io.reactivex.Single
import it.tim.data.datasources.remote.Source
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.assistance.AssistanceDataUiModel
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.common.ThirdPartLinkUiModel
import it.tim.domain.models.common.UserType
import it.tim.domain.repositories.assistance.AssistanceRepository
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.Session
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AssistanceInteractor : SessionInteractor(),
    KoinComponent {

    val assistanceRepository: AssistanceRepository by inject()
    /**
     * Koin resolves this repository with Source.APP as its construction parameter.
     */
    val thirdPartRepository: ThirdPartRepository by inject { parametersOf(Source.APP) }
    val stringsManager: StringsManager by inject()

    fun getBonusRequestData(): Single<OfferWebviewUiModel> =
        getSelectedLineSingle().map {
            // If the strings map or the key is missing, the elvis throws a NetworkException with
            // the default error, and the Single emits that error. Otherwise, every "<msisdn>" in
            // the template becomes the raw line number.
            stringsManager.strings?.get("Support_request_bonus_url")?.let { url ->
                OfferWebviewUiModel(
                    url.replace(
                        "<msisdn>",
                        it.lineNumberRaw
                    ), "authToken",
                    (UserManagerHelper.fetchUserOrDefault() as? AuthenticatedUser)?.accessToken
                        ?: "",
                    null, ".tim.it", "7200", true,
                    "/", "RichiediBonus"
                )
            } ?: throw NetworkException(ErrorResponse.defaultError())
        }

    fun getStartingData(): Single<AssistanceDataUiModel> =
        if (Session.isFlagV()) {
            assistanceRepository.getAssistanceData(
                UserType.NATIVE,
                false,
                Session.isFlagV()
            )
        } else {
            // Otherwise the selected line supplies the user type and mobile status, and the third
            // argument is always false.
            getSelectedLineSingle().flatMap {
                assistanceRepository.getAssistanceData(
                    it.userType,
                    it.isMobile,
                    false
                )
            }
        }

    /**
     * The zip waits for both sources. A failed token lookup becomes an empty string, while a
     * failed line lookup still fails the whole Single.
     */
    fun getThirdPartLink(clientName: String): Single<ThirdPartLinkUiModel> =
        Single.zip(
            getSelectedLineSingle(),
            getFcmToken().onErrorReturnItem("")
        ) { consistences: ConsistenceLineUiModel, pushNotificationToken: String ->
            Pair(
                consistences.lineNumberRaw,
                pushNotificationToken
            )
        }.flatMap {
            thirdPartRepository.getThirdPartLink(
                it.first,
                clientName,
                it.second,
                appIdentifier,
                (UserManagerHelper.fetchUserOrDefault() as? AuthenticatedUser)?.username
                    ?: "",
                HeaderFactory.getAppVersion()
            )
        }

    companion object
}
