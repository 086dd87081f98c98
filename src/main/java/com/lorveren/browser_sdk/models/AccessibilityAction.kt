package com.lorveren.browser_sdk.models

import androidx.annotation.Keep

/**
 * What is done on a template element once it is found.
 */
@Keep
enum class AccessibilityAction {
    NONE,
    CLICK,
    FOCUS,
    SET_TEXT,
    SCROLL_FORWARD,
    SCROLL_BACKWARD
}
