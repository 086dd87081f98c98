/*
 * Builds the menu item list for a user by choosing one of three stub-built lists. getMenuItems
 * defers the choice in a Single that runs on the IO scheduler, so the stub is only called when the
 * Single is subscribed.
 */
package it.tim.data.repositories.menu

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.MenuItemStub
import it.tim.domain.models.menu.LineType
import it.tim.domain.models.menu.MenuItemUiModel
import it.tim.domain.repositories.menu.MenuRepository

class MenuRepositoryImpl(
    private val menuItemStub: MenuItemStub,
    private val schedulerProvider: SchedulerProvider
) : MenuRepository {

    override fun getMenuItems(isNativeUser: Boolean, lineType: LineType): Single<List<MenuItemUiModel>> {
        return Single.fromCallable { selectMenuItems(isNativeUser, this, lineType) }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun selectMenuItems(
        userNative: Boolean,
        menuRepository: MenuRepositoryImpl,
        lineType: LineType
    ): List<MenuItemUiModel> {
        // Order matters: a native user gets the SIM items whatever the line type, so a native
        // MOBILE user never sees the movements items.
        return when {
            userNative -> menuRepository.menuItemStub.buildSimMenuItems()

            // Only a non-native user on a MOBILE line reaches this branch; every other line type
            // falls through to the default items.
            LineType.MOBILE == lineType -> menuRepository.menuItemStub.buildMovementsMenuItems()

            else -> menuRepository.menuItemStub.buildDefaultMenuItems()
        }
    }
}
