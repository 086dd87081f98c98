/*
 * Defines the view and presenter pair for the generate-pin screen: the presenter receives the
 * user's clicks and load requests, and the view shows the pin count, a generated pin, the pin list
 * and the line type.
 */
package it.tim.mytim.features.member.section.generate_pin

import it.tim.domain.models.mgm.MemberGeneratedPinUiModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.mytim.core.BaseContract

interface MemberGeneratePinContract {

    interface Presenter : BaseContract.BasePresenter {
        fun isFixedLine(): Boolean

        fun onGenerateCodeClick()
        fun onCheckCodesClick()
        fun onInviteTermsClick()

        fun refreshPinCount()
        fun loadInitialState()
    }

    interface View : BaseContract.BaseView {

        fun showFixedLineInfo(isFixedLine: Boolean)
        /**
         * Both counts arrive as strings, not numbers.
         */
        fun showPinCount(pinPromoter: String, maxPin: String)
        fun showGeneratedPin(generatedPinUiModel: MemberGeneratedPinUiModel)
        fun showPinList(pinList: MemberPinListUiModel)
        fun setPinSectionVisibility(visible: Boolean, isMgmDisservice: Boolean)
    }
}
