/*
 * Declares the two sides of the member-get-member screen. The presenter is started and told of
 * clicks and received data. The view is told what to render: the list, banner, note, header and
 * link label, or to open the pin screen.
 */
package it.tim.mytim.features.member

import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberGetMemberListUIModel
import it.tim.domain.models.mgm.MemberUiModel
import it.tim.mytim.common.header.HeaderContract

interface MemberContract {

    interface View : HeaderContract.View {
        fun showMemberList(list: List<MemberGetMemberListUIModel>)
        fun showBanner(model: MemberUiModel, isMobileLine: Boolean)
        fun showNote(text: String)
        fun showHeaderInfo(title: String, lineNumber: String)
        fun showLabelWithLink(labelText: String, labelLink: String)
        fun openGeneratePin(memberGeneratePinUiModel: MemberCurrentPinUiModel)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onTermsAndConditionsClicked()
        fun start()
        fun onDataReceived(data: MemberUiModel)
        fun onConfirmClicked()
    }

}
