/*
 * Shows a bill PDF inside a Conductor controller and wires its toolbar, share, pay and report
 * actions to the presenter. bindView sets up the toolbar, creates the RxPermissions helper from
 * the activity and asks for write-storage permission. The grant result goes to the presenter. The
 * overridden view methods render what they are handed: they open the file, reveal the action
 * buttons or push the next screen. The permission helper and the disposable container are the only
 * mutable state the controller owns, and the subscriptions are dropped when the view is destroyed.
 */
package it.tim.mytim.features.bills.section.billpdfviewer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.button.MaterialButton
import com.tbruyelle.rxpermissions2.RxPermissions

import dev.chrisbanes.insetter.applyInsetter

import io.reactivex.disposables.CompositeDisposable

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.line.bills.BillPDFViewerUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerBillDetailBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openAppSettings
import it.tim.mytim.extensions.pushWithSimpleSwap
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billreport.BillReportController
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFController
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel
import it.tim.mytim.utils.StringsManager

import java.io.File

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Controller for the bill PDF screen, typed on the presenter contract, the BillPDFViewerUiModel
 * and the generated bill-detail binding, and able to inject from Koin.
 */
class BillPDFViewerController(args: Bundle?) :
    MyTIMController<BillPDFViewerContract.Presenter, BillPDFViewerUiModel, ControllerBillDetailBinding>(args),
    BillPDFViewerContract.View, KoinComponent {

    companion object {
        private val TAG: String = BillPDFViewerController::class.java.simpleName

        /**
         * Packs the model into the argument bundle. createPresenter later reads it back under the
         * key DATA.
         */
        fun newInstance(model: BillPDFViewerUiModel): BillPDFViewerController {
            return BillPDFViewerController(model.toBundle())
        }
    }

    /**
     * Stays null until bindView runs with an attached activity. While it is null,
     * checkWriteStoragePermissionGranted does nothing and the presenter gets no permission result.
     */
    private var rxPermissions: RxPermissions? = null

    /**
     * Holds the permission subscriptions so onDestroyView can cancel them before a late result
     * reaches the presenter.
     */
    private val disposablePermission = CompositeDisposable()

    /**
     * Calls the KoinComponent default explicitly, so the inject call in setToolbar resolves
     * through it.
     */
    override fun getKoin(): Koin {
        return super<KoinComponent>.getKoin()
    }

    /**
     * The toolbar is set up first. The permission request can only start after rxPermissions
     * exists, so its creation must come before the check.
     */
    override fun bindView(view: View) {
        setToolbar()

        activity?.let {
            rxPermissions = RxPermissions(it)
        }
        checkWriteStoragePermissionGranted()
    }

    /**
     * A blank path is ignored. Any exception while opening is logged and not rethrown, which
     * leaves the container empty instead of crashing the screen.
     */
    override fun showPdf(filePath: String) {
        try {
            if (filePath.isNotBlank()) {
                binding?.pdfContainer?.openPdf(File(filePath))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
        }
    }

    override fun handleSessionError(code: String) {
        // An expired session reloads the page through the presenter and keeps this screen. Every
        // other code gets the default handling and then pops this controller.
        if (code == "Expired_Session") {
            presenter.onPageLoaded()
        } else {
            super.handleSessionError(code)
            router.popController(this)
        }
    }

    /**
     * Returns true for every code, including unmatched ones, which get no action here. A consent
     * error asks for the permission again, and an IO error pops this controller through the home
     * router.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        when (code) {
            "Bill_Consent_Error" -> checkWriteStoragePermissionGranted()
            "Bill_Io_Error" -> homeController?.router?.popController(this)
            "Bill_Consent_Error_Settings" -> {
                // The settings screen opens only when a context exists, but the controller is
                // popped either way.
                context?.let { context ->
                    openAppSettings()
                }
                router?.popController(this)
            }
        }
        return true
    }

    override fun createPresenter(args: Bundle?): BillPDFViewerContract.Presenter {
        // If no model was passed, a fresh one is built by reflection, which needs a public
        // no-argument constructor.
        model = args?.getParcelableCompat("DATA", BillPDFViewerUiModel::class.java) ?: BillPDFViewerUiModel::class.java.newInstance()
        return BillPDFViewerPresenter(this, model as BillPDFViewerUiModel)
    }

    fun checkWriteStoragePermissionGranted() {
        rxPermissions?.let {
            // Emits whether the permission was granted and forwards that flag to the presenter.
            // Errors are only logged.
            val disposable = it.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({
                    presenter.onStoragePermissionResult(it)
                }, {
                    Timber.tag(TAG).e(it)
                })
            disposablePermission.add(disposable)
        }
    }

    /**
     * Hides the keyboard and moves focus to the content root before the share menu is pushed on
     * the home controller's router.
     */
    override fun showShareMenu(customMenuSharePDFUiModel: CustomMenuSharePDFUiModel) {
        val controller = CustomMenuSharePDFController(model = customMenuSharePDFUiModel)
        hideKeyboard()
        val view = activity?.findViewById<View>(android.R.id.content)
        view?.requestFocus()
        homeController?.router?.pushWithSimpleSwap(controller, null, false)
    }

    /**
     * Lists every activity that accepts an ACTION_SEND of a PDF stream. MATCH_ALL turns off any
     * platform filtering of the results. If anything throws, the entries collected so far are
     * returned, which may be an empty list.
     */
    override fun getAvailableApps(pdfUri: Uri): List<CustomMenuSharePDFUiModel.AppAvailable> {
        val openIntents: MutableList<CustomMenuSharePDFUiModel.AppAvailable> = mutableListOf()
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, pdfUri)
            activity?.packageManager?.let { packageManager ->
                val resInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_ALL)
                for (resolveInfo in resInfo) {
                    openIntents.add(
                        CustomMenuSharePDFUiModel.AppAvailable(
                            appIcon = resolveInfo.activityInfo.loadIcon(packageManager),
                            appName = resolveInfo.activityInfo.loadLabel(packageManager).toString(),
                            appPackage = resolveInfo.activityInfo.packageName,
                            uri = pdfUri,
                            imageUri = null,
                            intentType = "application/pdf",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
        }
        return openIntents
    }

    /**
     * Sets the text, shows the button and debounces its click.
     */
    override fun showPayButton(text: String) {
        binding?.payButton?.apply {
            this.text = text
            this.isVisible = true
            this.setDebouncedOnClickListener {
                presenter.onPayClicked()
            }
            // The padding update is posted so it runs after layout. Only then is the action
            // container's height measured.
            binding?.root?.post {
                updateBottomPadding()
            }
        }
    }

    override fun showReportButton(text: String) {
        // Works like showPayButton but opens the bill report. Each reveal posts its own padding
        // update, so the last one sees both buttons.
        binding?.reportButton?.apply {
            this.text = text
            this.isVisible = true
            this.setDebouncedOnClickListener {
                presenter.openBillReport()
            }
            binding?.root?.post {
                updateBottomPadding()
            }
        }
    }

    override fun navigateToPayment(model: BillPaymentUiModel) {
        val controller = BillPaymentController.newInstance(model = model)
        // Pushed horizontally on the home controller under the tag BILLPAY.
        homeController?.pushHorizontalWithTag(controller, "BILLPAY")
    }

    override fun navigateToBillReport(uiModel: BillReportUiModel) {
        val controller = BillReportController.newInstance(model = uiModel)
        // Replaces the current controller with the report under the tag BILLREPORT.
        homeController?.replaceWithController(controller, "BILLREPORT", removeView = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        val binding = ControllerBillDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView(view: View) {
        // Subscriptions are cleared before the view is torn down, so no permission callback
        // touches a destroyed binding.
        disposablePermission.clear()
        super.onDestroyView(view)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // The PDF is closed only when this screen is popped. When another screen is pushed on top,
        // the document stays open for the return.
        if (changeType == ControllerChangeType.POP_EXIT) {
            binding?.pdfContainer?.closePdf()
        }
    }

    /**
     * For edge-to-edge layouts, the header takes the status-bar height as top padding. The root
     * takes the navigation-bar height as bottom padding, and both take gesture insets on the
     * sides.
     */
    override fun setUpUITarget35() {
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

    private fun setToolbar() {
        binding?.let {
            // Lazily injected. Each description prefers the manager's raw string and falls back to
            // the bundled resource when that is null.
            val accessibilityManager = inject<AccessibilityManager>()
            it.rightIcon.apply {
                setImageResource(R.drawable.ic_share_bill)
                this.isVisible = true
                contentDescription = accessibilityManager.value.getRawString("share_button") ?: context.getString(R.string.share_button_description)
                this.setDebouncedOnClickListener {
                    presenter.onShareClicked()
                }
                // Announce the share icon to accessibility services as a button
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }
                })
            }
            it.toolbar.apply {
                // A missing title string becomes an empty title.
                title = StringsManager.get("Bill_billDetail_title").orEmpty()
                navigationContentDescription = accessibilityManager.value.getRawString("close_button") ?: context.getString(R.string.dialog_close_description)
                setNavigationOnClickListener { router.popController(this@BillPDFViewerController) }
            }
        }
    }

    /**
     * Reserves space under the PDF so the last page is not hidden behind the buttons. For example,
     * if margin_xl were 24 px and the visible container 120 px tall, the bottom padding would be
     * 144 px. A hidden container gives 0, and the left, top and right padding are kept.
     */
    fun updateBottomPadding() {
        binding?.let { binding ->
            val pdfContainer = binding.pdfContainer
            val actionContainer = binding.actionContainer

            val newPaddingBottom = if (actionContainer.isVisible) {
                val pdfMargin = pdfContainer.context.resources.getDimensionPixelSize(R.dimen.margin_xl)
                pdfMargin + actionContainer.height
            } else {
                0
            }

            pdfContainer.setPadding(
                pdfContainer.paddingLeft,
                pdfContainer.paddingTop,
                pdfContainer.paddingRight,
                newPaddingBottom
            )
        }
    }
}
