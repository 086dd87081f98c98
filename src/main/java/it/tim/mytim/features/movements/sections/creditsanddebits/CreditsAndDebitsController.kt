package it.tim.mytim.features.movements.sections.creditsanddebits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerCreditsAndDebitsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.movements.MovementsHomeController
import it.tim.mytim.features.movements.sections.creditsanddebits.adapter.CreditsAndDebitsListHandler
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel
import it.tim.mytim.features.movements.sections.traffic.TrafficUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

/**
 * Credits and debits page of the movements home (its first tab): the movements of the chosen
 * period by section. A row opens its movements, the consumption row the traffic by category.
 */
class CreditsAndDebitsController(args: Bundle? = null) :
    MyTIMController<CreditsAndDebitsContract.Presenter, CreditsAndDebitsUiModel, ControllerCreditsAndDebitsBinding>(args),
    CreditsAndDebitsContract.View, CreditsAndDebitsListHandler.Callback {

    private var listHandler: CreditsAndDebitsListHandler? = null

    override fun createPresenter(args: Bundle?): CreditsAndDebitsContract.Presenter {
        uiModel = args?.getParcelableCompat("DATA", CreditsAndDebitsUiModel::class.java) ?: CreditsAndDebitsUiModel()
        return CreditsAndDebitsPresenter(this, uiModel, args?.getString("deepLink"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerCreditsAndDebitsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        binding?.run {
            // The movements home shows the header of this page.
            header.visibility = View.GONE
            errorContainer.visibility = View.GONE
            boxFilter.setListener { presenter?.selectFilter(it) }
            layoutSwipe.setOnRefreshListener { presenter?.load() }
            listHandler = CreditsAndDebitsListHandler(this@CreditsAndDebitsController)
            recyclerData.itemAnimator = null
            recyclerData.adapter = listHandler?.adapter
        }
        presenter?.refreshContent()
    }

    override fun setSelectedFilter(index: Int) {
        binding?.boxFilter?.setSelectedIndex(index, false)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding?.run {
            layoutSwipe.isRefreshing = refreshing
            boxFilter.setClickEnabled(!refreshing)
        }
    }

    override fun showMovements(period: String, sections: List<Pair<String, List<CreditsAndDebitsSummaryItemUiModel>>>) {
        binding?.run {
            errorContainer.visibility = View.GONE
            layoutSwipe.visibility = View.VISIBLE
            boxFilter.visibility = View.VISIBLE
        }
        listHandler?.setSections(period, sections)
    }

    /** Shown after a failed load: the list gives way to the error panel and its retry button. */
    override fun showProgress() {
        binding?.run {
            layoutSwipe.visibility = View.GONE
            boxFilter.visibility = View.GONE
            errorContainer.visibility = View.VISIBLE
            bundleErrorMessage.text = StringsManager.getString("Bundle_Error_Message")
            btnRetry.text = StringsManager.getString("Bundle_Error_Reload")
            btnRetry.setDebouncedOnClickListener { presenter?.load() }
        }
    }

    override fun onMovementClicked(id: String, title: String) {
        presenter?.onMovementSelected(id, title)
    }

    override fun navigateToDetail(detailModel: CreditsAndDebitsDetailUiModel) {
        TrackingManager.trackState("${detailModel.typeTrackingString}:${detailModel.periodTrackingString}:${detailModel.title?.trim()?.lowercase()}", "movimenti")
        (parentController as? MovementsHomeController)?.showCreditsAndDebitsDetail(createArgs(detailModel))
    }

    override fun navigateToTraffic(trafficModel: TrafficUiModel) {
        (parentController as? MovementsHomeController)?.showTraffic(createArgs(trafficModel))
    }

    override fun onSessionReady() {
        presenter?.retry()
    }

    override fun onBeforeLogin() {
        presenter?.markStale()
    }
}
