/*
 * Builds the side-menu item lists for three menu variants, plus a nested submenu, as ordered lists
 * of MenuItemUiModel entries driven by remote strings. Each builder fetches the string map from
 * StringsManager. For each candidate entry it checks an "_Enabled" key with isAffirmative, then
 * adds an item whose label comes from a paired text key. A missing text key or a null map gives an
 * empty label rather than skipping the item. The ticketing entry also needs the device to report
 * telephony, and the utilities entry takes the list from buildTrackingMenuItems as its children.
 */
package it.tim.data.datasources.local

import android.content.Context
import android.content.pm.PackageManager
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.menu.MenuItemUiModel
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.utils.DisserviceUtils
import it.tim.mytim.utils.StringsManager

/**
 * Keeps no state beyond the two collaborators, so every call rebuilds its list from whatever the
 * string map holds at that moment; the context is used only to query the package manager.
 */
class MenuItemStub(
    private val stringsManager: StringsManager,
    private val context: Context
) {

    /**
     * Candidate order is profile, line, top-up, member-get-member, podcast, coupon, ticketing,
     * utilities, then logout, and only entries whose flag passes are kept. For example, if only
     * the profile and coupon flags pass, the result has three items: profile (subSectionName 3),
     * coupon (17) and logout (13).
     */
    fun buildDefaultMenuItems(): List<MenuItemUiModel> {
        // Fetched once and reused for every flag and label below; when the map itself is null,
        // every lookup through it yields null.
        val stringMap = stringsManager.getStringMap()
        val menuList = mutableListOf<MenuItemUiModel>()
        // isAffirmative receives the raw lookup, which is null for a missing key or a null map, so
        // how it treats null decides whether a missing flag hides the entry.
        if (stringMap?.get("SubMenu_profileMessage_Enabled").isAffirmative()) {
            val profile = MenuItemUiModel(
                text = stringMap?.get("SubMenu_profileMessage") ?: "",
                drawableResource = R.drawable.ic_menu_profile,
                subSectionName = 3
            )
            menuList.add(profile)
        }
        if (stringMap?.get("SubMenu_lineMessage_Enabled").isAffirmative()) {
            val line = MenuItemUiModel(
                text = stringMap?.get("SubMenu_lineMessage") ?: "",
                drawableResource = R.drawable.ic_menu_line,
                subSectionName = 0
            )
            menuList.add(line)
        }
        if (stringMap?.get("SubMenu_topupMessage_Enabled").isAffirmative()) {
            // The label is read from the "_Menu" text key, not from "SubMenu_topupMessage", so
            // changing the wording means editing that key.
            val topup = MenuItemUiModel(
                text = stringMap?.get("SubMenu_topupMessage_Menu") ?: "",
                drawableResource = R.drawable.ic_menu_top_up_fisso,
                subSectionName = 6
            )
            menuList.add(topup)
        }
        if (stringMap?.get("SubMenu_memberMessage_Enabled").isAffirmative()) {
            val memberGetMember = MenuItemUiModel(
                text = stringMap?.get("SubMenu_memberMessage_Menu") ?: "",
                drawableResource = R.drawable.ic_menu_member,
                subSectionName = 4
            )
            menuList.add(memberGetMember)
        }
        if (stringMap?.get("SubMenu_podcast_Enabled").isAffirmative()) {
            val podcast = MenuItemUiModel(
                text = stringMap?.get("SubMenu_podcast") ?: "",
                drawableResource = R.drawable.ic_menu_podcast,
                subSectionName = 16
            )
            menuList.add(podcast)
        }
        if (stringMap?.get("SubMenu_coupon_Enabled").isAffirmative()) {
            val coupon = MenuItemUiModel(
                text = stringMap?.get("SubMenu_coupon") ?: "",
                drawableResource = R.drawable.ic_menu_coupon,
                subSectionName = 17
            )
            menuList.add(coupon)
        }
        // Ticketing is only offered on devices with telephony
        if (stringMap?.get("SubMenu_ticketing_Enabled").isAffirmative() &&
            (context.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true)
        ) {
            val ticketing = MenuItemUiModel(
                text = stringMap?.get("SubMenu_ticketing") ?: "",
                drawableResource = R.drawable.ic_menu_ticketing,
                subSectionName = 15
            )
            menuList.add(ticketing)
        }
        if (stringMap?.get("SubMenu_utils_Enabled").isAffirmative()) {
            // The children come from buildTrackingMenuItems, which reads the string map again and
            // can return an empty list when none of its flags pass; the utilities entry is still
            // added then, with no children.
            val utils = MenuItemUiModel(
                text = stringMap?.get("SubMenu_utils") ?: "",
                drawableResource = R.drawable.ic_menu_utils,
                subSectionName = 14,
                subMenuItems = buildTrackingMenuItems()
            )
            menuList.add(utils)
        }
        // Added with no flag check, so logout is always the last item and the list is never empty.
        val logout = MenuItemUiModel(
            text = stringMap?.get("SubMenu_logoutMessage") ?: "",
            drawableResource = R.drawable.ic_menu_exit,
            subSectionName = 13
        )
        menuList.add(logout)

        // toList returns a read-only copy, so callers cannot change menuList through the result.
        return menuList.toList()
    }

    /**
     * The SIM variant offers profile, SIM activation, shops, ticketing and logout. Here SIM
     * activation and shops sit at the top level, while the other variants reach them only inside
     * the utilities submenu, and this variant has no utilities entry.
     */
    fun buildSimMenuItems(): List<MenuItemUiModel> {
        val stringMap = stringsManager.getStringMap()
        val menuList = mutableListOf<MenuItemUiModel>()
        if (stringMap?.get("SubMenu_profileMessage_Enabled").isAffirmative()) {
            val profile = MenuItemUiModel(
                text = stringMap?.get("SubMenu_profileMessage") ?: "",
                drawableResource = R.drawable.ic_menu_profile,
                subSectionName = 3
            )
            menuList.add(profile)
        }
        if (stringMap?.get("SubMenu_simActivation_Enabled").isAffirmative()) {
            val simActivation = MenuItemUiModel(
                text = stringMap?.get("SubMenu_simActivation") ?: "",
                drawableResource = R.drawable.ic_menu_sim_activiation,
                subSectionName = 7
            )
            menuList.add(simActivation)
        }
        if (stringMap?.get("SubMenu_shopsMessage_Enabled").isAffirmative()) {
            val TIMStore = MenuItemUiModel(
                text = stringMap?.get("SubMenu_shopsMessage") ?: "",
                drawableResource = R.drawable.ic_menu_shops,
                subSectionName = 8
            )
            menuList.add(TIMStore)
        }
        // Both conditions must hold. Comparing the call result with true makes a null package
        // manager count as no telephony, so the ticketing entry is left out instead of the call
        // failing.
        if (stringMap?.get("SubMenu_ticketing_Enabled").isAffirmative() &&
            (context.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true)
        ) {
            val ticketing = MenuItemUiModel(
                text = stringMap?.get("SubMenu_ticketing") ?: "",
                drawableResource = R.drawable.ic_menu_ticketing,
                subSectionName = 15
            )
            menuList.add(ticketing)
        }
        val logout = MenuItemUiModel(
            text = stringMap?.get("SubMenu_logoutMessage") ?: "",
            drawableResource = R.drawable.ic_menu_exit,
            subSectionName = 13
        )
        menuList.add(logout)

        return menuList.toList()
    }

    /**
     * The movements variant follows the default order, but it drops top-up and inserts a movements
     * entry right after line.
     */
    fun buildMovementsMenuItems(): List<MenuItemUiModel> {
        val stringMap = stringsManager.getStringMap()
        val menuList = mutableListOf<MenuItemUiModel>()
        if (stringMap?.get("SubMenu_profileMessage_Enabled").isAffirmative()) {
            val profile = MenuItemUiModel(
                text = stringMap?.get("SubMenu_profileMessage") ?: "",
                drawableResource = R.drawable.ic_menu_profile,
                subSectionName = 3
            )
            menuList.add(profile)
        }
        if (stringMap?.get("SubMenu_lineMessage_Enabled").isAffirmative()) {
            val line = MenuItemUiModel(
                text = stringMap?.get("SubMenu_lineMessage") ?: "",
                drawableResource = R.drawable.ic_menu_line,
                subSectionName = 0
            )
            menuList.add(line)
        }
        // Movements needs its flag to pass and DisserviceUtils.isMovementsDisservice() to return
        // false, so an active disservice hides the entry whatever the flag says.
        if (stringMap?.get("SubMenu_movementsMessage_Enabled").isAffirmative() && !DisserviceUtils.isMovementsDisservice()) {
            val movements = MenuItemUiModel(
                text = stringMap?.get("SubMenu_movementsMessage") ?: "",
                drawableResource = R.drawable.ic_menu_movements,
                subSectionName = 1
            )
            menuList.add(movements)
        }
        if (stringMap?.get("SubMenu_memberMessage_Enabled").isAffirmative()) {
            val memberGetMember = MenuItemUiModel(
                text = stringMap?.get("SubMenu_memberMessage_Menu") ?: "",
                drawableResource = R.drawable.ic_menu_member,
                subSectionName = 4
            )
            menuList.add(memberGetMember)
        }
        if (stringMap?.get("SubMenu_podcast_Enabled").isAffirmative()) {
            val podcast = MenuItemUiModel(
                text = stringMap?.get("SubMenu_podcast") ?: "",
                drawableResource = R.drawable.ic_menu_podcast,
                subSectionName = 16
            )
            menuList.add(podcast)
        }
        if (stringMap?.get("SubMenu_coupon_Enabled").isAffirmative()) {
            val coupon = MenuItemUiModel(
                text = stringMap?.get("SubMenu_coupon") ?: "",
                drawableResource = R.drawable.ic_menu_coupon,
                subSectionName = 17
            )
            menuList.add(coupon)
        }
        if (stringMap?.get("SubMenu_ticketing_Enabled").isAffirmative() &&
            (context.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true)
        ) {
            val ticketing = MenuItemUiModel(
                text = stringMap?.get("SubMenu_ticketing") ?: "",
                drawableResource = R.drawable.ic_menu_ticketing,
                subSectionName = 15
            )
            menuList.add(ticketing)
        }
        if (stringMap?.get("SubMenu_utils_Enabled").isAffirmative()) {
            val utils = MenuItemUiModel(
                text = stringMap?.get("SubMenu_utils") ?: "",
                drawableResource = R.drawable.ic_menu_utils,
                subSectionName = 14,
                subMenuItems = buildTrackingMenuItems()
            )
            menuList.add(utils)
        }
        val logout = MenuItemUiModel(
            text = stringMap?.get("SubMenu_logoutMessage") ?: "",
            drawableResource = R.drawable.ic_menu_exit,
            subSectionName = 13
        )
        menuList.add(logout)

        return menuList.toList()
    }

    /**
     * Builds the children of the utilities entry, in order: tracking (5), SIM activation (7) and
     * shops (8). Each is gated only by its own flag, so the result may be empty. It is public and
     * also called from inside buildDefaultMenuItems and buildMovementsMenuItems.
     */
    fun buildTrackingMenuItems(): List<MenuItemUiModel> {
        val stringMap = stringsManager.getStringMap()
        val menuList = mutableListOf<MenuItemUiModel>()

        // The label uses the "_Menu" variant of the tracking key, while the flag uses the plain
        // key name.
        if (stringMap?.get("SubMenu_trackingMessage_Enabled").isAffirmative()) {
            val tracking = MenuItemUiModel(
                text = stringMap?.get("SubMenu_trackingMessage_Menu") ?: "",
                drawableResource = R.drawable.ic_menu_shops,
                subSectionName = 5
            )
            menuList.add(tracking)
        }

        if (stringMap?.get("SubMenu_simActivation_Enabled").isAffirmative()) {
            val simActivation = MenuItemUiModel(
                text = stringMap?.get("SubMenu_simActivation") ?: "",
                drawableResource = R.drawable.ic_menu_sim_activiation,
                subSectionName = 7
            )
            menuList.add(simActivation)
        }

        if (stringMap?.get("SubMenu_shopsMessage_Enabled").isAffirmative()) {
            val timStore = MenuItemUiModel(
                text = stringMap?.get("SubMenu_shopsMessage") ?: "",
                drawableResource = R.drawable.ic_menu_shops,
                subSectionName = 8
            )
            menuList.add(timStore)
        }
        return menuList.toList()
    }
}
