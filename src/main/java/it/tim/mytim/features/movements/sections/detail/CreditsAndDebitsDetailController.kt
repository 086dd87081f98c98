package it.tim.mytim.features.movements.sections.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerCreditsAndDebitsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.MovementsDialogController
import it.tim.mytim.features.common.dialog.MovementsMoreInfoDialogController
import it.tim.mytim.features.movements.sections.detail.adapter.CreditsDetailListHandler
import it.tim.mytim.features.movements.sections.listener.EndlessRecyclerViewScrollListener
import it.tim.mytim.utils.StringsManager

/**
 * The movements of one kind (a credits and debits row or a traffic category) in the chosen
 * period, loaded page by page as the list scrolls.
 */
class CreditsAndDebitsDetailController(args: Bundle? = null) :
    MyTIMController<CreditsAndDebitsDetailContract.Presenter, CreditsAndDebitsDetailUiModel, ControllerCreditsAndDebitsBinding>(args),
    CreditsAndDebitsDetailContract.View, CreditsDetailListHandler.MovementsDetailCallback {

    private var listHandler: CreditsDetailListHandler? = null

    private val scrollListener = object : EndlessRecyclerViewScrollListener() {
        override fun onLoadMore() {
            presenter?.loadMore()
        }
    }

    override fun createPresenter(args: Bundle?): CreditsAndDebitsDetailContract.Presenter {
        uiModel = args?.getParcelableCompat("DATA", CreditsAndDebitsDetailUiModel::class.java) ?: CreditsAndDebitsDetailUiModel()
        return CreditsAndDebitsDetailPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerCreditsAndDebitsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        binding?.run {
            boxFilter.visibility = View.GONE
            errorContainer.visibility = View.GONE
            layoutSwipe.isEnabled = false
            toolbar.setNavigationOnClickListener { router.popController(this@CreditsAndDebitsDetailController) }
            listHandler = CreditsDetailListHandler(this@CreditsAndDebitsDetailController)
            recyclerData.itemAnimator = null
            recyclerData.adapter = listHandler?.adapter
            recyclerData.addOnScrollListener(scrollListener)
        }
        presenter?.loadIfNeeded()
    }

    override fun showTitle(title: String?) {
        binding?.toolbar?.title = title
    }

    override fun showPeriod(period: String?) {
        listHandler?.setPeriod(period.orEmpty())
    }

    override fun showContent(loading: Boolean) {
        binding?.recyclerData?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    override fun setCheckBoxVisible(visible: Boolean) {
        listHandler?.setWithCheckBox(visible)
    }

    override fun setCheckboxChecked(checked: Boolean) {
        listHandler?.setChecked(checked)
    }

    override fun showDetails(items: List<DetailCreditsItemUiModel>, isPagination: Boolean, hasMorePages: Boolean) {
        listHandler?.setData(items, isPagination, hasMorePages)
        // Arms the listener: reaching the last row then asks once for the next page.
        if (hasMorePages) scrollListener.disableLoadMore()
    }

    /** Shown when the first page fails: the list gives way to the error panel and its retry button. */
    override fun showProgress() {
        binding?.run {
            layoutSwipe.visibility = View.GONE
            errorContainer.visibility = View.VISIBLE
            bundleErrorMessage.text = StringsManager.getString("Bundle_Error_Message")
            btnRetry.text = StringsManager.getString("Bundle_Error_Reload")
            btnRetry.setDebouncedOnClickListener {
                errorContainer.visibility = View.GONE
                layoutSwipe.visibility = View.VISIBLE
                presenter?.onRetry()
            }
        }
    }

    override fun onMovementInfoClicked(movementInfo: DetailCreditsItemUiModel.MovementInfo) {
        pushDialog(MovementsMoreInfoDialogController.create(presenter?.getMovementInfo(movementInfo.movementType.orEmpty())))
    }

    override fun onDetailClicked(detail: DetailCreditsItemUiModel.Detail) {
        pushDialog(MovementsDialogController(detail.toBundle()))
    }

    override fun onPaidFilterChanged(checked: Boolean) {
        presenter?.setAllChecked(checked)
    }

    private fun pushDialog(dialog: Controller) {
        dialog.targetController = this
        router.pushController(RouterTransaction.with(dialog)
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(false)))
    }
}
