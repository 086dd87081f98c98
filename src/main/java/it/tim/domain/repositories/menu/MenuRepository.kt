/*
 * Declares one call that lists menu items for a native-user flag and a LineType, all emitted
 * together as a Single.
 */
package it.tim.domain.repositories.menu

import io.reactivex.Single
import it.tim.domain.models.menu.LineType
import it.tim.domain.models.menu.MenuItemUiModel

interface MenuRepository {
    fun getMenuItems(isNativeUser: Boolean, lineType: LineType): Single<List<MenuItemUiModel>>
}
