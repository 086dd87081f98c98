/*
 * Supplies the app search screen with data scoped to the selected line: both the starting content
 * and the search results depend on whether that line is mobile, and a chosen result can be stored.
 * It also requests a third-party link built from the line number, push token and user details.
 * Every Single-returning method here starts from the selected line, so a failure to get that line
 * fails the returned Single.
 */
package it.tim.mytim.features.search

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import it.tim.data.datasources.remote.Source
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.domain.models.appsearch.AppSearchStartUiModel
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.common.ThirdPartLinkUiModel
import it.tim.domain.repositories.appsearch.AppSearchRepository
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.UserManagerHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AppSearchInteractor : SessionInteractor(), KoinComponent {

    private val appSearchRepository: AppSearchRepository by inject()

    /**
     * Koin builds this repository lazily on first use, passing Source.APP as its parameter.
     */
    private val thirdPartRepository: ThirdPartRepository by inject { parametersOf(Source.APP) }

    fun getStartingData(): Single<AppSearchStartUiModel> {
        return getSelectedLineSingle().flatMap { line ->
            appSearchRepository.getAppSearchStart(line.isMobile)
        }
    }

    /**
     * Zips the selected line with the push token, and a token error becomes an empty token so the
     * link is still requested. It then sends the raw line number, client name, token, app
     * identifier, username and app version to the repository; the username is empty when the
     * current user is not an AuthenticatedUser.
     */
    fun getThirdPartLink(clientName: String): Single<ThirdPartLinkUiModel> {
        return Single.zip(getSelectedLineSingle(), getFcmToken().onErrorReturnItem(""),
            BiFunction { consistences: ConsistenceLineUiModel, pushNotificationToken: String ->
                Pair(consistences.lineNumberRaw, pushNotificationToken)
            }).flatMap { pair ->
                thirdPartRepository.getThirdPartLink(
                    pair.first,
                    clientName,
                    pair.second,
                    getAppIdentifier(),
                    (UserManagerHelper.fetchUser() as? AuthenticatedUser)?.username ?: "",
                    HeaderFactory.getAppVersion()
                )
            }
    }

    fun search(
        text: String,
        maxResults: Int,
        showExtras: Boolean
    ): Single<List<AppSearchDataUiModel>> {
        // The text, maxResults and showExtras values pass through unchanged; the only value this
        // method adds is the line type.
        return getSelectedLineSingle().flatMap { line ->
            appSearchRepository.searchApps(line.isMobile, text, maxResults, showExtras)
        }
    }

    fun saveResult(item: AppSearchResultUiModel): Completable {
        return appSearchRepository.saveSearchResult(item)
    }
}
