/*
 * Shows a failure screen as a Conductor controller, built on a view binding and on a presenter
 * created from a model passed in the arguments. On bind it first dispatches error tracking, then
 * lets the presenter fill texts, icons and listeners through the view setters, then wires the
 * title tap. A back press and a title tap both end in the presenter's onPageLoaded. The link, its
 * separator and the support call to action are shown or hidden depending on their texts and on
 * flags from the string map.
 */
package it.tim.mytim.shared.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.button.MaterialButton
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.core.Session
import it.tim.mytim.databinding.ControllerKoConsistanceBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class KoConsistanceController(args: Bundle? = null) : MyTIMController<KoConsistanceContract.Presenter,
        KoConsistanceUiModel, ControllerKoConsistanceBinding>(args), KoConsistanceContract.View {

    companion object {
        val TAG: String = KoConsistanceController::class.java.simpleName
    }

    override fun createPresenter(args: Bundle?): KoConsistanceContract.Presenter {
        // The model comes from the DATA parcel when it is present; otherwise a blank one is
        // created by reflection, which needs a public no-argument constructor. It is stored in
        // uiModel before the presenter is built, so handleSupportClick can read errorCode later.
        uiModel = args?.getParcelableCompat("DATA", KoConsistanceUiModel::class.java)
            ?: KoConsistanceUiModel::class.java.newInstance()
        return KoConsistancePresenter(this, uiModel as KoConsistanceUiModel)
    }

    override fun bindView(view: android.view.View) {
        presenter.trackError()
        presenter.bindView()
        setBaseElements()

        Session.shouldResetLastViewedOffer = true
    }

    override fun setUpUITarget35() {
        binding?.run {
            // Pads the bottom of the root by the status and navigation bar insets, and its right
            // side by the mandatory gesture inset.
            root.applyInsetter {
                type(navigationBars = true, statusBars = true) {
                    padding(bottom = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(right = true)
                }
            }
        }
    }

    private fun setBaseElements() {
        binding?.apply {
            // The title also works as a close control: a debounced tap tracks a close click and
            // hands over to the presenter's onPageLoaded.
            title.setDebouncedOnClickListener {
                presenter.trackButtonClick("linea_scaduta_chiudi")
                presenter.onPageLoaded()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): android.view.View {
        binding = ControllerKoConsistanceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun handleBack(): Boolean {
        // Returning true consumes the back press, so the presenter's onPageLoaded runs instead of
        // the default pop.
        presenter.onPageLoaded()
        return true
    }

    override fun setTitle(title: String?) {
        binding?.title?.text = title ?: ""
    }

    override fun setMessage(message: String?) {
        binding?.txt?.text = message ?: ""
    }

    /**
     *  Shows wcbCtaTitle only when isWcbEnabled and the WCB_reg_enabled_app flag are both true
     */
    override fun setWcbTxt(isWcbEnabled: Boolean) {
        // String.toBoolean is true only for "true" in any letter case, so a missing map, a missing
        // key or any other value keeps the flag false.
        val isWcbFlagEnabled =
            StringsManager.instance.getStringMap()?.get("WCB_reg_enabled_app")?.toBoolean() ?: false

        binding?.apply {
            // Exactly one of title and wcbCtaTitle is visible after either branch.
            if (!isWcbEnabled || !isWcbFlagEnabled) {
                wcbCtaTitle.visibility = View.GONE
                title.visibility = View.VISIBLE
            } else {
                title.visibility = View.GONE
                wcbCtaTitle.apply {
                    // announce the text as a button to accessibility services
                    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                            super.onInitializeAccessibilityEvent(host, event)
                            event.className = MaterialButton::class.java.name
                        }

                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.className = MaterialButton::class.java.name
                        }
                    })
                    visibility = View.VISIBLE
                }
            }
            // The text and the debounced listener are set in both branches, so they are already in
            // place even while the view is gone.
            wcbCtaTitle.text =
                StringsManager.instance.getStringMap()?.get("WCB_signup_Alert_Message") ?: ""
            wcbCtaTitle.setDebouncedOnClickListener {
                handleSupportClick()
            }
        }
    }

    override fun setButtonText(message: String?) {
        binding?.btn?.text = message ?: ""
    }

    override fun setLinkText(message: String?) {
        binding?.apply {
            // Null or empty link text hides the link together with its "or" separator; otherwise
            // both are shown, and the separator takes its text from the string map.
            if (message.isNullOrEmpty()) {
                btnLink.visibility = View.GONE
                tvOr.visibility = View.GONE
            } else {
                tvOr.visibility = View.VISIBLE
                tvOr.text = StringsManager.instance.getStringMap()
                    ?.get("Not_Available_Consistences_Or")
                btnLink.visibility = View.VISIBLE
                btnLink.text = message
            }
        }
    }

    override fun setButtonClickListener(btnClickListener: android.view.View.OnClickListener) {
        binding?.btn?.setOnClickListener(btnClickListener)
    }

    override fun setLinkClickListener(linkClickListener: android.view.View.OnClickListener) {
        binding?.btnLink?.setOnClickListener(linkClickListener)
    }

    override fun setButtonIcon(buttonAction: String) {
        // REACTIVATION_LINE gets ic_error_circle; any other action, including an empty string,
        // gets ic_bundle_error.
        binding?.img?.setImageResource(
            if (buttonAction == "REACTIVATION_LINE")
                R.drawable.ic_error_circle
            else
                R.drawable.ic_bundle_error
        )
    }

    override fun showEmptyState() {
        (targetController as? BaseController<*, *>)?.let {
            try {
                it.showEmptyState()
            } catch (e: Exception) {
                // Do nothing
            }
        }
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        try {
            (getActivity()?.window)?.let { window ->
                WindowInsetsControllerCompat(
                    window,
                    window.decorView
                ).setAppearanceLightStatusBars(changeType.isEnter)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).v(e)
        }
    }

    /**
     * Tracks the support click and asks the presenter to select tab 5
     */
    private fun handleSupportClick() {
        TrackingManager.trackSectionEvent(
            section = 5,
            buttonName = "WCB-Chiedi supporto",
            subsect1 = uiModel.errorCode
        )
        presenter.onTabSelected(5)
    }
}
