/*
 * Shows the top-up history list for the selected line and starts the top-up check that opens a web
 * page. On bindView it sets up the list adapter and the next button, asks the presenter to load
 * the history, and runs the check once when the model marks a deep-link start. The presenter
 * answers through showHistoryItems, showHistoryError and showCheckTopUp. The model comes from the
 * args bundle, parsed in createPresenter, and loading is shown on the parent
 * FwaContainerController when there is one.
 */
package it.tim.mytim.features.movements.sections.historytopup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel
import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel
import com.bluelinelabs.conductor.Controller
import it.tim.mytim.common.header.HeaderOffsetChangedListener
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerFwaHistoryRechargeBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.movements.sections.historytopup.adapter.FwaTopUpListHandler
import it.tim.mytim.features.movements.sections.historytopup.historywebview.FwaWebViewController
import it.tim.mytim.utils.StringsManager

class FwaHistoryTopUpController(args: Bundle? = null) :
    MyTIMController<FwaHistoryTopUpContract.Presenter, FwaHistoryTopUpUiModel, ControllerFwaHistoryRechargeBinding>(args),
    FwaHistoryTopUpContract.View, FwaTopUpListHandler.MyFwaHistoryDetailCallback, HeaderOffsetChangedListener {

    companion object {
        val TAG: String = FwaHistoryTopUpController::class.java.simpleName

        /**
         * Packs the optional model into the args bundle that createPresenter parses back into the
         * model.
         */
        fun create(fwaRecharge: FwaHistoryTopUpUiModel? = null) =
            FwaHistoryTopUpController(fwaRecharge.toBundle())
    }

    /**
     * Stays null until the first setupAdapter call, which creates it and sets its adapter on the
     * list.
     */
    private var listHandler: FwaTopUpListHandler? = null
    /**
     * Copied from the model and cleared on first use in bindView, so the deep-link check runs only
     * once per controller instance even when the view is bound again.
     */
    private var rechargeFromDeepLink = model.isRechargeFromDeepLink

    private fun setupAdapter() {
        binding?.run {
            // With no item animator, list updates from setFwaHistory are applied without change
            // animations.
            cardRv.itemAnimator = null
            if (listHandler == null) {
                listHandler = FwaTopUpListHandler(this@FwaHistoryTopUpController)
                cardRv.adapter = listHandler?.getAdapter()
            }
        }
    }


    /**
     * Keeps the next button's bottom margin equal to the header offset, so the button moves with
     * the header. For example, an offset of 120 sets bottomMargin to 120 and keeps the other three
     * margins. Nothing happens when the button is missing or hidden.
     */
    override fun onHeaderOffsetChanged(offset: Int) {
        binding?.run {
            btnNext?.let { btn ->
                if (btn.isVisible) {
                    val params = btn.layoutParams as? ConstraintLayout.LayoutParams
                    // Set again only when the offset moved: each set asks a new layout pass, which
                    // dispatches the offset again.
                    if (params?.bottomMargin != offset) {
                        btn.layoutParams = params?.apply {
                            setMargins(this.leftMargin, this.topMargin, this.rightMargin, offset)
                        }
                    }
                }
            }
        }
    }

    override fun bindView(view: View) {
        setupAdapter()
        setupListeners()

        presenter?.loadHistory()

        // Runs after loadHistory is requested, so the history load and the check load can both be
        // in flight at once.
        if(rechargeFromDeepLink) {
            rechargeFromDeepLink = false
            startTopUpCheck()
        }
    }

    /**
     * Taps on history rows are ignored.
     */
    override fun onHistoryItemClick(itemUiModel: FwaHistoryTopUpBaseItemUiModel)  = Unit

    /**
     * Uses the parent's progress indicator under the "FWA_HISTORY" key; the elvis falls back to
     * the base loader when the parent is not an FwaContainerController.
     */
    override fun setLoadingVisible(visible: Boolean) {
        (getParentController() as? FwaContainerController)?.setProgressVisible(visible, "FWA_HISTORY")
            ?: super.setLoadingVisible(visible)
    }


    /**
     * Replaces the list with the error panel. Texts missing from the string map become empty. The
     * reload button calls onRetry, which reloads the history.
     */
    override fun showHistoryError() {
        val bundleStrings = StringsManager.getInstance().stringMap

        binding?.run {
            dataContainer.isVisible = false
            fwaError.run {
                root.isVisible = true
                errorTitle.isVisible = false
                errorMessage.run {
                    isVisible = true
                    text = bundleStrings?.get("Bundle_Error_Message").orEmpty()
                }
                errorReloadBtn.run {
                    isVisible = true
                    text = bundleStrings?.get("Bundle_Error_Reload").orEmpty()
                    setDebouncedOnClickListener { presenter.onRetry() }
                }
                // Copies the message into the content description, so accessibility services read
                // the same text.
                errorContent.contentDescription = errorMessage.text
            }
        }
    }

    /**
     * Hides the error panel again, because after a retry this call may follow showHistoryError.
     */
    override fun showHistoryItems(items: List<FwaHistoryTopUpBaseItemUiModel>) {
        binding?.run {
            dataContainer.isVisible = true
            fwaError.root.isVisible = false
        }
        listHandler?.setFwaHistory(items)
    }

    override fun showCheckTopUp(model: FwaHistoryCheckTopUpUiModel) {
        // Does nothing while homeController is null, so no web page opens until a home controller
        // is set.
        homeController?.replaceWithController(
            FwaWebViewController(createArgs(model)),
            "FWA_WEBVIEW",
            false
        )
    }

    /**
     * Shared entry point for the next button and the deep-link start.
     */
    fun startTopUpCheck() {
        presenter?.loadCheckTopUp()
    }

    /**
     * For an instance kept outside any router: it takes the container's home controller once the
     * container is attached, so showCheckTopUp can open the top-up page.
     */
    fun attachTo(container: BaseController<*, *>) {
        container.addLifecycleListener(object : Controller.LifecycleListener() {
            override fun postAttach(controller: Controller, view: View) {
                // Runs on every attach of the container, so the reference follows its current home
                // controller.
                homeController = container.homeController
            }
        })
    }

    override fun createPresenter(args: Bundle?): FwaHistoryTopUpContract.Presenter {
        // When args or the "DATA" entry are missing, a fresh model is created by reflection. This
        // needs a no-argument constructor.
        model = args?.getParcelableCompat(
            "DATA",
            FwaHistoryTopUpUiModel::class.java
        ) ?: FwaHistoryTopUpUiModel::class.java.newInstance()
        return FwaHistoryTopUpPresenter(this, model)
    }


    fun setupListeners() {
        binding?.run {
            btnNext?.apply {
                text = StringsManager.getString("Fwa_History_Btn_Message")
                setDebouncedOnClickListener { startTopUpCheck() }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Passes false because the framework adds the returned root to the container.
        binding = ControllerFwaHistoryRechargeBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

}
