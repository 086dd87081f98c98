/*
 * Base controller for ticketing section screens. It holds an optional pager adapter, optional
 * list, map and history child controllers, and the tab names. It reads its default tab and deep
 * link from the arguments bundle when it is constructed.
 */
package it.tim.mytim.features.ticketing.sections.common.main

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.bluelinelabs.conductor.viewpager2.RouterStateAdapter
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.features.ticketing.sections.common.history.TicketingHistoryController
import it.tim.mytim.features.ticketing.sections.common.list.TicketingListController
import it.tim.mytim.features.ticketing.sections.common.maps.TicketingMapController

abstract class SectionController<T : SectionContract.Presenter, K : BaseUiModel, V : ViewBinding>(args: Bundle? = null) :
    MyTIMController<T, K, V>(args), SectionContract.View {

    companion object {
        @JvmStatic
        val DEFAULT_TAB_KEY = "default_tab"
    }

    var routerStateAdapter: RouterStateAdapter? = null
    var listController: TicketingListController? = null
    var mapController: TicketingMapController? = null
    var historyController: TicketingHistoryController? = null
    /**
     * Starts empty, so a controller that never fills it has no tab names.
     */
    var tabs = arrayOf<String>()
    var defaultTab = ""
    var deepLink: String = ""

    /**
     * Each value falls back to an empty string when args is null or lacks its key, so defaultTab
     * and deepLink are never null.
     */
    init {
        defaultTab = args?.getString(DEFAULT_TAB_KEY, "") ?: ""
        deepLink = args?.getString("deepLinkUri", "") ?: ""
    }
}
