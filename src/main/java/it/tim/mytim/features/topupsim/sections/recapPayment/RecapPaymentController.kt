/*
 * Shows the recap of a SIM top-up payment: the list of recap items, the total, an optional footer
 * note and a confirm button. The screen's TrialDataUiModel travels in the controller's argument
 * Bundle, and createPresenter reads it back and shares that one object with RecapPaymentPresenter
 * as uiModel. On bindView the presenter sends a tracking event and then calls back into
 * initStrings, setupToolbar and showRecapOffers to fill the screen. Pressing confirm sends a
 * second tracking event and pops this controller.
 */
package it.tim.mytim.features.topupsim.sections.recapPayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.recapPayment.RecapDataUiModel
import it.tim.domain.models.topup.TrialDataUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerRecapPaymentBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecapPaymentController(args: Bundle? = null) :
    MyTIMController<RecapPaymentContract.Presenter, TrialDataUiModel, ControllerRecapPaymentBinding>(
        args
    ), RecapPaymentContract.View, KoinComponent {

    companion object {
        val TAG: String = RecapPaymentController::class.java.simpleName

        fun newInstance(recapPaymentData: TrialDataUiModel): RecapPaymentController {
            // The Bundle built here is later read by createPresenter, which expects the model as a
            // parcelable under the "DATA" key.
            val args = recapPaymentData.toBundle()
            return RecapPaymentController(args)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerRecapPaymentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun bindView(view: View) {
        // The tracking call runs first, then loadRecapOffers fills the UI; both rely on
        // createPresenter having already set uiModel.
        presenter.onBackPressed()
        presenter.loadRecapOffers()
    }

    override fun setUpUITarget35() {
        // Edge-to-edge: the header takes the status bar inset, the root the navigation bar inset
        binding?.header?.applyInsetter {
            type(statusBars = true) {
                padding(top = true)
            }
            type(mandatorySystemGestures = true) {
                padding(horizontal = true)
            }
        }

        binding?.root?.applyInsetter {
            type(navigationBars = true) {
                padding(bottom = true)
            }
            type(mandatorySystemGestures = true) {
                padding(horizontal = true)
            }
        }

    }

    override fun createPresenter(args: Bundle?): RecapPaymentContract.Presenter {
        // If args is null or holds no "DATA" parcelable, a default model is built through its
        // no-arg constructor; Class.newInstance throws if no accessible one exists.
        val model = args?.getParcelableCompat("DATA", TrialDataUiModel::class.java)
            ?: TrialDataUiModel::class.java.newInstance()
        // uiModel is set before the presenter is built, so the view and the presenter read the
        // same model object.
        this.uiModel = model
        return RecapPaymentPresenter(this, this.uiModel)
    }

    override fun setupToolbar(text: String) {
        // Resolved through Koin, and only when setupToolbar runs.
        val accessibilityManager: AccessibilityManager by inject()
        binding?.toolbar?.apply {
            navigationContentDescription =
                accessibilityManager.getRawString("close_button")
                    ?: context.getString(R.string.dialog_close_description)

            // Closing from the toolbar pops the screen without the confirm tracking that goGack
            // would send.
            setNavigationOnClickListener { router.popCurrentController() }

            title = text
        }
    }

    override fun showRecapOffers(recapOffers: List<RecapDataUiModel>) {
        binding?.rvItem?.apply {
            // Each call sets a new layout manager and adapter, so the whole list is replaced
            // rather than updated.
            layoutManager = LinearLayoutManager(context)
            adapter = RecapPaymentsItemAdapter(recapOffers)
        }
    }

    override fun initStrings() {
        binding?.apply {
            tvTotal.text = StringsManager.get("Payments_Total_Label") ?: ""
            tvPrice.text = uiModel.totalToTopUp
            // Total label and price are combined into one accessibility description, so the footer
            // is announced as a single element.
            footerTop.contentDescription = tvTotal.text.joinNonBlank(tvPrice.text)
            btnConfirm.apply {
                text = uiModel.selectedAmountToTopUp
                // The debounced listener keeps a fast double tap from running goBack, and its
                // tracking event, more than once.
                setDebouncedOnClickListener { goBack() }
            }
            // A blank or whitespace-only footer message hides the footer view entirely.
            if (uiModel.footerMessage.isNotBlank()) {
                tvRecapPaymentFooter.apply {
                    text = uiModel.footerMessage
                    visibility = View.VISIBLE
                }
            } else binding?.tvRecapPaymentFooter?.visibility = View.GONE
        }
    }

    fun goBack() {
        // The tracking call runs while the controller is still on the router's stack, and the pop
        // comes after it.
        presenter.confirmPayment()
        router.popController(this)
    }

}
