/*
 * Shows a dialog that lists the apps from the model and lets the user share content with one of
 * them. setupViewCallbacks wires the close button and builds the list through
 * AppToSharePdfListHandler, passing this controller as its Callback. Taps then arrive in
 * onAppSelected, which sends an ACTION_SEND intent to the chosen package and closes the dialog.
 */
package it.tim.mytim.features.bills.section.sharepdf

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerCustomMenuSharePdBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.bills.section.sharepdf.adapter.AppToSharePdfListHandler
import timber.log.Timber

class CustomMenuSharePDFController(
    args: Bundle? = null,
    val model: CustomMenuSharePDFUiModel = CustomMenuSharePDFUiModel()
) : MyTIMBoundStandaloneDialogController<ControllerCustomMenuSharePdBinding>(args), AppToSharePdfListHandler.Callback {

    companion object {
            val TAG = CustomMenuSharePDFController::class.java.simpleName
        }

    override fun getBackgroundView(): View? = null

    override fun getCloseButton(): View? = binding?.closeBtn

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        binding?.closeBtn?.setDebouncedOnClickListener {
            router?.popController(this)
        }
        setupAppList()

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ControllerCustomMenuSharePdBinding {
        return ControllerCustomMenuSharePdBinding.inflate(inflater, container, false)
    }

    fun setupAppList() {
        // The handler receives this controller as its Callback, so list taps come back to
        // onAppSelected.
        val rvListController = AppToSharePdfListHandler(this)
        // appsAvailable is nullable and is passed through unchanged.
        rvListController.populateList(model.appsAvailable)
        binding?.cardsRv?.adapter = rvListController.adapter
    }

    override fun onAppSelected(appAvailable: CustomMenuSharePDFUiModel.AppAvailable) {
        try {
            // The MIME type comes from the entry and defaults to application/pdf.
            val targetShareIntent = Intent(Intent.ACTION_SEND)
                .setType(appAvailable.intentType)
                .putExtra(Intent.EXTRA_STREAM, appAvailable.uri)
                .setPackage(appAvailable.appPackage)
            // startActivity can throw, for example ActivityNotFoundException when no activity in
            // that package handles the intent, so the call is wrapped in try.
            startActivity(targetShareIntent)
        } catch (e: Exception) {
            Timber.tag(TAG).v(e)
        }
        // The dialog is popped whether or not the launch succeeded.
        router?.popController(this)
    }
}
