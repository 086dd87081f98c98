/*
 * Declares the view side of the ticketing list contract: a BaseView that can receive a list of
 * cities, either to update or to show.
 */
package it.tim.mytim.features.ticketing.sections.common.list

import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.mytim.core.BaseContract.BaseView

interface TicketingListContract {

    interface View : BaseView {
        fun updateCities(citiesList: List<LocationCityUiModel>)
        fun showCities(citiesList: List<LocationCityUiModel>)
    }
}
