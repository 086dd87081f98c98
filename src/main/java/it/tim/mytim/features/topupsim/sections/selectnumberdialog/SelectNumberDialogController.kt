/*
 * Shows a dialog that lists the phone numbers passed in its arguments and hands the tapped number
 * back to the controller that opened it. The list is read in setupViewCallbacks, then
 * setupRecyclerView gives it to a NumberListHandler that calls back into this controller. A
 * selection closes the dialog after a short delay and then forwards the number to the target
 * controller.
 */
package it.tim.mytim.features.topupsim.sections.selectnumberdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mobile.util.WeakHandler
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerSelectnumberDialogBinding
import it.tim.mytim.features.topupsim.customview.SelectNumberView
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberController
import it.tim.mytim.features.topupsim.sections.selectnumberdialog.adapter.NumberListHandler

class SelectNumberDialogController(args: Bundle) :
    MyTIMBoundStandaloneDialogController<ControllerSelectnumberDialogBinding>(args),
    SelectNumberView.MyNumberListCallback {

    var numberListHandler: NumberListHandler? = null
    /**
     * Starts as an empty list, but setupViewCallbacks replaces it with the bundle value, which is
     * null when the "number_phone_list" key is absent.
     */
    var phoneNumberList: List<String>? = ArrayList()

    override fun onNumberSelected(phoneNumber: String) {
        // The pop and the callback run 150 ms after the selection rather than inside the click
        // handling itself.
        WeakHandler().postDelayed( { popAndSelectNumber(this, phoneNumber) }, 150)
    }

    override fun getBackgroundView(): View? {
        return binding?.dialogBackground
    }

    override fun getCloseButton(): View? {
        // Returning null gives the base dialog no close button view, so none is wired up here.
        return null
    }

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        // This must run before setupRecyclerView, because the handler is filled from this list
        // when it is created.
        phoneNumberList = args.getStringArrayList("number_phone_list")
        setupRecyclerView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup)
        = ControllerSelectnumberDialogBinding.inflate(inflater, container, false)

    fun setupRecyclerView() {
        numberListHandler = NumberListHandler(this)
        // ADAPTER
        numberListHandler?.setPhonelist(phoneNumberList)
        // recyclerView
        binding?.cardsRv?.adapter = numberListHandler?.adapter
    }

    companion object {
        /**
         * The dialog is popped first, and the number is forwarded only afterwards. If the target
         * is not a TopUpSimChooseNumberController, the dialog still closes and the number is
         * dropped.
         */
        private fun popAndSelectNumber(controller: SelectNumberDialogController, phoneNumber: String) {
            controller.router?.popController(controller)
            // returning the selected number to the callback.
            val controllerCallback = (controller.targetController as? TopUpSimChooseNumberController)
            controllerCallback?.onNumberSelected(phoneNumber)
        }
    }
}
