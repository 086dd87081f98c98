/*
 * Shows a modal dialog with an offer's details, built from a ShopCardUiModel carried in the
 * controller arguments. newInstance packs the model into a Bundle and makes the caller the target
 * controller. setupViewCallbacks reads the model back and passes it to setupUI. setupUI sends a
 * tracking state, binds the price block and the item list, and wires the buttons. Both close paths
 * send a tracking action and then pop the dialog, while the call-to-action button notifies the
 * target through DetailsActionListener before popping.
 */
package it.tim.mytim.features.newshop.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.Controller
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerOfferDetailsDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.populatePrice
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.toTrackingMap
import it.tim.mytim.features.newDashboard.NewDashboardController
import it.tim.mytim.shared.utils.TrackingManager

class OfferDetailsDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerOfferDetailsDialogBinding>(args) {

    /**
     * The target controller implements this to react to the call-to-action button, and it gets
     * back the same model the dialog displayed.
     */
    interface DetailsActionListener {
        fun onDetailsAction(item: ShopCardUiModel)
    }

    companion object {
        /**
         * The type bound makes the listener both a Controller and a DetailsActionListener, so the
         * cast of targetController in setupUI succeeds for dialogs built here.
         */
        fun <T> newInstance(
            uiModel: ShopCardUiModel,
            offerDetailsActionListener: T
        ): OfferDetailsDialogController where T : Controller, T : DetailsActionListener {
            val controller = OfferDetailsDialogController(uiModel.toBundle())
            controller.targetController = offerDetailsActionListener
            return controller
        }
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseButton(): View? = binding?.dialogClose

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        // Falls back to an empty model when no data was passed in the arguments
        setupUI(
            args?.getParcelableCompat("DATA", ShopCardUiModel::class.java)
                ?: ShopCardUiModel::class.java.newInstance()
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerOfferDetailsDialogBinding.inflate(inflater, container, false)

    /**
     * The tracking state is dispatched every time this runs, but every view step is skipped while
     * binding is null.
     */
    fun setupUI(model: ShopCardUiModel) {
        // This is a mutable copy because both close handlers write a buttonName entry into this
        // one map before dispatching it.
        val trackingData = model.toTrackingMap().toMutableMap()
        // The section depends on who opened the dialog: a NewDashboardController target gives
        // "dashboard", and any other target, or none, gives "offerte per te".
        val section = when (targetController) {
            is NewDashboardController -> "dashboard"
            else -> "offerte per te"
        }
        TrackingManager.dispatchState(
            state = "modale dettaglio offerta",
            section = section,
            data = trackingData
        )
        binding?.apply {
            dialogBackground.setDebouncedOnClickListener {
                trackingData["buttonName"] = "Chiudi modale"
                TrackingManager.dispatchAction(
                    action = "clickAction",
                    section = section,
                    data = trackingData
                )
                router?.popController(this@OfferDetailsDialogController)
            }
            dialogClose.setDebouncedOnClickListener {
                trackingData["buttonName"] = "Chiudi modale"
                TrackingManager.dispatchAction(
                    action = "clickAction",
                    section = section,
                    data = trackingData
                )
                router?.popController(this@OfferDetailsDialogController)
            }
            dataContainer.apply {
                // getDimension returns pixels as a float, and toInt truncates it, so 12.7 becomes
                // 12.
                addItemDecoration(
                    LinearItemSpacingDecorator(
                        spacing = context.resources.getDimension(R.dimen.offer_details_bullet_item_padding).toInt()
                    )
                )
                adapter = OfferDetailDialogItemsAdapter(model)
            }
            dialogPrice.populatePrice(
                item = model,
                textColor = ContextCompat.getColor(
                    dialogPrice.root.context,
                    R.color.colorText
                ),
                linkTextColor = ContextCompat.getColor(
                    dialogPrice.root.context,
                    R.color.colorPrimaryVariant
                ),
                detailsBtnBackgroundColor = ContextCompat.getColor(
                    dialogPrice.root.context,
                    R.color.colorPrimaryVariant
                ),
                detailsBtnIconColor = ContextCompat.getColor(
                    dialogPrice.root.context,
                    com.zalbetia.digital.mobilesdk.R.color.white
                )
            )
            discoverBtn.run {
                // The label is null, and the button shows no text, when the tooltip or its dialog
                // is missing.
                text = model.tooltip?.dialog?.ctaLabel
                setDebouncedOnClickListener {
                    // The cast yields null when there is no target or the target doesn't implement
                    // the interface, and then the tap only closes the dialog. The listener runs
                    // before the pop, while the dialog is still on the stack.
                    val listener = targetController as? DetailsActionListener
                    listener?.onDetailsAction(model)
                    router?.popController(this@OfferDetailsDialogController)
                }
            }
        }
    }
}
