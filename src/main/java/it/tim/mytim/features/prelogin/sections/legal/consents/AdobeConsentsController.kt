/*
 * Runs an onboarding consent screen that records the user's Adform tracking choice and then moves
 * on once the phone-call and notification runtime permissions are settled. The presenter is built
 * from a model read out of the arguments Bundle and gets this controller back as its view. It
 * drives the screen through `showLoading`, `setConsentRequested`, `showInfoDialog` and `goBack`,
 * and takes back consent choices and continue or dismiss events. Before each continue the Xiaomi
 * and auto-start helpers run their one-time prompts. When permissions are missing and cannot
 * simply be requested again, a warning dialog is pushed, and its actions come back here through
 * `AppUpdateDialogController.ActionListener`.
 */
package it.tim.mytim.features.prelogin.sections.legal.consents

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixridor.adformtrackingsdk.AdformTrackingSdk
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.common.dialog.AppUpdateDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.prelogin.sections.legal.common.LegalController
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager
import it.tim.mytim.utils.StringsManager
import org.fenberex.dialmyapp.util.AutoStartHelper
import org.fenberex.dialmyapp.util.XiaomiUtils

/**
 * The controller is its own listener for the permission dialog it pushes, so that dialog's
 * callbacks land in the overrides below.
 */
class AdobeConsentsController(args: Bundle? = null) : LegalController<AdobeConsentContract.Presenter, AdobeConsentsUiModel>(args), AdobeConsentContract.View, AppUpdateDialogController.ActionListener {
    /**
     * Holds the pending permission request, so `onDestroy` can cancel it and its callbacks cannot
     * call the presenter after teardown.
     */
    private var permissionsDisposable: Disposable? = null
    /**
     * Arguments without a "DATA" parcelable, including the null Bundle that `newInstance(null)`
     * produces, fall back to a default model.
     */
    override fun createPresenter(args: Bundle?): AdobeConsentContract.Presenter {
        model = args?.getParcelableCompat("DATA", AdobeConsentsUiModel::class.java)
                ?: AdobeConsentsUiModel()
        return AdobeConsentPresenter(this, model)
    }

    override fun showLoading() {

        // Requests the permission set through RxPermissions and continues whatever the result. The
        // granted flag is ignored, and the success and error handlers run the same Xiaomi and
        // auto-start steps before `onContinue`.
        var rxp: Disposable? = activity?.let {
            return@let RxPermissions(it).request(
                android.Manifest.permission.PROCESS_OUTGOING_CALLS,
                android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_CALL_LOG,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Below the version that introduced the permission, INTERNET takes this slot.
                    // It is a normal permission granted at install, so no prompt appears for it.
                    // The same holds for POST_NOTIFICATIONS below API 33.
                    android.Manifest.permission.ANSWER_PHONE_CALLS
                } else android.Manifest.permission.INTERNET,
                if (Build.VERSION.SDK_INT >= 33) {
                    Manifest.permission.POST_NOTIFICATIONS
                } else Manifest.permission.INTERNET
            ).subscribe({
                activity?.let { act ->
                    XiaomiUtils.newInstance(act)?.apply {
                        allowDisplayRestrictionDetectedNotification(act)
                        if (!XiaomiUtils.hasEverRequestedManually(act)) {
                            queryXiaomiOtherPermissions(act, true)
                        }
                    }
                    if (AutoStartHelper.isAutoStartDetected(act) && !AutoStartHelper.hasEverRequested(act)) {
                        AutoStartHelper.simpleRequestAutoStart(act, true, true)
                    }
                }
                presenter?.onContinue()
            }) {
                activity?.let { act ->
                    XiaomiUtils.newInstance(act)?.apply {
                        allowDisplayRestrictionDetectedNotification(act)
                        if (!XiaomiUtils.hasEverRequestedManually(act)) {
                            queryXiaomiOtherPermissions(act, true)
                        }
                    }
                    if (AutoStartHelper.isAutoStartDetected(act) && !AutoStartHelper.hasEverRequested(act)) {
                        AutoStartHelper.simpleRequestAutoStart(act, true, true)
                    }
                }
                presenter?.onContinue()
            }
        }

        // With no activity, `rxp` is null and no request is made.
        permissionsDisposable = rxp

        // `let {}` returns Unit, which is non-null, so `run` executes only when no request was
        // started. The flow then continues at once.
        rxp?.let {} ?: run {
            presenter?.onContinue()
        }
    }

    override fun onDestroy() {
        // Disposing before `super.onDestroy()` ends the subscription while the controller is still
        // intact.
        permissionsDisposable?.dispose()
        permissionsDisposable = null
        super.onDestroy()
    }

    /**
     * Each of these four overrides explicitly calls the `ActionListener` interface's own
     * implementation.
     */
    override fun onCloseRequested() {
        super<AppUpdateDialogController.ActionListener>.onCloseRequested()
    }

    override fun onUpdateRequested() {
        super<AppUpdateDialogController.ActionListener>.onUpdateRequested()
    }

    override fun onPostponed() {
        super<AppUpdateDialogController.ActionListener>.onPostponed()
    }

    override fun onLinkSelected(url: String) {
        super<AppUpdateDialogController.ActionListener>.onLinkSelected(url)
    }

    override fun goBack() {
        getRouter().popController(this)
    }

    /**
     * Every action from the pushed dialog dismisses through the presenter, whatever its `type`.
     */
    override fun onActionSelected(type: Int) {
        presenter?.onDismiss()
    }

    /**
     * The info dialog is pushed under the tag "onboarding_dialog", with `removeView = false`
     * passed to the push helper.
     */
    override fun showInfoDialog() {
        TermsAndConditionDialogController.newDialog(
            TermsAndConditionDialogUiModel(
                title = StringsManager.get("Adobe_Consents_Info_Title"),
                message = StringsManager.get("Adobe_Consents_Info_Message")
            )
        ).apply {
            this@AdobeConsentsController.pushToAncestorsOrSelf(
                this,
                "onboarding_dialog",
                removeView = false
            )
        }
    }

    override fun setupUI(dialog: () -> Unit) {
        super.setupUI(dialog)

        // Nothing is bound when `binding` is null, for example before the view exists.
        binding?.let {

            it.cancelButton.apply {
                visibility = View.VISIBLE
                text = StringsManager.get("OnBoarding_Consents_Button_Negative")
                // Both buttons use debounced listeners, so rapid repeated taps do not send the
                // consent status twice.
                setDebouncedOnClickListener {
                    handleDecline()
                }
            }

            it.acceptButton.apply {
                text = StringsManager.get("OnBoarding_Consents_Button_Positive")
                setDebouncedOnClickListener {
                    handleAccept()
                }
            }

            it.stepper.apply {
                // The step indicator appears only when the screen was opened from
                // "TERMS_AND_CONDITIONS". Any other value, or a null model, hides it.
                when (model?.fromPage) {
                    "TERMS_AND_CONDITIONS" -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.onboarding_step_three)
                        contentDescription = context.getString(R.string.terms_and_conditions_description_stepper_third)
                    }
                    else -> visibility = View.GONE
                }
            }

            it.sectionTitle.text = StringsManager.get("OnBoarding_Consents_Section_Title")
            it.sectionDescription.text = StringsManager.get("OnBoarding_Consents_Section_Message")
            // The container's accessibility text joins the title and description through
            // `joinNonBlank`, so a screen reader can announce them as one unit.
            it.titleContainer.contentDescription = joinNonBlank(it.sectionTitle.text, it.sectionDescription.text)
            it.linkTitle.text = StringsManager.get("OnBoarding_Consents_Link_Title")
            it.linkDescription.text = StringsManager.get("OnBoarding_Consents_Link_Message")
            it.linkHeader.contentDescription = joinNonBlank(it.linkTitle.text, it.linkDescription.text)

            // Display the underlined link label

            it.link.apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                text = StringsManager.get("OnBoarding_Consents_Link_Label")
            }
        }
    }

    private fun handleAccept() {
        // The SDK is switched on before the presenter is told, so tracking is enabled when the
        // ACCEPTED status is processed.
        AdformTrackingSdk.setEnabled(true)
        presenter?.showConsentsStatus(AdobeConsentsStatus.ACCEPTED)
    }

    private fun handleDecline() {
        // Declining turns tracking off in two places, the SDK and `AdFormTrackingManager`, before
        // NOT_ACCEPTED is reported.
        AdformTrackingSdk.setEnabled(false)
        AdFormTrackingManager.disableTracking()
        presenter?.showConsentsStatus(AdobeConsentsStatus.NOT_ACCEPTED)
    }

    /**
     * Decides whether to continue or to warn about permissions. `requested` makes a missing
     * permission acceptable when no rationale would be shown for it.
     */
    override fun setConsentRequested(requested: Boolean) {
        // If a dialog with this tag is already in the router, the call does nothing, so repeated
        // calls do not stack warning dialogs.
        if (getRouter()?.getControllerWithTag("APP_UPDATE_DIALOG_CONTROLLER") == null) {
            // `also` returns the non-null activity, so the trailing `run` handles only the case
            // where there is no activity.
            activity?.also { act ->
                act.takeIf {
                    (ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.PROCESS_OUTGOING_CALLS
                    ) ==
                            PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.CALL_PHONE
                            ) ==
                            PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.READ_PHONE_STATE
                            ) ==
                            PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.READ_CALL_LOG
                            ) ==
                            PackageManager.PERMISSION_GRANTED &&
                            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Version-gated permissions count as granted below their API
                                // level. On API 30, for example, the four base permissions plus
                                // ANSWER_PHONE_CALLS must be granted, and POST_NOTIFICATIONS is
                                // not checked.
                                ContextCompat.checkSelfPermission(
                                    it,
                                    Manifest.permission.ANSWER_PHONE_CALLS
                                ) == PackageManager.PERMISSION_GRANTED
                            } else true) &&

                            (if (Build.VERSION.SDK_INT >= 33) {
                                ContextCompat.checkSelfPermission(
                                    it,
                                    Manifest.permission.POST_NOTIFICATIONS
                                ) == PackageManager.PERMISSION_GRANTED
                            } else true)
                            ) ||

                            (requested && !ActivityCompat.shouldShowRequestPermissionRationale(
                                it,
                                Manifest.permission.PROCESS_OUTGOING_CALLS
                            ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                it,
                                Manifest.permission.CALL_PHONE
                            ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                it,
                                Manifest.permission.READ_PHONE_STATE
                            ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                it,
                                Manifest.permission.READ_CALL_LOG
                            ) && (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // The second branch passes only when requested is true and no
                                // permission would show a rationale. With any rationale pending,
                                // the dialog is pushed instead.
                                !ActivityCompat.shouldShowRequestPermissionRationale(
                                    it,
                                    Manifest.permission.ANSWER_PHONE_CALLS
                                )
                            } else true) &&

                                    (if (Build.VERSION.SDK_INT >= 33) {
                                        // Example: with `requested` true on API 33 and
                                        // READ_CALL_LOG denied, if no permission would show a
                                        // rationale, the second branch passes and the flow
                                        // continues. If READ_CALL_LOG would show one, `takeIf`
                                        // yields null and the warning dialog is pushed. With
                                        // `requested` false, any denied permission leads to the
                                        // dialog.
                                        !ActivityCompat.shouldShowRequestPermissionRationale(
                                            it,
                                            Manifest.permission.POST_NOTIFICATIONS
                                        )
                                    } else true))
                }?.apply {
                    // Reached only when the `takeIf` condition held. It runs the same Xiaomi and
                    // auto-start prompts as `showLoading`.
                    XiaomiUtils.newInstance(this)?.apply {
                        allowDisplayRestrictionDetectedNotification(act)
                        if (!XiaomiUtils.hasEverRequestedManually(act)) {
                            queryXiaomiOtherPermissions(act, true)
                        }
                    }
                    if (AutoStartHelper.isAutoStartDetected(this) && !AutoStartHelper.hasEverRequested(this)) {
                        AutoStartHelper.simpleRequestAutoStart(this, true, true)
                    }
                }?.also {
                    // `apply` returns the activity, which is non-null, so continuing always
                    // follows the prompts and the dialog branch below is skipped.
                    presenter?.onContinue()
                } ?: run {

                    // The warning dialog uses type 4 and this controller as its listener. Its tag
                    // matches the guard above, so it is not pushed a second time while it is
                    // shown.
                    AppUpdateDialogController.create(
                        AppControllerDialogUiModel(
                            title = (StringsManager.get("DMA_Permissions_title")
                                ?: ""),
                            message = (StringsManager.get("DMA_Permissions_message")
                                ?: ""),
                            button = (StringsManager.get("DMA_Permissions_btn") ?: ""),
                            warning = true,
                            type = 4,
                        ),
                        this
                    ).apply {
                        this@AdobeConsentsController.pushToAncestorsOrSelf(
                            controller = this,
                            tag = "APP_UPDATE_DIALOG_CONTROLLER",
                            removeView = false
                        )
                    }
                }
            } ?: run {
                // Runs only without an activity, so this inner `let` normally finds none either,
                // and in effect only `onContinue` executes.
                activity?.let { act ->
                    XiaomiUtils.newInstance(act)?.apply {
                        allowDisplayRestrictionDetectedNotification(act)
                        if (!XiaomiUtils.hasEverRequestedManually(act)) {
                            queryXiaomiOtherPermissions(act, true)
                        }
                    }
                    if (AutoStartHelper.isAutoStartDetected(act) && !AutoStartHelper.hasEverRequested(act)) {
                        AutoStartHelper.simpleRequestAutoStart(act, true, true)
                    }
                }
                presenter?.onContinue()
            }
        }
    }

    companion object {
        /**
         * A null model yields null arguments, which `createPresenter` turns into a default
         * `AdobeConsentsUiModel`.
         */
        fun newInstance(data: AdobeConsentsUiModel?) = AdobeConsentsController(data?.let {
            Bundle().apply {
                putParcelable("DATA", it)
            }
        })
    }
}
