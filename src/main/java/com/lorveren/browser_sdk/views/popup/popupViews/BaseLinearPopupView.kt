/*
 * Base class for vertical popups: subclasses supply updateViews and applyTheme, and refresh runs
 * them in that order. Analytics calls are launched on the IO dispatcher inside a main-thread scope
 * that the view owns. That scope is cancelled when the view leaves the window.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lorveren.browser_sdk.Analytics
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.PopupAsset
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal abstract class BaseLinearPopupView(
    context: Context,
    var coreSettings: CoreSettings?,
    var analytics: Analytics?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val viewScope: CoroutineScope = MainScope()
    /**
     * Lazy, so the asset is read from coreSettings on first access and then cached; later
     * reassignments of coreSettings are not seen.
     */
    val popupAsset: PopupAsset? by lazy { coreSettings?.popupAsset }

    init {
        orientation = VERTICAL
    }

    fun refresh() {
        updateViews()
        applyTheme()
    }

    abstract fun updateViews()

    abstract fun applyTheme()

    fun trackClickAction(data: Map<String, Any>) {
        if (analytics != null) {
            KindredLog.info(tag = classTag(),"Track action occurred")
            // Runs off the main thread; the safe call re-reads the mutable analytics property
            // inside the coroutine.
            viewScope.launch(Dispatchers.IO) {
                analytics?.trackAction("clicked_action", data)
            }
        }
    }

    fun trackPageView(pageName: String, data: Map<String, Any>) {
        if (analytics != null) {
            KindredLog.info(tag = classTag(),"Track page occurred")
            viewScope.launch(Dispatchers.IO) {
                analytics?.trackPage(pageName, data)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancel all coroutines in [CoroutineScope] to prevent leaks.
        viewScope.cancel()
    }
}
