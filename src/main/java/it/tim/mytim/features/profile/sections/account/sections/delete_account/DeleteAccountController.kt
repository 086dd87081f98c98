/*
 * Account-deletion screen: onCreateView inflates and stores the binding, and bindView then wires
 * the back navigation and the texts. The confirm button records a tracking action and calls
 * presenter.confirmDelete. The presenter later calls showThankYou, which swaps this screen for the
 * thank-you controller. createPresenter builds the uiModel from the "DATA" argument, or from a
 * default instance, and hands it to DeleteAccountPresenter. setUpUITarget35 pads the header and
 * the root for system insets.
 */
package it.tim.mytim.features.profile.sections.account.sections.delete_account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dev.chrisbanes.insetter.applyInsetter

import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerDeleteAccountBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.replaceWithFade
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class DeleteAccountController(args: Bundle?) :
    MyTIMController<
            DeleteAccountContract.Presenter,
            DeleteAccountUiModel,
            ControllerDeleteAccountBinding
            >(args),
    DeleteAccountContract.View {

    // Every text is looked up by key in the shared string map. A missing map or key yields an
    // empty string, never null. The confirm listener is also attached here, so it exists only if
    // binding is set.
    private fun initStrings() {
        val map = StringsManager.getInstance().getStringMap()
        binding?.let { binding ->
            binding.toolbar.setTitle(map?.get("ProfileDelete_title").orEmpty())
            binding.tvDeleteAccount.setText(map?.get("ProfileDeleteAccount_firstMessage").orEmpty())
            binding.tvDeleteAccountSecondMessage.setText(map?.get("ProfileDeleteAccount_secondMessage").orEmpty())
            binding.btnConfirm.setText(map?.get("ProfileDeleteAccount_common_confirmButton").orEmpty())
            binding.btnConfirm.setDebouncedOnClickListener {
                onConfirm()
            }
        }
    }

    private fun setUpNavigation() {
        // The toolbar's back action simply pops this controller, without calling the presenter.
        binding?.toolbar?.setNavigationOnClickListener {
            router?.popCurrentController()
        }
    }

    // Both helpers do nothing while binding is null, so they depend on onCreateView having stored
    // it first.
    override fun bindView(view: View) {
        setUpNavigation()
        initStrings()
    }

    // Tracking runs before the presenter call, so the action is recorded even if deletion later
    // fails.
    fun onConfirm() {
        TrackingManager.trackAction(
            "deleteAccount",
            "Profilo"
        )
        presenter.confirmDelete()
    }

    override fun showThankYou(
        thankYouUiModel: DisableEditThankYouUiModel
    ) {
        // The thank-you controller inherits this screen's target. The nullable cast throws
        // ClassCastException if the target exists but is not a BaseController. It then replaces
        // this controller with a fade under the tag "DISABLE_EDIT_THANK_YOU".
        val controller: BaseController<*, *> = DisableEditThankYouController.newInstance(thankYouUiModel)
        controller.targetController = targetController as BaseController<*, *>?
        router.replaceWithFade(
            controller,
            "DISABLE_EDIT_THANK_YOU",
            false
        )
    }

    override fun setUpUITarget35() {
        // Header and root each register two inset types, each with its own padding side. The
        // second block is identical on both views, so both receive the same extra padding.
        binding?.let { binding ->
            // Header: status bar and display cutout insets
            binding.header.applyInsetter {
                type(
                    false,
                    false,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    {
                        padding(false, true, false, false, true, false, false)
                    }
                )
                type(
                    false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    false,
                    false,
                    {
                        padding(false, false, false, false, true, false, false)
                    }
                )
            }
            // Root: navigation bar and display cutout insets
            binding.root.applyInsetter {
                type(
                    false,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    {
                        padding(false, false, false, true, false, false, false)
                    }
                )
                type(
                    false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    false,
                    false,
                    {
                        padding(false, false, false, false, true, false, false)
                    }
                )
            }
        }
    }

    override fun createPresenter(args: Bundle?): DeleteAccountContract.Presenter {
        // A missing bundle or a missing "DATA" entry falls back to reflective newInstance. That
        // call needs an accessible no-argument constructor and throws otherwise. The presenter
        // receives this same uiModel object.
        uiModel = args
            ?.getParcelableCompat(
                "DATA",
                DeleteAccountUiModel::class.java
            ) ?: DeleteAccountUiModel::class.java.newInstance()

        return DeleteAccountPresenter(
            this,
            uiModel
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The binding is inflated without attaching to container, because the router attaches the
        // returned root. Storing it lets the other methods reach the views through binding.
        val binding = ControllerDeleteAccountBinding.inflate(
            inflater,
            container,
            false
        )
        this.binding = binding

        return binding.root
    }
}
