package com.lorveren.browser_sdk.rules

/**
 * Enum representing the type of action to take.
 */
enum class ActionType {
    /**
     * No specific action should be taken.
     */
    NONE,

    /**
     * Action related to navigating or opening a WebView.
     */
    WEB,

    /**
     * Action that indicates going back to the app.
     */
    BACK_TO_APP;
}
