/*
 * Bus section contracts that add nothing to the shared section View and Presenter interfaces.
 */
package it.tim.mytim.features.ticketing.sections.bus

import it.tim.mytim.features.ticketing.sections.common.main.SectionContract

interface BusTicketingContract {

    interface View : SectionContract.View
    interface Presenter : SectionContract.Presenter

}
