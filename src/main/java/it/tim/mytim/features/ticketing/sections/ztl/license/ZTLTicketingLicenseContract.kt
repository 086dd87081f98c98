/*
 * View contract for the plate list: it renders a whole list of plates and reacts to the id of a
 * plate that was deleted.
 */
package it.tim.mytim.features.ticketing.sections.ztl.license

import it.tim.domain.models.ticketing.LicensePlateUiModel
import it.tim.mytim.core.BaseContract

interface ZTLTicketingLicenseContract {

    interface View : BaseContract.BaseView {
        fun showLicensePlates(licensePlates: List<LicensePlateUiModel>)
        fun onLicensePlateDeleted(licensePlateId: Long)
    }
}
