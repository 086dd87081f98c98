/*
 * Loads menu entries and a third-party link through injected repositories. Both paths build on
 * selectedLineSingle inherited from SessionInteractor. getMenuItems picks the menu variant from
 * Session.isFlagV() and the selected line. getThirdPartLink combines the line number and push
 * token with the device id, username and app version before calling the repository.
 */
package it.tim.mytim.features.menu

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import it.tim.domain.manager.UserManager
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.common.ThirdPartLinkUiModel
import it.tim.domain.models.menu.LineType
import it.tim.domain.models.menu.MenuItemUiModel
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.domain.repositories.menu.MenuRepository
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.Session
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.UserManagerHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MenuInteractor : SessionInteractor(), KoinComponent {
    private val menuRepository by inject<MenuRepository>()
    private val thirdPartRepository by inject<ThirdPartRepository>()
    private val userManager by inject<UserManager>()

    fun getMenuItems(): Single<List<MenuItemUiModel>> {
        // When Session.isFlagV() is true, the selected line is never read and NATIVE is requested.
        // Otherwise the line's isMobile picks MOBILE or FIXED.
        return if (Session.isFlagV()) {
            menuRepository.getMenuItems(true, LineType.NATIVE)
        } else {
            selectedLineSingle.flatMap { line -> menuRepository.getMenuItems(false, if (line.isMobile) LineType.MOBILE else LineType.FIXED) }
        }
    }

    fun getThirdPartLink(clientName: String): Single<ThirdPartLinkUiModel> {
        // A failing fcmToken becomes an empty string, so a missing push token does not fail the
        // zip, but a failing selected line still fails the whole Single. The username is empty
        // whenever the fetched user is not an AuthenticatedUser.
        return Single.zip(selectedLineSingle, fcmToken.onErrorReturnItem(""), BiFunction<ConsistenceLineUiModel, String, Pair<String, String>> { consistences, pushNotificationToken ->
            Pair(consistences.lineNumberRaw, pushNotificationToken)
        }).flatMap { pair ->
            thirdPartRepository.getThirdPartLink(pair.first, clientName, pair.second, getOrCreateDeviceId(), (UserManagerHelper.fetchUserOrDefault() as? AuthenticatedUser)?.username.orEmpty(), HeaderFactory.getAppVersion())
        }
    }
}
