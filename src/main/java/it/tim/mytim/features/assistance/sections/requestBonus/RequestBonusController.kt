/*
 * Shows the request-bonus screen as a full-screen overlay and reports the user's choice to the
 * controller that opened it. newInstance stores the model in the arguments and the caller as
 * targetController. createPresenter restores the model, and setupUi fills the texts from
 * StringsManager and wires the buttons. Every button first pops this controller, then calls the
 * matching RequestBonusClickListener method on the target if the target implements it.
 */
package it.tim.mytim.features.assistance.sections.requestBonus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import it.tim.domain.models.common.UserType
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerRequestBonusBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.utils.StringsManager

class RequestBonusController(args: Bundle? = null) : BaseController<RequestBonusContract.Presenter, RequestBonusUiModel>(args), RequestBonusContract.View {

    companion object {
        /**
         * The where clause requires the callback to be both a Controller, so it can be the target,
         * and a listener, so the casts below find it.
         */
        fun <T> newInstance(uiModel: RequestBonusUiModel, callback: T): RequestBonusController where T : RequestBonusClickListener, T : Controller {
            val controller = RequestBonusController(uiModel.toBundle())
            controller.targetController = callback
            return controller
        }
    }

    override fun createPresenter(args: Bundle?): RequestBonusContract.Presenter {
        // With no arguments, or no model under "DATA", this falls back to a model built by
        // reflection from the default constructor, which gives userType PREMIUM.
        model = args?.getParcelableCompat("DATA", RequestBonusUiModel::class.java)
                ?: RequestBonusUiModel::class.java.newInstance()
        return RequestBonusPresenter(this, model)
    }

    private var binding: ControllerRequestBonusBinding? = null

    private fun setupUi() {
        // If the string map is null, every text set below is null.
        val strings = StringsManager.getInstance().stringMap
        binding?.apply {
            title.text = strings?.get("Request_bonus_first_text")
            subtitle.text = strings?.get("Request_bonus_second_text")
            footerLabel.text = strings?.get("Request_bonus_bottom_text")
            btnClose.setDebouncedOnClickListener { goBack() }
            btnFooter.setDebouncedOnClickListener { onBottomButtonPressed() }
            btnFooter.text = strings?.get("Request_bonus_bottom_btn_text")
            btnWebCallback.setDebouncedOnClickListener { onCenterButtonPressed() }
            // Only TIM_WIFI_POWER users get the Wi-Fi power wording on the center button; this
            // same userType is what onCenterButtonPressed passes on.
            if (UserType.TIM_WIFI_POWER == model.userType) {
                btnWebCallback.text = strings?.get("Request_bonus_center_wifi_power_btn_text")
            } else {
                btnWebCallback.text = strings?.get("Request_bonus_center_btn_text")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerRequestBonusBinding.inflate(inflater, container, false)
        setupUi()
        // Tracking fires each time the view is created, not once per controller.
        presenter?.trackDissuasion()
        return binding?.root!!
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Dropped so the controller does not keep the inflated views after they are destroyed.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        if (changeType.isEnter) {
            // Entering hides the system bars in sticky immersive mode; any other change resets the
            // flags to visible.
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * Back reports a close to the target before the default back handling runs. The cast yields
     * null, and nothing is sent, when the target is not a listener.
     */
    override fun handleBack(): Boolean {
        (targetController as? RequestBonusClickListener)?.onCloseClicked()
        return super.handleBack()
    }

    fun goBack() {
        // Pops before notifying, in the same order as the two button handlers below.
        popSelf()
        (targetController as? RequestBonusClickListener)?.onCloseClicked()
    }

    fun popSelf() {
        router?.popController(this)
    }

    fun onCenterButtonPressed(){
        popSelf()
        (targetController as? RequestBonusClickListener)?.onCenterClicked(model.userType)
    }

    fun onBottomButtonPressed(){
        popSelf()
        (targetController as? RequestBonusClickListener)?.onBottomClicked()
    }

    /**
     * Implemented by the opening controller: onCenterClicked receives the model's userType,
     * onCloseClicked covers both the close button and back, and onBottomClicked covers the footer
     * button.
     */
    interface RequestBonusClickListener {
        fun onCenterClicked(userType: UserType)
        fun onCloseClicked()
        fun onBottomClicked()
    }

}
