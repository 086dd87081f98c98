/*
 * Declares the view calls for the landline contract screen: contract data, link and document
 * options, a missing-contact alert and two error states.
 */
package it.tim.mytim.features.myline.sections.move

import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.mytim.core.BaseContract

interface LandLineContract {

    interface View : BaseContract.BaseView {

        fun showContractDataError()

        fun showNoContactNumberAlert()

        fun showContractData(landLineContractDataUiModel: LandLineContractDataUiModel)

        fun showLinkOption(label: String, url: String)

        fun showDocumentLink(label: String, url: String)

        fun showError(errorCode: String)

    }

}
