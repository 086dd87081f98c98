/*
 * Shows a modal for update, alert and permission prompts, built from a model read from its
 * arguments under "DATA". The companion create bundles the model and sets the target controller,
 * which must implement ActionListener. Most button handlers pop this dialog from the router and
 * then report the choice to that target. setupViewCallbacks loads the model, calls setupUI and
 * records a tracking state for types 5 and 6. setupUI fills the texts and link, picks an icon,
 * wires the handlers from the warning flag, then a second pass overrides visibility and handlers
 * for types 3 to 6 and for models with no url.
 */
package it.tim.mytim.features.common.dialog

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.Controller
import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerAppUpdateDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class AppUpdateDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerAppUpdateDialogBinding>(args) {

    /**
     * The dialog is popped before the target is notified, so the listener runs after it has left
     * the router. If the target is not an ActionListener, the dialog just closes.
     */
    private fun requestClose() {
        router.popController(this)
        (targetController as? ActionListener)?.onCloseRequested()
    }

    private fun requestUpdate() {
        router.popController(this)
        (targetController as? ActionListener)?.onUpdateRequested()
    }

    private fun postpone() {
        router.popController(this)
        (targetController as? ActionListener)?.onPostponed()
    }

    /**
     * The url comes from model.url, with null turned into an empty string by the caller.
     */
    private fun openUrl(url: String) {
        router.popController(this)
        (targetController as? ActionListener)?.onLinkSelected(url)
    }

    /**
     * Unlike the other actions this does not pop the dialog, so it stays open behind the settings
     * screen. Any exception from starting the activity is logged at verbose level and swallowed.
     */
    private fun openAppSettings() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package-scheme Uri carrying this app's package name makes the settings screen open
            // this app's details page.
            intent.data = Uri.fromParts("package", applicationContext?.packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
            Timber.tag(TAG).v(e)
        }
    }

    /**
     * The model type is forwarded so one listener method can tell types 4, 5 and 6 apart.
     */
    private fun performAction(type: Int) {
        router.popController(this)
        (targetController as? ActionListener)?.onActionSelected(type)
    }

    fun isDismissible(): Boolean = true

    override fun getBackgroundView(): View? = null

    /**
     * This is null while no view binding exists.
     */
    override fun getCloseButton(): View? = binding?.close

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerAppUpdateDialogBinding.inflate(inflater, container, false)


    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        // Missing arguments fall back to a model built by reflection, which needs a public
        // no-argument constructor or newInstance throws.
        val model = args?.getParcelableCompat("DATA", AppControllerDialogUiModel::class.java)
            ?: AppControllerDialogUiModel::class.java.newInstance()

        setupUI(model)

        // 5: background location dialog, 6: battery consumption dialog
        if (model.type == 6 ||
            model.type == 5
        ) {
            // Type 6 and type 5 each report their own screen name, under the same section.
            TrackingManager.trackState(if (model.type == 6) "modale controllo consumo batteria" else "modale posizione in background",
                "Smart agent")
        }
    }

    private fun setupUI(model: AppControllerDialogUiModel) {
        binding?.let { binding ->
            binding.title.text = model.title
            binding.message.text = model.message
            binding.button.text = model.button

            // The link is shown only when maintenanceLink has text; it displays that text but
            // opens model.url.
            if (!model.maintenanceLink.isNullOrBlank()) {
                binding.link.isVisible = true
                binding.link.text = model.maintenanceLink
                binding.link.setDebouncedOnClickListener {
                    openBrowserFromButton(model.url)
                }
            } else {
                binding.link.isVisible = false
            }

            when {
                // Branch order matters: the warning-and-type-1 case must come before the plain
                // type 1 case. Example: warning true with type 1 gets the reload icon, and warning
                // false with type 1 gets the download icon.
                model.type == 0 -> {
                    binding.icon.apply {
                        setImageResource(R.drawable.ic_service_unavailable)
                        setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.alert_dialog_icon
                                )
                            )
                        )
                    }
                }

                model.type == 3 -> {
                    binding.icon.apply {
                        setImageResource(R.drawable.ic_alert_triangle)
                        setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.alert_dialog_icon
                                )
                            )
                        )
                    }
                }

                model.type == 4 -> {
                    binding.icon.apply {
                        setImageResource(R.drawable.ic_permissions_dialog)
                        setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.alert_dialog_icon
                                )
                            )
                        )
                    }
                }

                model.warning && model.type == 1 -> {
                    binding.icon.apply {
                        setImageResource(R.drawable.ic_reload)
                        setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.alert_dialog_icon_alternative
                                )
                            )
                        )
                    }
                }

                model.type == 1 -> {
                    binding.icon.apply {
                        setImageResource(R.drawable.ic_download)
                        setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.alert_dialog_icon_alternative
                                )
                            )
                        )
                    }
                }

                model.type == 5 -> {
                    binding.icon.apply {
                        setImageResource(R.drawable.ic_permission_location)
                        setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorText
                                )
                            )
                        )
                    }
                }

                model.type == 6 -> {
                    binding.icon.apply {
                        setImageResource(R.drawable.ic_permission_battery)
                        setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorText
                                )
                            )
                        )
                    }
                }

                else -> {
                    // Resource 0 clears the image, so type 2 or any unknown type shows no icon.
                    binding.icon.apply {
                        setImageResource(0)
                    }
                }
            }

            // First wiring pass. With warning on, type 0 maps to update and close, and other types
            // to open url and postpone. With warning off, the close button is hidden.
            if (model.warning) {
                if (model.type == 0) {

                    binding.button.setDebouncedOnClickListener { requestUpdate() }
                    binding.close.setDebouncedOnClickListener { requestClose() }
                } else {
                    binding.button.setDebouncedOnClickListener { openUrl(model.url.orEmpty()) }
                    binding.close.setDebouncedOnClickListener { postpone() }
                }
            } else {
                // Type 0 asks the target to update; other types try to open model.url directly,
                // without popping the dialog.
                if (model.type == 0)
                    binding.button.setDebouncedOnClickListener { requestUpdate() }
                else binding.button.setDebouncedOnClickListener { openBrowserFromButton(model.url) }
                binding.close.isVisible = false
            }

            when {
                // These branches run after the wiring above and override it. Type 3 shows neither
                // the close nor the action button.
                model.type == 3 -> {
                    binding.close.isVisible = false
                    binding.button.isVisible = false
                }

                // For permission types the button ignores the warning wiring, tracks a click for
                // types 5 and 6, and then pops with performAction. The close button is hidden even
                // when warning is set.
                model.type == 5 || model.type == 6 || model.type == 4 -> {
                    binding.title.text = model.title
                    binding.button.setDebouncedOnClickListener {

                        if (model.type == 6 ||
                            model.type == 5
                        ) {

                            TrackingManager.dispatchAction(
                                "clickAction",
                                "Smart agent",
                                mutableMapOf(
                                    "buttonName" to if (model.type == 6) "modale_controllo_consumo_batteria_prosegui"
                                    else "modale_posizione_in_background_prosegui"
                                )
                            )
                        }

                        performAction(model.type)
                    }
                    binding.close.isVisible = false
                }

                // Without a link the button leads to the app settings
                model.url.isNullOrBlank() -> {
                    // Example: a type 0 model with a blank url loses its icon, and its button now
                    // opens the app settings instead of requesting an update.
                    binding.icon.isVisible = false
                    binding.button.setDebouncedOnClickListener {
                        openAppSettings()
                    }
                }

                else -> {
                    // With a url present, the icon is made visible again.
                    binding.icon.isVisible = true
                }
            }
        }
    }

    companion object {

        val TAG: String = AppUpdateDialogController::class.java.simpleName

        /**
         * The generic bound makes the listener both a Controller, so it can be the target, and an
         * ActionListener, so the casts in the handlers succeed.
         */
        fun <T> create(
            model: AppControllerDialogUiModel,
            actionListener: T
        ): AppUpdateDialogController where T : Controller, T : ActionListener =
            AppUpdateDialogController(model.toBundle()).apply { targetController = actionListener }
    }

    private fun openBrowserFromButton(
        url: String?
    ) {
        // A null url does nothing. A blank url is still parsed, and a failed start is only logged.
        if (url == null) return

        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        } catch (e: Exception) {
            Timber.tag(TAG).v(e)
        }
    }

    /**
     * Every method except onActionSelected has an empty default, so an implementer must provide
     * only that one.
     */
    interface ActionListener {

        fun onUpdateRequested() {}

        fun onCloseRequested() {}

        fun onLinkSelected(url: String) {}

        fun onActionSelected(type: Int)

        fun onPostponed() {}
    }
}
