/*
 * Declares the two sides of the pin list screen's presenter–view contract. The view passes user
 * actions (confirm, offer choice, pin sharing, more-info requests) to the presenter. The presenter
 * drives the view's texts, listeners, list content and footer visibility.
 */
package it.tim.mytim.features.member.section.pin_list

import it.tim.domain.models.mgm.MemberGeneratedPinUiModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.mytim.core.BaseContract.BasePresenter
import it.tim.mytim.core.BaseContract.BaseView

interface MemberPinListContract {

    interface Presenter : BasePresenter {

        fun onOfferSelected()

        fun onPinShared()

        fun onConfirmClicked()

        fun onMoreInfoRequested()

        fun start()

        fun isPrimaryMember(): Boolean
    }

    interface View : BaseView {

        /**
         * The flag lets the view choose between landline and mobile variants of its listeners and
         * texts.
         */
        fun setupListeners(isLandLine: Boolean)

        fun setTexts(isLandLine: Boolean)

        fun showPinList(itemsList: List<MemberPinListUiModel.PinUiModel>)

        fun setContainerVisible(isVisible: Boolean)

        /**
         * The controller shares the pin from this model and then calls back onPinShared.
         */
        fun showGeneratedPin(model: MemberGeneratedPinUiModel)
    }
}
