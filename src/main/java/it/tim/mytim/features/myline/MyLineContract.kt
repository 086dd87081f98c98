/*
 * Pairs the my-line screen view, implemented by MyLineController, with its presenter, and both
 * extend the shared header contract. The presenter hands the three loaded list models to the view
 * through showLists and asks it to open offer or profile details. The view reports page changes
 * and screen resumes back to the presenter.
 */
package it.tim.mytim.features.myline

import it.tim.mytim.common.header.HeaderContract
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListUiModel
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailUiModel

interface MyLineContract {

    interface View : HeaderContract.View {

        fun showOfferDetail(offerDetailUiModel: OfferDetailUiModel)

        fun showProfileDetail(profileCardItemUiModel: ProfileCardItemUiModel)

        fun setHeaderTitle(title: String, lineNumber: String)

        fun setDeepLink(value: Boolean)

        fun showLists(myLineListUiModel: MyLineListUiModel, manageListUiModel: MyLineListUiModel, serviceListUiModel: MyLineListUiModel)

        fun isDeepLinkPending(): Boolean
    }

    interface Presenter : HeaderContract.Presenter {

        fun onOfferDetailRequested(promotionId: String, isAction: Boolean, tabSection: Int)

        fun loadData()

        fun onScreenResumed()

        fun isLoading(): Boolean

        fun onPositionChanged(position: Int)

        fun isLandlineMode(): Boolean
    }
}
