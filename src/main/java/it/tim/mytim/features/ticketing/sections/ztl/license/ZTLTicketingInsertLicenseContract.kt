/*
 * View callbacks for the license insertion screen: showing a newly added plate and showing the
 * plate that was selected.
 */
package it.tim.mytim.features.ticketing.sections.ztl.license

import it.tim.domain.models.ticketing.LicensePlateUiModel
import it.tim.mytim.core.BaseContract

interface ZTLTicketingInsertLicenseContract {
    interface View : BaseContract.BaseView {
        fun showNewLicensePlate(newLicensePlate: LicensePlateUiModel)
        fun showLicensePlateSelected(licensePlate: LicensePlateUiModel)
    }
}
