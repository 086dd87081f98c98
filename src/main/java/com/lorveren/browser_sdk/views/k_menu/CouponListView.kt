/*
 * Builds and drives the coupon menu panel. One layout is inflated at construction and a coupon
 * adapter is attached to it. getView then fills the layout with the coupons, activation state,
 * earth-mark rating, call-to-action or impact button, styling and translated settings texts, and
 * returns the same view on every call. Pages are switched through a ViewFlipper (0 list, 1
 * settings, 2 consent), and getView must run before showPage because only getView binds the
 * flipper. Click and toggle listeners are wired in a main-thread coroutine; user actions go to
 * couponListAction and analytics, and the toggles write to settings.
 */
package com.lorveren.browser_sdk.views.k_menu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ViewFlipper
import android.widget.ViewSwitcher
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.UserConsentService
import com.lorveren.browser_sdk.configuration.KindredConfig
import com.lorveren.browser_sdk.helpers.ImpactActionType
import com.lorveren.browser_sdk.views.CouponsAdapter
import com.lorveren.browser_sdk.views.popup.consent.UserConsentPopup
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.helpers.dpToPixels
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.getItem
import com.lorveren.coreSdk.types.CouponAndOffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@Suppress("unused")
internal class CouponListView(
    private val context: Context,
    private val settings: CoreSettings,
    private val consentService: UserConsentService?,
    private val analytics: Analytics?,
    private val couponListAction: OnCouponListAction,
) : CoroutineScope {
    /**
     * Delegates to the MainScope held in job, so every launch from this class runs on the main
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job.coroutineContext

    private val job: CoroutineScope = MainScope()
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Inflated once with no parent, so repeated getView calls reconfigure this same view tree
     * rather than building a new one.
     */
    private val rootView = inflater.inflate(R.layout.k_menu_coupons_layout, null)
    private lateinit var viewSwitcher: ViewFlipper
    /**
     * A null coupon skips onCouponCodeSelected, but the click is still logged.
     */
    private val couponsAdapter = CouponsAdapter(context) {
        it?.apply {
            couponListAction.onCouponCodeSelected(this)
        }

        KindredLog.debug("${this.classTag}:coupons", "Coupon Clicked $it")
    }
    private var consentView: View? = null

    init {
        rootView.findViewById<RecyclerView>(R.id.k_rc_coupons).apply {
            this.adapter = couponsAdapter
        }
    }

    fun showPage(index: Int) {
        // viewSwitcher is lateinit and only assigned in getView, so calling this earlier throws.
        viewSwitcher.displayedChild = index
    }

    private val kindredConfig: KindredConfig
        get() = KindredConfig.getInstance(context)

    private fun onConsentNotesClick(view: View) {
        onManageConsent()
    }

    private fun onPrivacyHeadingClick(view: View) {
        onManageConsent()
    }

    private fun onPrivacyButtonClick(view: View) {
        onManageConsent()
    }

    private fun onSettingBackClick(view: View) {
        showPage(0)
        couponListAction.setFooterVisibility(false)
        analytics?.trackAction("clicked_action", mapOf(
                "label" to "collapse_setting"
        ))
    }

    /**
     * The switch state is written straight to settings under the auto-activation key; analytics
     * records only that the toggle happened, not the new value.
     */
    private fun onAutoApplyToggled(button: CompoundButton, isChecked: Boolean) {
        settings.setBoolean("AUTOMATIC_DEAL_ACTIVATION_KEY", isChecked)
        analytics?.trackAction("toggle", mapOf(
                "label" to "auto_apply"
        ))
    }

    private fun onHideBarToggled(button: CompoundButton, isChecked: Boolean) {
        // Checked maps directly to isShowPinModal being true.
        settings.isShowPinModal = isChecked
        analytics?.trackAction("toggle", mapOf(
                "label" to "hide_bar"
        ))
    }

    fun getView(coupons: List<CouponAndOffer>, isActivated: Boolean, onActivate: () -> Unit, showEarthMark: Boolean, score: Float? = null, ctaButtonText: String? = null,): View {
        viewSwitcher = rootView.findViewById(R.id.viewSwitcher)
        val activateButton = rootView.findViewById<Button>(R.id.click_to_plant_trees)
        val switcher = rootView.findViewById<ViewSwitcher>(R.id.activate_or_impact_btn_holder)
        //Display earthmark ratings
        val earthMarkUiSwitcher = rootView.findViewById<ViewSwitcher>(R.id.earthMark_note_switcher)
        // With a null score the earth-mark switcher keeps whatever child it showed before. For
        // example, a score of 4.5 with showEarthMark true sets the stars to 4.5 and shows child 1.
        score?.let {
            if (showEarthMark) {
                rootView.findViewById<RatingBar>(R.id.earthmark_score).rating = it
                earthMarkUiSwitcher.displayedChild = 1
                rootView.findViewById<LinearLayout>(R.id.coupon_list_earthmark)?.setOnClickListener { onEarthMarkClick(it) }
            } else earthMarkUiSwitcher.displayedChild = 0
        }

        // Activated panels show the notes and hide the button holder. The next block can show the
        // holder again.
        if (isActivated) {
            rootView.findViewById<TextView>(R.id.coupon_list_note).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.coupon_list_subNote).visibility = View.VISIBLE
            switcher.visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.coupon_list_note).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.coupon_list_subNote).visibility = View.GONE
            switcher.visibility = View.VISIBLE
            switcher.displayedChild = 0
        }
        //Impact action
        val onboardingFinished = kindredConfig.isOnboardingFinished
        val actionType: ImpactActionType? = kindredConfig.impactActionType

        // Non-empty CTA text wins over the impact button. For example, isActivated true with text
        // "Apply" re-shows the holder hidden above, on child 0, with that label. Activated with
        // onboarding finished and no text shows child 1 instead; activated with neither leaves the
        // holder hidden.
        if (!ctaButtonText.isNullOrEmpty()) {
            switcher.visibility = View.VISIBLE
            switcher.displayedChild = 0
            activateButton.text = ctaButtonText
        } else if (onboardingFinished && isActivated) { // once onboarding has finished, show the impact action button
            switcher.visibility = View.VISIBLE
            switcher.displayedChild = 1
            rootView.findViewById<Button>(R.id.trackImpactButton).setOnClickListener {
                onImpactActionClick(actionType, it)
            }
        }

        // The lambda captures this call's isActivated and onActivate, so each getView call
        // replaces the previous listener.
        activateButton.setOnClickListener { onActivateClick(onActivate, isActivated, it) }

        // primaryColor and settingsImage are converted with toInt and used as resource ids. When
        // primaryColor is absent, the success button color is used instead.
        settings.popupAsset?.let { assets ->
            val color = assets.primaryColor?.let {
                ContextCompat.getColor(context, it.toInt())
            } ?: ContextCompat.getColor(context, R.color.kindred_button_success)
            activateButton.setBackgroundColor(color)
            val radius = dpToPixels(assets.buttonRadius, context)
            // A rounded rectangle in the same color replaces the plain background, giving the
            // button corners of buttonRadius dp.
            val drawable = GradientDrawable().apply {
                shape =
                    GradientDrawable.RECTANGLE
                cornerRadius = radius.toFloat()
                setColor(color)
            }
            activateButton.background = drawable
            assets.settingsImage?.let {
                rootView.findViewById<ImageButton>(R.id.settings_btn).setImageResource(it.toInt())
            }
        }

        couponsAdapter.setCoupons(coupons)

        //Settings translations view
        val autoCheckTitle = rootView.findViewById<TextView>(R.id.auto_check_title)
        val autoCheckDesc = rootView.findViewById<TextView>(R.id.auto_check_desc)
        val allowPinIconTitle = rootView.findViewById<TextView>(R.id.allow_pin_title)
        val allowPinIconDesc = rootView.findViewById<TextView>(R.id.allow_pin_desc)
        val settingsTitle = rootView.findViewById<TextView>(R.id.km_settings_title)

        // Each label takes the settings value under its key and falls back to the bundled string
        // resource.
        autoCheckTitle.text = settings.getItem("KKTranslationsAutoCheckCouponsTitle", context.getString(R.string.kindred_auto_check_coupons))
        autoCheckDesc.text = settings.getItem("KKTranslationsAutoCheckCouponsDesc", context.getString(R.string.kindred_automatically_check_for_coupons))
        allowPinIconTitle.text = settings.getItem("KKTranslationsAllowPinnedIcon", context.getString(R.string.kindred_allow_pinned_icon))
        allowPinIconDesc.text = settings.getItem("KKTranslationsAllowPinnedIconDesc", context.getString(R.string.kindred_coupons_touch_button))
        settingsTitle.text = settings.getItem("KKTranslationsCouponsTitleDesc", context.getString(R.string.kindred_settings))

        // Main.immediate runs the coroutine at once when already on the main thread, up to its
        // first suspension.
        launch(Dispatchers.Main.immediate) {
            registerListeners()
        }

        // Each getView call resets the panel to the coupon list page.
        showPage(0)
        return rootView
    }

    fun onManageConsent() {
        val consent = rootView.findViewById<LinearLayout>(R.id.m_consent_holder)

        // Used for both popup callbacks: hides the consent holder and the list and returns to the
        // settings view.
        val resumeAction = {
            consent.visibility = View.GONE
            rootView.findViewById<View>(R.id.coupon_list_view).visibility = View.GONE
            rootView.findViewById<View>(R.id.k_menu_setting_view).visibility = View.VISIBLE
        }

        val consentPopup = UserConsentPopup(context, settings, analytics, this, resumeAction, resumeAction)

        // Drops the previous consent view so that opening consent repeatedly doesn't stack views
        // in the holder.
        consentView?.let {
            consent.removeView(it)
        }

       // Back press does what resumeAction does and also shows the footer again.
       consentView = consentPopup.getConsentView(true, true, onBackPressed = {
            consent.visibility = View.GONE
            rootView.findViewById<View>(R.id.coupon_list_view).visibility = View.GONE
            rootView.findViewById<View>(R.id.k_menu_setting_view).visibility = View.VISIBLE
            couponListAction.setFooterVisibility(true)
        })
       consent.addView(consentView)
       consent.visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.coupon_list_view).visibility = View.GONE
        rootView.findViewById<View>(R.id.k_menu_setting_view).visibility = View.GONE
        showPage(2)
        couponListAction.setFooterVisibility(false, false)
        analytics?.trackAction("clicked_action", mapOf("label" to "consent"))
    }

    /**
     * Dismisses the menu before opening the earth-mark page in an external viewer.
     */
    private fun onEarthMarkClick(view: View) {
        couponListAction.onDismiss()
        openUrl("https://www.earthmark.io")
    }

    /**
     * A null action type does nothing.
     */
    private fun onImpactActionClick(type: ImpactActionType?, view: View) {
        val actionType = type ?: return

        when(actionType) {
            is ImpactActionType.OpenApp -> {
                try {
                    // A missing launch intent is turned into NameNotFoundException so that the
                    // single catch below logs it along with any launch failure.
                    val intent = context.packageManager.getLaunchIntentForPackage(actionType.packageName)
                            ?: throw PackageManager.NameNotFoundException()
                    // NEW_TASK is required when the context is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Throwable) {
                    KindredLog.error(classTag, "Impact action button error $ex")
                }
            }
            is ImpactActionType.OpenUrl -> openUrl(actionType.url)
        }
    }

    private fun onActivateClick(onActivate: () -> Unit, isActivated: Boolean, view: View) {
        onActivate()
        // The label records which button meaning was clicked: applying the best deal when
        // activated, activating otherwise.
        val label = if (isActivated) "apply_best_deal" else "always_activate_deals"
        analytics?.trackAction("clicked_action", mapOf(
            "label" to label
        ))
    }

    private fun onSettingsButtonClick(view: View) {
        showPage(1)
        couponListAction.setFooterVisibility(true)

        analytics?.trackPage("settings_screen", mapOf(
                "event_name" to "page_view"
        ))
    }

    /**
     * Only ActivityNotFoundException is caught. Other failures, such as a missing URL handler
     * permission error, propagate to the caller.
     */
    fun openUrl(link: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            KindredLog.error(classTag, "Can't find launch activity", e)
        }
    }

    /**
     * @suppress
     */
    suspend fun registerListeners() {
        rootView.findViewById<ImageButton>(R.id.settings_btn).setOnClickListener { onSettingsButtonClick(it) }

        val managePrivacyView = rootView.findViewById<View>(R.id.manage_privacy_layout)

        // Starts hidden but keeps its layout space. It becomes visible only if consentService
        // reports the feature as enabled; with a null consentService it stays hidden.
        managePrivacyView.visibility = View.INVISIBLE

        consentService?.awaitFeatureEnabled {
            if (it) {
                managePrivacyView.visibility = View.VISIBLE
                managePrivacyView.setOnClickListener {
                    onManageConsent()
                }
            } else managePrivacyView.visibility = View.INVISIBLE
        }

        // All three privacy entry points lead to onManageConsent.
        rootView.findViewById<View>(R.id.consent_setting_notes).setOnClickListener { onConsentNotesClick(it) }
        rootView.findViewById<View>(R.id.manage_privacy_heading).setOnClickListener { onPrivacyHeadingClick(it) }
        rootView.findViewById<View>(R.id.manage_privacy_button).setOnClickListener { onPrivacyButtonClick(it) }
        rootView.findViewById<ImageButton>(R.id.setting_back).setOnClickListener { onSettingBackClick(it) }

        val autoToggle = rootView.findViewById<SwitchCompat>(R.id.auto_coupon_switch)
        val pinnedToggle = rootView.findViewById<SwitchCompat>(R.id.pin_icon_switch)
        // The switches are loaded from settings before this call sets their change listeners.
        pinnedToggle.isChecked = settings.isShowPinModal
        autoToggle.isChecked = settings.isAutomaticDealActivation
        autoToggle.setOnCheckedChangeListener(::onAutoApplyToggled)
        pinnedToggle.setOnCheckedChangeListener(::onHideBarToggled)
    }
}
