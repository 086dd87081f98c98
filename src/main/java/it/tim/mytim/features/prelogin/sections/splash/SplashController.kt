/*
 * Splash screen controller: it forwards startup and user events to the SplashContract presenter
 * and carries out the navigation the presenter asks for through its View methods. onCreateView
 * hands the presenter the MSISDN, app version and push data. hideSplash and onPermissionRequested
 * handle the telephony and notification permissions and the XiaomiUtils and AutoStartHelper
 * prompts, and only then call checkSessionAndLogin. Later results go to terms, consents, widget
 * picker, login, biometric input or home. As AppUpdateDialogController.ActionListener it receives
 * the callbacks of the single dialog tagged "APP_UPDATE_DIALOG_CONTROLLER". Deep-link state
 * written by openSection stays on uiModel so onActivityResult can rebuild the login model from it.
 */
package it.tim.mytim.features.prelogin.sections.splash

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.tbruyelle.rxpermissions2.RxPermissions
import it.tim.domain.models.splash.SplashUiModel
import it.tim.mytim.MainActivity
import it.tim.mytim.TouchIdInputActivity
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerSplashBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.features.common.dialog.AppUpdateDialogController
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsController
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionController
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerController
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.utils.BiometricHelper
import it.tim.mytim.utils.StringsManager
import org.fenberex.dialmyapp.util.AutoStartHelper
import org.fenberex.dialmyapp.util.XiaomiUtils
import timber.log.Timber

class SplashController(args: Bundle? = null) :
    BaseController<SplashContract.Presenter, SplashUiModel>(args),
    SplashContract.View, AppUpdateDialogController.ActionListener {


    override val controller: BaseController<*, *>
        get() = this


    /**
     * Decides whether startup may continue or the permissions dialog must be shown. Nothing at all
     * happens while a dialog with the shared tag is already on the router, and with no activity it
     * goes straight to checkSessionAndLogin.
     */
    override fun onPermissionRequested(requested: Boolean) {
        if (router?.getControllerWithTag("APP_UPDATE_DIALOG_CONTROLLER") == null) {
            val nn = activity
            if (nn != null) {
                // On API 33 and above, all six permissions must be granted, including
                // POST_NOTIFICATIONS; this matches the set hideSplash requests on those versions.
                val permissionsGranted = if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.checkSelfPermission(nn, Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(
                                nn, Manifest.permission.CALL_PHONE
                            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.READ_CALL_LOG
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.ANSWER_PHONE_CALLS
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    // Below API 33 notifications are not checked, and ANSWER_PHONE_CALLS counts
                    // only from Android O. So on API 24 the first four grants are enough.
                    ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.PROCESS_OUTGOING_CALLS
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.READ_CALL_LOG
                    ) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ActivityCompat.checkSelfPermission(
                        nn, Manifest.permission.ANSWER_PHONE_CALLS
                    ) == PackageManager.PERMISSION_GRANTED)
                }

                // True if the platform would show a rationale for any one of the permissions,
                // which happens after the user has denied it at least once without blocking
                // further prompts.
                val permissionRationale = if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.PROCESS_OUTGOING_CALLS
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.CALL_PHONE
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.READ_PHONE_STATE
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.READ_CALL_LOG
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.ANSWER_PHONE_CALLS
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.POST_NOTIFICATIONS
                    )
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.PROCESS_OUTGOING_CALLS
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.CALL_PHONE
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.READ_PHONE_STATE
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.READ_CALL_LOG
                    ) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityCompat.shouldShowRequestPermissionRationale(
                        nn, Manifest.permission.ANSWER_PHONE_CALLS
                    ))
                }

                // Continues when everything is granted, or when a request was already made and no
                // rationale applies. Example: requested=true with rationale=false continues even
                // though a permission is missing. requested=false with one grant missing opens the
                // dialog, and so does requested=true after a plain denial, because rationale is
                // then true.
                if (permissionsGranted || (requested && !permissionRationale)) {
                    // newInstance may return null, and then the XiaomiUtils steps are skipped.
                    // These steps repeat the ones in both hideSplash callbacks, so keep the three
                    // in step.
                    val helper = XiaomiUtils.newInstance(nn)
                    if (helper != null) {
                        // aggiungo la possibilità di mandare i messaggi di warning di permissions
                        helper.allowDisplayRestrictionDetectedNotification(nn)
                        // Chiedo gli altri permessi MIUI se mai richiesti manualmente
                        if (!XiaomiUtils.hasEverRequestedManually(nn)) helper.queryXiaomiOtherPermissions(
                            nn, true
                        )
                    }
                    // Richiedo l'avvio automatico se rilevato e mai richiesto
                    if (AutoStartHelper.isAutoStartDetected(nn) && !AutoStartHelper.hasEverRequested(nn)) AutoStartHelper.simpleRequestAutoStart(
                        nn, true, true
                    )

                    // Startup moves on only through this call, here and in the other permission
                    // paths.
                    presenter?.checkSessionAndLogin()

                } else {
                    // Pushed under the same tag the guard above checks, so a second call cannot
                    // stack another dialog. Missing string keys give empty text, and passing this
                    // makes the dialog report back to onActionSelected and the other listener
                    // methods.
                    pushToAncestorsOrSelf(
                        AppUpdateDialogController.create(
                            AppControllerDialogUiModel(
                                title = StringsManager.get("DMA_Permissions_title") ?: "",
                                message = StringsManager.get("DMA_Permissions_message") ?: "",
                                button = StringsManager.get("DMA_Permissions_btn") ?: "",
                                warning = false,
                                type = 4
                            ), this
                        ), "APP_UPDATE_DIALOG_CONTROLLER", false
                    )
                }

            } else presenter?.checkSessionAndLogin()
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView, because a Conductor controller outlives
     * its view.
     */
    private var binding: ControllerSplashBinding? = null

    companion object {
        /**
         * Used as the Timber tag in onLinkSelected.
         */
        @JvmField
        val TAG: String = SplashController::class.java.simpleName

        /**
         * With a null uiModel no args Bundle is made, and createPresenter then falls back to a
         * default SplashUiModel.
         */
        fun create(uiModel: SplashUiModel?) = SplashController(
            uiModel?.let {
                Bundle().apply {
                    // The "DATA" key must match the one read in createPresenter.
                    putParcelable("DATA", uiModel)
                }
            }
        )
    }

    /**
     * Besides building the presenter, it sets uiModel from the same object it passes in, so
     * uiModel is ready before onCreateView reads it.
     */
    override fun createPresenter(args: Bundle?): SplashContract.Presenter =
        SplashPresenter(this, (args?.getParcelableCompat<SplashUiModel>("DATA") ?: SplashUiModel()).also {
            uiModel = it
        })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerSplashBinding.inflate(inflater, container, false)

        // The cast yields null when the host is not a MainActivity, and the presenter then gets a
        // null MSISDN.
        val test: MainActivity? = activity as? MainActivity
        presenter.onMsisdnReceived(test?.msisdn)
        // Versione app: "7.2.4"
        presenter.initializeApp("7.2.4")
        presenter.markNotificationRead(uiModel.messageId)
        presenter.handlePushNotification(uiModel.pushNotificationExtra)

        // Not null here, because it was assigned at the top of this method.
        return binding!!.root
    }


    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Drops the view binding so the destroyed view hierarchy is not kept alive by the
        // controller.
        binding = null
    }

    override fun showTermsAndConditions(termsAndConditionUiModel: TermsAndConditionUiModel) {
        pushController(TermsAndConditionController.newInstance(termsAndConditionUiModel))
    }

    override fun showWidgetPicker(widgetLinePickerUiModel: WidgetLinePickerUiModel) {
        // Tagged "WIDGETLINEPICKER" so the router can look the picker up by tag.
        pushController(WidgetLinePickerController(createArgs(widgetLinePickerUiModel)), "WIDGETLINEPICKER")
    }

    override fun showLogin(loginUiModel: LoginUiModel) {
        // setRoot replaces the whole back stack, so the splash is gone and back from login does
        // not return here.
        router.setRoot(
            RouterTransaction.with(LoginSwitchController.newInstance(loginUiModel))
                .tag("LOGIN")
        )
    }

    /**
     * Asks for the same permissions that onPermissionRequested checks. The success and error
     * callbacks both run the vendor prompts and then checkSessionAndLogin, so startup goes on
     * whatever the user grants. With no activity it goes on at once.
     */
    override fun hideSplash() {
        activity?.apply {
            RxPermissions(this)
                .request(
                    Manifest.permission.PROCESS_OUTGOING_CALLS,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Manifest.permission.ANSWER_PHONE_CALLS else Manifest.permission.INTERNET,
                    if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS else Manifest.permission.INTERNET
                )
                .subscribe(
                    {
                        // The activity is read again inside the callback, since the controller may
                        // have been detached while the system dialog was open.
                        activity?.apply {
                            val helper = XiaomiUtils.newInstance(this@apply)
                            if (helper != null) {
                                helper.allowDisplayRestrictionDetectedNotification(this@apply)
                                // Aggiungo la possibilità di mandare i messaggi di warning di permissions
                                // Chiedo gli altri permessi MIUI se mai richiesti manualmente
                                if (!XiaomiUtils.hasEverRequestedManually(this@apply)) helper.queryXiaomiOtherPermissions(
                                    this@apply, true
                                )
                            }

                            // Richiedo l'avvio automatico se rilevato e mai richiesto
                            if (AutoStartHelper.isAutoStartDetected(this@apply) && !AutoStartHelper.hasEverRequested(
                                    this@apply
                                )
                            ) AutoStartHelper.simpleRequestAutoStart(
                                this@apply,
                                true,
                                true
                            )
                        }
                        presenter?.checkSessionAndLogin()

                    }, {
                        activity?.apply {
                            val helper = XiaomiUtils.newInstance(this@apply)
                            if (helper != null) {
                                helper.allowDisplayRestrictionDetectedNotification(this@apply)
                                // Aggiungo la possibilità di mandare i messaggi di warning di permissions
                                // Chiedo gli altri permessi MIUI se mai richiesti manualmente
                                if (!XiaomiUtils.hasEverRequestedManually(this@apply)) helper.queryXiaomiOtherPermissions(
                                    this@apply, true
                                )
                            }

                            // Richiedo l'avvio automatico se rilevato e mai richiesto
                            if (AutoStartHelper.isAutoStartDetected(this@apply) && !AutoStartHelper.hasEverRequested(
                                    this@apply
                                )
                            ) AutoStartHelper.simpleRequestAutoStart(
                                this@apply,
                                true,
                                true
                            )
                        }
                        presenter?.checkSessionAndLogin()
                    }
                )
        } ?: run {
            presenter?.checkSessionAndLogin()
        }


    }


    /**
     * Passes the extras to the presenter as they are, including null.
     */
    fun processDeeplinkExtras(deeplinkExtras: Bundle?) {
        presenter.processIntentExtras(deeplinkExtras)
    }

    /**
     * Stores the deep-link fields on uiModel before navigating. onActivityResult later copies them
     * into the LoginUiModel when biometric input is cancelled.
     */
    fun openSection(
        section: String?,
        deeplinkUri: String,
        sectionLine: String?,
        fromForceTouch: Boolean,
        deeplinkFromWidget: Boolean,
    ) {
        uiModel.deepLink = section
        uiModel.deepLinkUri = deeplinkUri
        uiModel.deepLinkLine = sectionLine
        uiModel.fromForceTouch = fromForceTouch
        uiModel.deeplinkFromWidget = deeplinkFromWidget

        presenter.navigateToSection(
            section, deeplinkUri, sectionLine, fromForceTouch, deeplinkFromWidget
        )
    }

    override fun onErrorShown(code: String) {
        // Only "String_Error" closes the activity; every other code gets the base handling.
        if (code == "String_Error") {
            activity?.finish()
        } else super.onErrorShown(code)
    }

    override fun showHome(homeUiModel: HomeUiModel) {
        // Runs before HOME is pushed.
        clearFields()

        pushController(HomeController(createArgs(homeUiModel)), "HOME")
    }

    override fun showAdobeConsents(adobeConsentsUiModel: AdobeConsentsUiModel) {
        pushController(AdobeConsentsController.newInstance(adobeConsentsUiModel))
    }

    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        // "Expired_Session" reloads the page through onPageLoaded; any other code, null included,
        // goes to validateCode. The method returns true for every code.
        if (code == "Expired_Session") presenter.onPageLoaded()
        else presenter.validateCode(code)
        return true
    }

    override fun handleBack(): Boolean {
        // Instead of popping the router, it sends the user to the launcher with a HOME intent and
        // leaves the app task in place. Returning true tells Conductor the back press was
        // consumed.
        activity?.let {
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ContextCompat.startActivity(it, startMain, null)
        }
        return true
    }

    override fun handleSessionError(code: String) {
        // Same split as handleErrorAction, but codes other than "Expired_Session" go to
        // handleDialogCode.
        if (code == "Expired_Session") presenter.onPageLoaded()
        else presenter.handleDialogCode(code)
    }

    override fun showTouchIdInput() {
        // When biometrics are unavailable the biometric step is skipped and home loading starts
        // directly. With an available sensor but no activity, nothing is started.
        if (BiometricHelper.isBiometricAvailable(context)) {
            activity?.let {
                // Request code 2 is the value handled by the second branch of onActivityResult.
                startActivityForResult(
                    TouchIdInputActivity.createIntent(it), 2
                )
            }
        } else presenter.getConsistencesAndGoToHome()
    }

    override fun showAppDialog(appControllerDialogUiModel: AppControllerDialogUiModel) {
        // Only one tagged dialog at a time; a request that arrives while one is shown is dropped,
        // not queued.
        if (router?.getControllerWithTag("APP_UPDATE_DIALOG_CONTROLLER") == null) {
            pushToAncestorsOrSelf(
                AppUpdateDialogController.create(appControllerDialogUiModel, this), "APP_UPDATE_DIALOG_CONTROLLER", false
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 1 and 2 follow identical logic, and any other request code or result code is
        // ignored.
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    // Success continues to home through the same presenter call that
                    // showTouchIdInput uses when biometrics are missing.
                    Activity.RESULT_OK -> presenter.getConsistencesAndGoToHome()
                    Activity.RESULT_CANCELED -> {
                        // A login started from a widget leaves to the launcher. Otherwise login is
                        // shown with skipAutoLogin=true, so the user is not sent straight back
                        // into the flow they just cancelled.
                        if (uiModel.loginFromWidget) handleBack()
                        else showLogin(
                            LoginUiModel(
                                loginFromWidget = uiModel.loginFromWidget,
                                appWidgetId = uiModel.appWidgetId,
                                isFromForceTouch = uiModel.fromForceTouch,
                                section = uiModel.deepLink,
                                deepLinkUri = uiModel.deepLinkUri,
                                sectionLine = uiModel.deepLinkLine,
                                skipAutoLogin = true
                            )
                        )


                    }
                }
            }

            // richiesta Touch ID
            2 -> {
                // Example: RESULT_CANCELED with loginFromWidget false makes LoginSwitchController
                // the root, tagged "LOGIN", carrying the deep-link fields stored by openSection.
                when (resultCode) {
                    Activity.RESULT_OK -> presenter.getConsistencesAndGoToHome()
                    Activity.RESULT_CANCELED -> {
                        if (uiModel.loginFromWidget) handleBack()
                        else showLogin(
                            LoginUiModel(
                                loginFromWidget = uiModel.loginFromWidget,
                                appWidgetId = uiModel.appWidgetId,
                                isFromForceTouch = uiModel.fromForceTouch,
                                section = uiModel.deepLink,
                                deepLinkUri = uiModel.deepLinkUri,
                                sectionLine = uiModel.deepLinkLine,
                                skipAutoLogin = true
                            )
                        )


                    }
                }
            }
        }
    }

    // Versione app: "7.2.4"
    override fun onCloseRequested() = presenter.validateVersion("7.2.4")

    /**
     * Runs the initialization again with the same version literal that onCreateView uses.
     */
    override fun onUpdateRequested() = presenter.initializeApp("7.2.4")


    /**
     * The dialog type is ignored, so every action selection goes on with session check and login.
     */
    override fun onActionSelected(type: Int) {
        presenter?.checkSessionAndLogin()
    }

    /**
     * Postponing still starts the image download.
     */
    override fun onPostponed() = presenter.downloadZipImages()

    /**
     * The download starts before the link is opened, so it runs even if no app can handle the URL.
     */
    override fun onLinkSelected(url: String) {
        presenter.downloadZipImages()

        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            })
        } catch (e: Exception) {
            // A failure to start the view intent, such as no app handling the URL, is logged and
            // not rethrown, so the splash stays usable.
            Timber.tag(TAG).e(e, "No app available to open store link")
        }

    }


}
