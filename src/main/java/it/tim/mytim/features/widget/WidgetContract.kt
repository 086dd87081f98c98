/*
 * Declares the callbacks the widget's view side exposes. Some are state queries such as login,
 * loading, visibility, configuration and credentials. The rest are display operations, mostly
 * keyed by appWidgetId, for the loading, error, content and data states.
 */
package it.tim.mytim.features.widget

import it.tim.domain.models.dashboard.CreditInfo
import it.tim.domain.models.dashboard.MobileLineInfo

interface WidgetContract {

    interface View {
        fun isLoggedIn(): Boolean
        fun showLoading(appWidgetId: Int)
        fun showError(appWidgetId: Int)
        fun showProgress(appWidgetId: Int)
        fun hideProgress(appWidgetId: Int)
        fun isLoading(): Boolean
        fun isVisible(): Boolean
        fun refresh(appWidgetId: Int)
        fun isConfigured(): Boolean
        fun showNoConnection(appWidgetId: Int)
        fun hasCredentials(): Boolean
        fun showContent(appWidgetId: Int)
        /**
         * Each data setter takes the appWidgetId, so one provider can feed several widget
         * instances separately.
         */
        fun setMsisdn(msisdn: String, appWidgetId: Int)
        fun showCreditInfo(creditInfo: CreditInfo, appWidgetId: Int)
        fun showMobileLineInfo(mobileLineInfo: MobileLineInfo, appWidgetId: Int)
        fun showEmptyState(appWidgetId: Int)
        fun updateWidget(appWidgetId: Int)
        /**
         * widgetOpacity is a String, not a number; the dark small provider treats a non-numeric
         * value as fully opaque.
         */
        fun setOpacity(widgetOpacity: String, appWidgetId: Int)
        /**
         * Like the state queries, clearAll takes no appWidgetId, so it is not scoped to one widget
         * instance.
         */
        fun clearAll()
        fun showIconError(appWidgetId: Int, isShowingIconError: Boolean)
    }

}
