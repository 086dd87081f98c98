/*
 * Shows an overlay banner dialog built from a model in its arguments, and reports tracking events
 * and banner outcomes as the user acts. uiModel is set in createPresenter and is then read by
 * bindView and the click handlers. bindView tracks an impression, fills the views, reports SHOWN
 * and wires the taps. The call-to-action button reports ACCEPTED and opens the banner link in a
 * custom tab. A tap on close or on the background goes through handleClose, which tracks the
 * close, reports REFUSED and notifies the target listener.
 */
package it.tim.mytim.features.common.dialog.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.banner.BannerOutcome
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.mytim.core.MyTIMDialogController
import it.tim.mytim.databinding.OverlayDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadImageBasic
import it.tim.mytim.extensions.openCustomTab
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.view_utils.TextViewUtils

class OverlayController(args: Bundle? = null) :
    MyTIMDialogController<OverlayContract.Presenter, OverlayBannerUiModel, OverlayDialogBinding>(args),
    OverlayContract.View {

    companion object {
        @JvmField
        val TAG = OverlayController::class.java.simpleName

        /**
         * The type bound makes the listener both a Controller, so it can be the target controller,
         * and an OverlayClickListener, so the dialog can call it back.
         */
        fun <T> createWithListener(data: OverlayBannerUiModel, clickListener: T): OverlayController where T : Controller, T : OverlayClickListener {
            val controller = OverlayController(data.toBundle())
            controller.targetController = clickListener
            return controller
        }
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseView(): View? = binding?.close

    override fun createContentBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): OverlayDialogBinding = OverlayDialogBinding.inflate(inflater, container, false)


    /**
     * Besides building the presenter, this sets uiModel, which later steps read.
     */
    override fun createPresenter(args: Bundle?): OverlayContract.Presenter? {
        // Falls back to an empty model when no data was passed in the arguments
        uiModel = args?.getParcelableCompat("DATA", OverlayBannerUiModel::class.java)
            ?: OverlayBannerUiModel::class.java.newInstance()

        return OverlayPresenter(this, uiModel)
    }

    interface OverlayClickListener {
        fun onClose()
        fun onGoBack()
    }

    /**
     * A null event type is sent as an empty overlay name.
     */
    private fun trackImpression(eventType: String?) {
        val data = mutableMapOf(
            "nome_overlayer_di_caring" to eventType.orEmpty()
        )
        TrackingManager.dispatchState(
            "bannerImpressionCaring",
            "Overlayer di caring",
            data
        )
    }

    /**
     * goBack already calls onGoBack, so on every close a listener first gets onGoBack and then
     * onClose, and REFUSED is reported between those two calls.
     */
    private fun handleClose() {
        trackClose(uiModel.eventType)
        goBack()
        homeController?.presenter?.onOverlayBannerOutcome(uiModel, BannerOutcome.REFUSED)
        val listener = targetController
        if (listener is OverlayClickListener) {
            listener.onClose()
        }
    }

    override fun bindView(view: View) {
        super.bindView(view)
        trackImpression(uiModel.eventType)
        binding?.apply {
            TextViewUtils.setStyledHtmlText(activity, title, uiModel?.title)
            TextViewUtils.setStyledHtmlText(activity, description, uiModel?.description)
            image.loadImageBasic(uiModel.icon, placeholder = R.drawable.ic_notification_active)
            // SHOWN is reported, and an impression is tracked, each time the view is bound.
            homeController?.presenter?.onOverlayBannerOutcome(uiModel, BannerOutcome.SHOWN)
            button.text = uiModel?.ctaLabel
            button.setDebouncedOnClickListener {
                // ACCEPTED is reported before the dialog is popped. A null link is passed on as an
                // empty string.
                homeController?.presenter?.onOverlayBannerOutcome(uiModel, BannerOutcome.ACCEPTED)
                openUrl(uiModel?.link.orEmpty())
            }
            close.setDebouncedOnClickListener {
                handleClose()
            }
            dialogBackground.setDebouncedOnClickListener {
                handleClose()
            }
        }
    }


    /**
     * The dialog is popped, which also notifies the listener through onGoBack, before the tap is
     * tracked and the tab is opened. No tab opens when no activity is attached.
     */
    fun openUrl(url: String) {
        goBack()
        TrackingManager.trackActionWithData(
            "bannerTapCaring",
            "Overlayer di caring",
            "tap_overlayer_caring",
            mutableMapOf("nome_overlayer_di_caring" to uiModel.eventType.orEmpty())
        )
        activity?.openCustomTab(url)
    }

    fun trackClose(eventType: String?) {
        TrackingManager.trackActionWithData(
            "bannerCloseCaring",
            "Overlayer di caring",
            "close_overlayer_caring",
            mutableMapOf("nome_overlayer_di_caring" to eventType.orEmpty())
        )
    }

    /**
     * The listener is told after the pop, and only through onGoBack. Closing additionally calls
     * onClose from handleClose.
     */
    fun goBack() {
        router?.popController(this)
        (targetController as? OverlayClickListener)?.onGoBack()
    }
}
