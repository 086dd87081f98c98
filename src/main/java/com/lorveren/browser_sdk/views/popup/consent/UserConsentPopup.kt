/*
 * Builds the consent popup's views: a rationale screen listing purposes as read-only cards, and a
 * tabbed consent view delegated to ConsentTabsCoordinator. Consent vendors and user options come
 * from UserConsentService once, when the coordinator is constructed, and are cached for the
 * getters. The rationale's confirm button runs the caller's callback, then saves the coordinator's
 * selections without activating and reports a page view to analytics.
 */
package com.lorveren.browser_sdk.views.popup.consent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.UserConsentService
import com.lorveren.browser_sdk.models.ConsentData
import com.lorveren.browser_sdk.models.UserOptions
import com.lorveren.browser_sdk.views.custom.ExpandableConsentView
import com.lorveren.browser_sdk.views.popup.KindredPopupConfiguration
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import kotlinx.coroutines.CoroutineScope

class UserConsentPopup(
    private val context: Context,
    private val coreSettings: CoreSettings,
    private val analytics: Analytics?,
    private val scope: CoroutineScope,
    closeConsent: () -> Unit,
    onActivate: () -> Unit,
) : KindredPopupConfiguration {
    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val consentService = UserConsentService(context, coreSettings)
    /**
     * Both loads are lazy, but they are forced during construction because the coordinator
     * initializer below calls the getters, so each service call runs once per popup.
     */
    private val consentData = lazy { consentService.getConsentVendors() }
    private val userOptions = lazy { consentService.getUserConsentOptions() }
    private var fromKMenu = false

    private var onBackPressed: () -> Unit = {}

    /**
     * Must stay declared after consentData and userOptions, since property initializers run top to
     * bottom and reading an unset lazy field here would throw. The coordinator receives the
     * initial onBackPressed and fromKMenu values (an empty lambda and false), so later
     * reassignments reach it only through createView's arguments.
     */
    private val tabsCoordinator = ConsentTabsCoordinator(
        context = context,
        lifecycleScope = scope,
        consentData = getConsentData(),
        userOptions = getUserOptions(),
        consentService = consentService,
        closeConsent = closeConsent,
        onActivate = onActivate,
        onBackPressed = onBackPressed,
        fromKMenu = fromKMenu,
    ).apply { refreshData() }

    override fun isDismissible(): Boolean = false

    /**
     * Produces a display-only card: a null title becomes an empty string, the second text slot
     * stays empty and the switch is disabled.
     */
    fun createExpandableConsentView(context: Context, title: String?, content: String, isExpanded: Boolean = false) : ExpandableConsentView {
        return ExpandableConsentView(context).apply {
            bindContent(title.orEmpty(), "", content)
            setSwitchEnabled(false)

            if(isExpanded) setAsExpanded()
            else setAsCollapsed()

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun getConsentData(): ConsentData? = consentData.value

    fun getConsentView(fromCouponList: Boolean, fromKMenu: Boolean = false, onBackPressed: () -> Unit = {}): View {
        this.onBackPressed = onBackPressed
        this.fromKMenu = fromKMenu
        // The flags are passed straight to createView because the coordinator was built with the
        // defaults.
        return tabsCoordinator.createView(fromKMenu, fromCouponList, onBackPressed)
    }

    fun getUserOptions(): UserOptions? = userOptions.value

    fun createRationaleView(onConfirm: () -> Unit): View {
        // Inflated without a parent, so the caller must attach it; the map holds the analytics
        // fields sent on confirm.
        val view = layoutInflater.inflate(R.layout.initial_consent_rationale, null)
        val map = mutableMapOf<String, Any?>("intent" to "cta", "screenName" to "Consent Popup")
        val purposeConsentContainer = view.findViewById<LinearLayout>(R.id.purposeConsentContainer)
        val confirmConsent = view.findViewById<TextView>(R.id.confirm_consent)

        val controlDataText = view.findViewById<TextView>(R.id.control_data)


        // Clears earlier cards so purposes are not listed twice.
        if(purposeConsentContainer.childCount != 0) purposeConsentContainer.removeAllViews()

        getConsentData()?.purposes?.forEach {
            purposeConsentContainer.addView(
                createExpandableConsentView(
                    context = context,
                    title = it.name,
                    content = it.description
                )
            )
        }

        // Without consent data the text shows a count of 0.
        val vendorCount = getConsentData()?.vendors?.size ?: 0
        controlDataText.text = context.getString(R.string.kindred_you_can_control_your_data, vendorCount)

        // onConfirm runs first, even when data is missing; the same map is reused across clicks,
        // with its label overwritten by the button text.
        confirmConsent.setOnClickListener {
            onConfirm()

            if (getConsentData() != null) {
                tabsCoordinator.saveSelectionsWithoutActivating()
                map["label"] = confirmConsent.text
                analytics?.trackPage(
                    pageName = "Accept tracking",
                    data = map
                )
            } else {
                KindredLog.error(classTag(), "Cannot Accept Consent -> invalid data")
            }
        }

        return view
    }

    fun refreshTabs() {
        tabsCoordinator.showVendorsTab()
    }
}
