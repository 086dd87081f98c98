/*
 * Hosts the domiciliation flow as a Conductor controller. It builds its presenter from a
 * parcelable UI model read from its args, then swaps one child section at a time (enabled,
 * disabled or result) into a child router on its container. The child router is created in
 * bindView before presenter.onViewAttached, so the show methods that follow can set a root; while
 * it is still null those calls do nothing. Each child gets this controller as its target. Header
 * offsets pass down to the root child only when the toolbar is off, and status results leave
 * through an optional callback.
 */
package it.tim.mytim.features.bills.section.domiciliation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.mytim.common.header.HeaderOffsetChangedListener
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerDomiciliationBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledController
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledUIModel
import it.tim.mytim.features.bills.section.domiciliation.sections.enabled.DomiciliationEnabledController
import it.tim.mytim.features.bills.section.domiciliation.sections.enabled.DomiciliationEnabledUiModel
import it.tim.mytim.features.bills.section.domiciliation.sections.result.DomiciliationResultController
import it.tim.mytim.features.bills.section.domiciliation.sections.result.DomiciliationResultUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DomiciliationController(
    args: Bundle?
) : MyTIMController<DomiciliationContract.Presenter, DomiciliationUiModel, ControllerDomiciliationBinding>(args),
    DomiciliationContract.View, HeaderOffsetChangedListener, KoinComponent {

    private var childRouter: Router? = null
    /**
     * Set only by the secondary constructor; with the args-only constructor it stays null and
     * showStatus reports to no one.
     */
    private var callback: DomiciliationCallback? = null

    constructor(
        args: Bundle?,
        domiciliationCallback: DomiciliationCallback
    ) : this(args) {
        callback = domiciliationCallback
    }

    /**
     * Forwards only to the first backstack entry, because every section replaces the root rather
     * than being pushed on top. The child must implement HeaderOffsetChangedListener to receive
     * the offset.
     */
    override fun onHeaderOffsetChanged(offset: Int) {
        if (!uiModel.isShowToolbar) {
            childRouter?.backstack?.firstOrNull()?.controller?.let { controller ->
                if (controller is HeaderOffsetChangedListener) {
                    controller.onHeaderOffsetChanged(offset)
                }
            }
        }
    }

    override fun hideToolbar() {
        binding?.toolbar?.isVisible = false
    }

    override fun setLoadingVisible(show: Boolean) {
        super.setLoadingVisible(show)
    }

    override fun showEnabledSection(uiModel: DomiciliationEnabledUiModel) {
        val controller = DomiciliationEnabledController.newInstance(uiModel)
        controller.targetController = this@DomiciliationController
        childRouter?.setRoot(RouterTransaction.with(controller))
    }

    override fun onSessionReady() {
        presenter.onViewDetached()
    }

    override fun onBeforeLogin() {
        super.onBeforeLogin()
        binding?.let {
            // When opened by another controller, it clears the child views, lets that target run
            // its own onBeforeLogin, then removes this controller. When standalone, it clears the
            // container and asks the presenter to retry.
            if (getTargetController() != null) {
                it.domiciliationContainerFl.removeAllViews()
                (getTargetController() as BaseController<*, *>?)?.onBeforeLogin()
                router.popController(this@DomiciliationController)
            } else {
                val resetViews = {
                    it.domiciliationContainerFl.removeAllViews()
                    presenter.onRetry()
                }
                resetViews()
            }
        }
    }

    override fun setToolbarTitle(title: String?) {
        // Resolved lazily through Koin on each call, so nothing is injected until a title is set.
        val accessibilityManager by inject<AccessibilityManager>()
        binding?.toolbar?.apply {
            isVisible = true
            setTitle(title.orEmpty())
            // Prefers the close_button text from the accessibility manager and falls back to the
            // local string resource when that returns null.
            setNavigationContentDescription(
                accessibilityManager
                    .getRawString("close_button")
                    ?: context.getString(R.string.dialog_close_description)
            )
            // Pops this whole controller from its own router, not just the current child section.
            setNavigationOnClickListener { router?.popController(this@DomiciliationController) }
        }
    }

    override fun showStatus(domiciliationStatusResponseUiModel: DomiciliationStatusResponseUiModel) {
        callback?.notifyStatus(domiciliationStatusResponseUiModel)
    }

    override fun showResultScreen(context: DomiciliationResultUiModel) {
        val controller = DomiciliationResultController.newInstance(context)
        controller.targetController = this@DomiciliationController
        childRouter?.setRoot(RouterTransaction.with(controller))
    }

    /**
     * Behaves the same as showResultScreen and replaces the child root with a result section.
     */
    override fun showResultPage(context: DomiciliationResultUiModel) {
        val controller = DomiciliationResultController.newInstance(context)
        controller.targetController = this@DomiciliationController
        childRouter?.setRoot(RouterTransaction.with(controller))
    }

    override fun bindView(view: View) {
        binding?.let {
            childRouter = getChildRouter(it.domiciliationContainerFl)
            presenter.onViewAttached()
        }
    }

    override fun afterBindView() {
        // Insets are applied only when the toolbar is shown. The header takes status-bar top
        // padding, the container takes navigation-bar bottom padding, and both take horizontal
        // padding for system gesture areas.
        if (uiModel.isShowToolbar)
            binding?.let { safeBinding ->
                safeBinding.header.applyInsetter {
                    type(statusBars = true) {
                        padding(top = true)
                    }
                    type(mandatorySystemGestures = true) {
                        padding(horizontal = true)
                    }
                }

                safeBinding.domiciliationContainerFl.applyInsetter {
                    type(navigationBars = true) {
                        padding(bottom = true)
                    }
                    type(mandatorySystemGestures = true) {
                        padding(horizontal = true)
                    }
                }
            }

    }

    /**
     * Unlike showDisabledSection, this animates the root swap with a horizontal slide on both push
     * and pop.
     */
    fun pushDisabledSection(context: DomiciliationDisabledUIModel) {
        val controller = DomiciliationDisabledController.create(context)
        controller.targetController = this@DomiciliationController
        childRouter?.setRoot(
            RouterTransaction
                .with(controller)
                .pushChangeHandler(HorizontalChangeHandler(true))
                .popChangeHandler(HorizontalChangeHandler(true))
        )
    }

    override fun createPresenter(args: Bundle?): DomiciliationContract.Presenter {
        // Falls back to a reflectively created default model when the args lack a DATA entry.
        // uiModel must be assigned here because the presenter receives it non-null.
        uiModel =
            args?.getParcelableCompat("DATA", DomiciliationUiModel::class.java)
                ?: DomiciliationUiModel::class.java.newInstance()

        return DomiciliationPresenter(this, uiModel!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Kept on the controller so that bindView and the other methods reach the views through
        // the nullable binding.
        val binding = ControllerDomiciliationBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun showDisabledSection(context: DomiciliationDisabledUIModel) {
        val controller = DomiciliationDisabledController.create(context)
        controller.targetController = this@DomiciliationController
        childRouter?.setRoot(RouterTransaction.with(controller))
    }

    /**
     * Implemented by whoever uses the secondary constructor, to receive each status passed through
     * showStatus.
     */
    interface DomiciliationCallback {
        fun notifyStatus(newStatus: DomiciliationStatusResponseUiModel)
    }
}
