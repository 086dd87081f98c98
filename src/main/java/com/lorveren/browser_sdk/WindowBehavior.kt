package com.lorveren.browser_sdk

import android.content.Context
import android.view.View
import android.view.WindowManager
import com.lorveren.browser_sdk.views.k_menu.KMenuCollapsible
import com.lorveren.browser_sdk.views.k_menu.KPinFAB
import com.lorveren.browser_sdk.views.popup.KindredPopupHelper
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag

/**
 * Keeps the overlay views of a window on the screen: the pin (roundel), the K-menu and popups.
 * One view is current at a time; attaching a view removes the ones shown before.
 */
internal abstract class WindowBehavior(private val context: Context) {
    abstract val kPin: KPinFAB
    abstract val kBarMenu: KMenuCollapsible

    private val attachedViews = mutableListOf<View>()
    private var currentView: View? = null
    private var roundelView: View? = null
    private var kPinView: View? = null

    fun windowManager(): WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun currentView(): View? = currentView

    fun setCurrentView(view: View?) {
        currentView = view
    }

    fun roundelView(): View? = roundelView

    fun setRoundelView(view: View?) {
        roundelView = view
    }

    /**
     * The view shown at the bottom of the screen; the K-menu when none was set.
     */
    fun kPinView(): View? = kPinView ?: kBarMenu

    fun setKPinView(view: View?) {
        kPinView = view
    }

    fun roundelParams(): WindowManager.LayoutParams = kPin.windowLayoutParams()

    fun kPinParams(): WindowManager.LayoutParams = KindredPopupHelper.createLayoutParams()

    /**
     * Null when nothing was ever shown, else whether a view is on screen.
     */
    fun isOpen(): Boolean? = if (currentView == null && attachedViews.isEmpty()) null else attachedViews.isNotEmpty()

    fun isFabOpen(): Boolean = roundelView?.let { attachedViews.contains(it) } ?: false

    fun isKMenuOpen(): Boolean = attachedViews.contains(kBarMenu)

    /**
     * Shows view as the only overlay.
     */
    fun showPopup(view: View, params: WindowManager.LayoutParams) {
        attachView(view, params, false)
    }

    /**
     * Shows view as the only overlay; a focusable one can take input.
     */
    fun attachView(view: View, params: WindowManager.LayoutParams, isFocusable: Boolean) {
        hideAll()
        params.flags = if (isFocusable) {
            params.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
        } else {
            params.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        try {
            windowManager().addView(view, params)
            attachedViews.add(view)
            currentView = view
        } catch (e: RuntimeException) {
            KindredLog.error(classTag(), "Unable to show the view", e)
        }
    }

    /**
     * Removes every overlay this window shows.
     */
    fun hideAll() {
        attachedViews.toList().forEach { view ->
            try {
                windowManager().removeView(view)
            } catch (e: RuntimeException) {
                KindredLog.error(classTag(), "Unable to remove the view", e)
            }
        }
        attachedViews.clear()
    }
}
